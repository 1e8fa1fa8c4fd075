/*
 * Click handler that picks its behaviour from action and casts target to match. Action 0 tells a
 * ConfirmDialog's listener about a negative answer and dismisses the dialog. Action 1 opens an
 * NE_GridActivity's caption editor. Any other value plays a press animation and opens a store page
 * from an NE_ResuitActivity.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.next.main.NE_GridActivity;
import com.next.main.NE_ResuitActivity;
import com.next.womendayphotoframes.R;

import promo.StoreLauncher;
import config.AppSettings;

public final class ActionClickListener2 implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        NE_GridActivity gridActivity;
        boolean booleanValue;
        ConfirmDialog dialog;
        switch (action) {
            case 1: {
                gridActivity = (NE_GridActivity)target;
                gridActivity.showCaptionEditor();
                break;
            }
            default: {
                // Here target must be an NE_ResuitActivity. It supplies the animation context and
                // also serves as the Context passed to StoreLauncher.
                view.startAnimation(AnimationUtils.loadAnimation(((NE_ResuitActivity) target).getBaseContext(), R.anim.scale_press));
                booleanValue = AppSettings.enabled;
                StoreLauncher.openStore((Context) target, "com.example.photoeditor");
                break;
            }
            case 0: {
                dialog = (ConfirmDialog) target;
                ConfirmDialog.ConfirmListener listener = dialog.listener;
                // The listener is optional, and the dialog is dismissed whether or not one is set.
                if (listener != null) {
                    listener.onNegative();
                }
                dialog.dismiss();
            }
        }
    }

    /**
     * 0, 1, or any other value selects the onClick branch and fixes what type target must be.
     */
    public final int action;
    public final Object target;

    public ActionClickListener2(int action, Object target) {
        this.action = action;
        this.target = target;
    }

}
