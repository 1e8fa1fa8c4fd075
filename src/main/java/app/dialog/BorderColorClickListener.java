package app.dialog;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.next.bean.AdInfo;
import com.next.womendayphotoframes.R;

import promo.StoreLauncher;

/**
 * Kind 0: an ExitDialog ad slot opens the ad's store link. Kind 1: BorderDialog's colour swatch
 * opens the colour picker for the border. Kind 2: the home screen ad's install button opens the
 * ad's store link.
 */
public final class BorderColorClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object arg;

    public BorderColorClickListener(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ExitDialog dialog = (ExitDialog) target;
                v.startAnimation(AnimationUtils.loadAnimation(dialog.getContext(), R.anim.scale_press));
                StoreLauncher.openStore(dialog.activity, ((AdInfo) arg).packageName);
                break;
            }
            case 1: {
                BorderDialog dialog = (BorderDialog) target;
                new ColorPickerDialog(dialog.activity, dialog.borderColor, new ColorPickListener(dialog, (TextView) arg)).show();
                break;
            }
            default:
                StoreLauncher.openStore((Activity) target, ((AdInfo) arg).packageName);
                break;
        }
    }
}
