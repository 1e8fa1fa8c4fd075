/*
 * Shows a loading dialog that starts an animation on its image both when the content is created
 * and after each show.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.next.womendayphotoframes.R;

import app.util.DialogUtils;

/**
 * Progress spinner dialog.
 */
public final class LoadingDialog extends Dialog {
    public TextView messageView = null;
    public ImageView loadingImage;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
    }

    /**
     * Looks up the image lazily and does nothing when the view is absent, so a call before
     * setContentView is harmless.
     */
    public final void startLoadingAnimation() {
        if (loadingImage == null)
            loadingImage = findViewById(R.id.imgloading);
        if (loadingImage != null)
            loadingImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.xoay306b));
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogne_progress);
        messageView = findViewById(R.id.tvwMess);
        DialogUtils.setupWindow(this);
        startLoadingAnimation();
    }

    public final void show() {
        super.show();
        // onCreate runs only during the first show, so later shows restart the animation here; on
        // the first show it is started twice.
        startLoadingAnimation();
    }
}
