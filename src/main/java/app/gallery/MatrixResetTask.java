/*
 * Resets the activity's tempIV to neutral transform values. The view's current matrix is applied
 * first. Then focus Y, scale and rotation are zeroed or set to one, and focus X is set to minus
 * offsetX. The matrix is shifted by that focus. For example, offsetX 40 gives focus X -40 and a
 * 40-pixel left shift, after which offsetX is cleared. tempIV must be non-null when this runs.
 */
package app.gallery;

import widget.ZoomImageView;

public final class MatrixResetTask implements Runnable {

    public final PhotoEditorActivity activity;

    public MatrixResetTask(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PhotoEditorActivity owner = activity;
        ZoomImageView pendingPhotoView = owner.tempIV;
        pendingPhotoView.setImageMatrix(pendingPhotoView.getmMatrix());
        owner.tempIV.setmFocusX(0.0F - owner.offsetX);
        owner.tempIV.setmFocusY(0.0F);
        owner.tempIV.setmScaleFactor(1.0F);
        owner.tempIV.setmRotationDegrees(0.0F);
        owner.tempIV.getmMatrix().postTranslate(owner.tempIV.getmFocusX(), owner.tempIV.getmFocusY());
        owner.offsetX = 0;
    }
}
