package app.gallery;

import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;
import com.next.main.NE_CropActivity;

public final class CropModeClickListener implements View.OnClickListener {

    public final boolean useFitMode;
    public final NE_CropActivity activity;

    public CropModeClickListener(NE_CropActivity activity, boolean useFitMode) {
        this.activity = activity;
        this.useFitMode = useFitMode;
    }

    @Override
    public final void onClick(View v) {
        CropImageView cropImageView = this.activity.cropImageView;
        // Chooses one of two modes from the flag and passes the view's current t0 value unchanged.
        cropImageView.r(this.useFitMode ? 4 : 1, cropImageView.t0);
    }
}
