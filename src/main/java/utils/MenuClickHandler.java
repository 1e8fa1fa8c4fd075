/*
 * Opens the screen for a home menu item: settings, the store activity, the update dialog, the rate
 * page or the privacy policy.
 */
package utils;

import android.content.Intent;
import android.net.Uri;

import com.next.main.NE_MainActivity;
import com.next.main.NE_StoreActivity;
import com.next.womendayphotoframes.R;

import app.ads.AdHelper;
import app.dialog.SettingsDialog;
import app.dialog.UpdateDialog;
import app.menu.ActionMenu;

/**
 * The home menu: the item ids of NE_MainActivity.showMenu.
 */
public final class MenuClickHandler implements ActionMenu.ImageEditListener {
    public final NE_MainActivity activity;
    public final SettingsDialog.SettingsListener settingsListener;

    public MenuClickHandler(NE_MainActivity activity, SettingsDialog.SettingsListener settingsListener) {
        this.activity = activity;
        this.settingsListener = settingsListener;
    }

    @Override
    public final void onOptionSelected(int id) {
        // Ids not listed here, such as 1 and 4, do nothing.
        switch (id) {
            case 2:
                new SettingsDialog(activity, settingsListener).show();
                break;
            case 3:
                activity.startActivity(new Intent(activity, NE_StoreActivity.class));
                break;
            case 5:
                new UpdateDialog(activity).show();
                break;
            case 6:
                AdHelper.openRatePage(activity);
                break;
            case 7:
                // The privacy policy address comes from a string resource and opens in whatever
                // app handles ACTION_VIEW for it.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
                break;
        }
    }
}
