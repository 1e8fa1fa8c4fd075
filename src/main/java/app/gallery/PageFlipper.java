/*
 * Wraps the viewFlipper2 view of the host activity and switches its pages with slide animations.
 * The flipper and all four animations are loaded once in the constructor, so it must be built
 * after the host's layout is set. showPage always installs the right-hand pair of animations
 * before changing pages.
 */
package app.gallery;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.next.womendayphotoframes.R;

/**
 * Manages a ViewFlipper with slide animations for switching between gallery pages.
 */
public final class PageFlipper {
    public final ViewFlipper flipper;
    public Animation slideInLeft;
    public Animation slideOutLeft;
    public Animation slideInRight;
    public Animation slideOutRight;

    public PageFlipper(Activity host) {
        flipper = host.findViewById(R.id.viewFlipper2);
        slideInLeft = AnimationUtils.loadAnimation(host, R.anim.trans_in_animation_left);
        slideOutLeft = AnimationUtils.loadAnimation(host, R.anim.trans_out_animation_left);
        slideInRight = AnimationUtils.loadAnimation(host, R.anim.trans_in_animation_right);
        slideOutRight = AnimationUtils.loadAnimation(host, R.anim.trans_out_animation_right);
    }

    public final int getDisplayedChild() {
        return flipper.getDisplayedChild();
    }

    public final void showPage(int pageToShow) {
        flipper.setInAnimation(slideInRight);
        flipper.setOutAnimation(slideOutRight);
        // -1 asks for the next page, and ViewFlipper wraps from the last page back to the first.
        // Any other value is used as a child index.
        if (pageToShow != -1) {
            flipper.setDisplayedChild(pageToShow);
        } else {
            flipper.showNext();
        }
    }
}
