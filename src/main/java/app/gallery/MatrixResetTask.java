package app.gallery;

import widget.ZoomImageView;

public final class MatrixResetTask implements Runnable {

    public final DialogBitmapCallback task;

    public MatrixResetTask(DialogBitmapCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        DialogBitmapCallback callback = task;
        ZoomImageView pendingPhotoView = callback.owner.pendingView;
        // The current matrix is applied before the reset. Focus then moves back by offsetX, for
        // example offsetX 40 gives focusX -40, at scale 1 and rotation 0.
        pendingPhotoView.setImageMatrix(pendingPhotoView.getmMatrix());
        callback.owner.pendingView.setmFocusX(0.0F - callback.owner.offsetX);
        callback.owner.pendingView.setmFocusY(0.0F);
        callback.owner.pendingView.setmScaleFactor(1.0F);
        callback.owner.pendingView.setmRotationDegrees(0.0F);
        callback.owner.pendingView.getmMatrix().postTranslate(callback.owner.pendingView.getmFocusX(), callback.owner.pendingView.getmFocusY());
        // offsetX is cleared so the same shift is never applied twice.
        callback.owner.offsetX = 0;
    }
}
