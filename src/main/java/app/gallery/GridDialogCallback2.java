package app.gallery;

import com.next.bean.MenuItem;
import com.next.main.NE_GridActivity;
import app.dialog.PaintDialog;
import app.ads.Dimens;

public final class GridDialogCallback2 implements MenuItem.ItemLoadedListener {

    public final NE_GridActivity activity;

    public GridDialogCallback2(NE_GridActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onItemClicked(MenuItem item) {
		// The paint dialog is created once and reused. The canvas falls back to a screen-width
		// square when mainPanel is null. bannerAd must be non-null.
		if (activity.paintDialog == null) {
			activity.paintDialog = new PaintDialog(activity, new GridBitmapCallback(this));
		}
		activity.paintDialog.show();
		if (activity.mainPanel != null)
			activity.paintDialog.applyCanvasSize(activity.mainPanel.getWidth(),activity.mainPanel.getHeight(),activity.bannerAd.getHeight());
		else
			activity.paintDialog.applyCanvasSize(Dimens.screenWidth,Dimens.screenWidth,activity.bannerAd.getHeight());
	}
}
