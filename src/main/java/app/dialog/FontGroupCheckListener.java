/*
 * Stores a photo-selection method code under KEY_METHOD_SELECTPHOTO when one of three radio
 * buttons is checked: radio0 stores 180, radio1 stores 190 and radio2 stores 170.
 */
package app.dialog;

import android.app.Activity;
import android.widget.RadioGroup;

import com.next.womendayphotoframes.R;

import app.util.PrefsUtils;

public final class FontGroupCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final SettingsDialog owner;

    public FontGroupCheckListener(SettingsDialog owner) {
        this.owner = owner;
    }

    /**
     * Each id is compared on its own. A checkedId that matches none of them, such as the -1 a
     * cleared group reports, stores nothing.
     */
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        Activity activity = owner.activity;
        int radioId = R.id.radio0;
        if (radioId == checkedId) {
            PrefsUtils.putInt(180, activity, "KEY_METHOD_SELECTPHOTO");
        }

        activity = owner.activity;
        radioId = R.id.radio1;
        if (radioId == checkedId) {
            PrefsUtils.putInt(190, activity, "KEY_METHOD_SELECTPHOTO");
        }

        activity = owner.activity;
        radioId = R.id.radio2;
        if (radioId == checkedId) {
            PrefsUtils.putInt(170, activity, "KEY_METHOD_SELECTPHOTO");
        }

    }

}
