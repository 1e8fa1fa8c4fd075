/*
 * Applies one LayoutParams object to the blur activity's overlay, its frame and each layer view.
 */
package app.gallery;

import android.view.View;
import android.widget.FrameLayout;

public final class BlurLayoutRunnable implements Runnable {
    public final BlurPhotoLoader owner;
    public BlurLayoutRunnable(BlurPhotoLoader loader) { this.owner = loader; }

    @Override
    public final void run() {
        FrameLayout.LayoutParams lp;
        // In layoutMode 3 the height is fixed to layoutHeight with gravity 0; any other mode fills
        // the parent both ways.
        if (this.owner.activity.layoutMode == 3) {
            BlurPhotoLoader loader = this.owner;
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, loader.activity.layoutHeight, 0);
        } else {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        this.owner.activity.overlay.setLayoutParams(lp);
        this.owner.activity.frame.setLayoutParams(lp);
        // All views share this one params instance, so a later change to it reaches each of them.
        for (View v : this.owner.activity.layerViews) {
            v.setLayoutParams(lp);
        }
    }
}
