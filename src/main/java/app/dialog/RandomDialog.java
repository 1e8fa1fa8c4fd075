/*
 * A dialog that plays a looping rotation animation on its image. The animation starts in onCreate
 * on first display and restarts in show() on every later display.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.next.womendayphotoframes.R;

import app.util.DialogUtils;

 public final class RandomDialog extends Dialog {
    public ImageView randomImage;

    public RandomDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogne_random);
        DialogUtils.setupWindow(this);
        setCanceledOnTouchOutside(true);
        this.randomImage = findViewById(R.id.imgrandom);
        // The image is looked up with a null check, so a layout without imgrandom still opens
        // without the animation.
        if (this.randomImage != null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.xoay306);
            this.randomImage.startAnimation(anim);
        }
    }

    @Override
    public final void show() {
        // On the first show() the image is still null here, because onCreate runs inside
        // super.show(). Only later shows restart the animation from this method.
        if (this.randomImage != null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.xoay306);
            this.randomImage.startAnimation(anim);
        }
        super.show();
    }
}
