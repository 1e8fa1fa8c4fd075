package app.gallery;

import com.next.bean.MenuItem;
import com.next.main.NE_BlurActivity;
import app.dialog.PaintDialog;
import app.ads.Dimens;

public final class BlurDialogCallback implements MenuItem.ItemLoadedListener {
    public final NE_BlurActivity activity;

    public BlurDialogCallback(NE_BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(MenuItem item) {
        NE_BlurActivity act = activity;

        // The paint dialog is created once and reused across actions.
        if (act.paintDialog == null) {
            act.paintDialog = new PaintDialog(act, new BlurBitmapCallback(this));
        }
        act.paintDialog.show();

        // The canvas takes the main panel's size, or a screen-width square when the panel is null.
        // bannerAd is read on both branches, so it must be non-null.
        if (act.mainPanel != null) {
            act.paintDialog.applyCanvasSize(
                    act.mainPanel.getWidth(),
                    act.mainPanel.getHeight(),
                    act.bannerAd.getHeight()
            );
        } else {
            act.paintDialog.applyCanvasSize(
                    Dimens.screenWidth,
                    Dimens.screenWidth,
                    act.bannerAd.getHeight()
            );
        }
    }
}
