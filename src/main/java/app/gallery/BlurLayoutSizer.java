package app.gallery;

import android.widget.RelativeLayout;

import app.ads.Dimens;
import com.next.main.NE_BlurActivity;

public final class BlurLayoutSizer implements Runnable {
    public final NE_BlurActivity activity;
    public final RelativeLayout layout;

    public BlurLayoutSizer(NE_BlurActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * Must run after layout, because getHeight is 0 before that.
     */
    @Override
    public final void run() {
        NE_BlurActivity parent = activity;
        // Half of the height left over after the square panel; for example, 1480 - 1080
        // gives an offset of 200.
        parent.sizeOffset = layout.getHeight() - Dimens.screenWidth;
        parent.sizeOffset /= 2;
    }
}
