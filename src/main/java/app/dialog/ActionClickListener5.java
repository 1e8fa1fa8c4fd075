/*
 * Handles clicks for several screens: the action code chosen at construction decides what to do,
 * and target is cast to the type that code expects. Code 0 plays a press animation on the tapped
 * view and opens the store page for an EditorPlayDialog's promoted package. Code 1 closes a
 * FolderNameDialog, code 2 opens the rate page from an UpdateDialog's activity, and any other code
 * shows a MultiChoiceActivity menu anchored to the tapped view. A target of the wrong type throws
 * ClassCastException.
 */
package app.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.next.womendayphotoframes.R;

import app.gallery.MultiChoiceActivity;
import app.ads.AdHelper;
import promo.StoreLauncher;

public final class ActionClickListener5 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener5(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // EditorPlayDialog
                EditorPlayDialog dialog = (EditorPlayDialog) target;
                Animation pressAnimation = AnimationUtils.loadAnimation(dialog.getContext(), R.anim.scale_press);
                // The animation is only started, not awaited, so the store opens while it plays.
                v.startAnimation(pressAnimation);
                StoreLauncher.openStore(dialog.activity, dialog.item.packageName);
                break;
            case 1: // FolderNameDialog
                FolderNameDialog.close((FolderNameDialog) target);
                break;
            case 2: // UpdateDialog
                AdHelper.openRatePage(((UpdateDialog) target).activity);
                break;
            default: // MultiChoiceActivity
                MultiChoiceActivity activity = (MultiChoiceActivity) target;
                activity.showMenu(v);
                break;
        }
    }
}
