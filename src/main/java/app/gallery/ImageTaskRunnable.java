package app.gallery;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.next.womendayphotoframes.R;

import app.dialog.FontDialog;
import util.ViewUtils;

/**
 * Kind 1: FontDialog's font list is ready; the loading image goes and the grid refreshes.
 * Kind 3: the editor photo from PhotoBitmapLoadCallback is set; it fades, the panels are
 * arranged around it and the layer list refreshes.
 */
public final class ImageTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ImageTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                FontDialog dialog = (FontDialog) target;
                dialog.findViewById(R.id.imgloading).setVisibility(View.GONE);
                dialog.adapter.notifyDataSetChanged();
                break;
            }
            default: {
                PhotoEditorActivity editor = ((PhotoBitmapLoadCallback) target).host;
                editor.photoImage.startAnimation(AnimationUtils.loadAnimation(editor, R.anim.fadeout));
                ViewUtils.arrangeViews(editor.mainPanel, editor.panelFrame, editor.photoImage, editor.layerItems, editor.overlayImage, editor.borderImage);
                if (editor.layerAdapter != null) {
                    editor.layerAdapter.notifyDataSetChanged();
                }
                editor.isPristine = false;
                break;
            }
        }
    }
}
