package app.listeners;

import android.view.View;

import com.next.bean.AdInfo;

import app.dialog.AdDialog;
import promo.StoreLauncher;

/**
 * AdDialog's confirm button on a real ad: opens the ad's store link, then goes on as the dialog's
 * listener says and closes the dialog.
 */
public final class AdClickListener implements View.OnClickListener {
    public final AdDialog dialog;
    public final AdInfo ad;
    public final int kind;

    public AdClickListener(AdDialog dialog, AdInfo ad, int kind) {
        this.dialog = dialog;
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        StoreLauncher.openStore(dialog.owner, ad.packageName);
        dialog.listener.onConfirm();
        dialog.dismiss();
    }
}
