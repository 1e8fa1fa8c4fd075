/*
 * Looks up the flipper view in the given activity and loads a left-sliding in and out animation
 * pair for it, keeping all three in final fields.
 */
package util;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewAnimator;

import com.next.womendayphotoframes.R;

public final class AnimatorHolder {
    public final ViewAnimator viewAnimator;
    public final Animation inAnimation;
    public final Animation outAnimation;

    public AnimatorHolder(Activity a) {
        // findViewById gives null if the activity's current layout has no such id, so create this
        // holder after the layout is set.
        viewAnimator = a.findViewById(R.id.viewFlipper1);
        inAnimation = AnimationUtils.loadAnimation(a, R.anim.trans_in_animation_left);
        outAnimation = AnimationUtils.loadAnimation(a, R.anim.trans_out_animation_left);
    }
}
