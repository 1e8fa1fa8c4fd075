/*
 * Click handler whose kind selects the action. Kind 0 is the brush picker's small button: it sets
 * the PaintDialog drawView's width from small_size and closes the picker. Any other kind animates
 * the view and opens the store page for an AdInfo's package from NE_ResuitActivity.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.next.bean.AdInfo;
import com.next.main.NE_ResuitActivity;
import com.next.womendayphotoframes.R;

import promo.StoreLauncher;

public final class ToolClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BrushMenuListener brushMenuListener = (BrushMenuListener) this.owner;
                Dialog dialog = (Dialog) this.target;
                PaintDialog paintDialog = brushMenuListener.owner;
                paintDialog.drawView.setPaintWidthDp(paintDialog.activity.getResources().getInteger(R.integer.small_size));
                dialog.dismiss();
                break;
            default:
                NE_ResuitActivity activity = (NE_ResuitActivity) this.owner;
                AdInfo adInfo = (AdInfo) this.target;
                view.startAnimation(AnimationUtils.loadAnimation(activity.getBaseContext(), R.anim.scale_press));
                StoreLauncher.openStore(activity, adInfo.packageName);
                break;
        }
    }

    /**
     * Argument order is owner, kind, target, unlike ActionClickListener's kind, owner; owner and
     * target must be the classes that the kind casts them to.
     */
    public ToolClickListener(Object owner, int kind, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }
}
