/*
 * Handles taps on the FrameDialog2 grid. Photos whose names contain "tatoo" or "meme" are
 * promotions. With no ad catalog nothing happens, a matching catalog entry opens EditorPlayDialog,
 * and otherwise the matching app's store page opens. Any other photo is applied in the
 * NE_ItemActivity behind the dialog's listener, and the dialog then closes.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.next.bean.AdInfo;
import com.next.bean.NE_Photo;
import com.next.main.NE_ItemActivity;

import config.AppSettings;
import app.ads.AdHelper;

public final class FontItemClickListener2 implements AdapterView.OnItemClickListener {
    public final FrameDialog2 owner;

    public FontItemClickListener2(FrameDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NE_Photo photo = owner.photos.get(position);
        String name = photo.getName();
        // This test runs before the "meme" test, so a name containing both words takes this
        // branch.
        if (name.contains("tatoo")) {
            // Without the catalog the tap does nothing and the dialog stays open.
            if (AdHelper.catalog == null) {
                return;
            }
            final AdInfo adInfo = AdHelper.catalog.find("tatoo");
            if (adInfo != null) {
                EditorPlayDialog dialog = new EditorPlayDialog(owner.activity, adInfo);
                dialog.show();
                return;
            }
            boolean enabled = AppSettings.enabled;
            String packageName = "com.example.tattooforphoto";
            // The market: scheme is tried first. If no app handles it, the same details page opens
            // through the https store URL.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                owner.activity.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                owner.activity.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                ));
            }
        } else if (name.contains("meme")) {
            // Follows the same flow as the "tatoo" branch, with its own catalog key and package.
            if (AdHelper.catalog == null) {
                return;
            }
            final AdInfo adInfo = AdHelper.catalog.find("meme");
            if (adInfo != null) {
                EditorPlayDialog dialog = new EditorPlayDialog(owner.activity, adInfo);
                dialog.show();
                return;
            }
            boolean enabled = AppSettings.enabled;
            String packageName = "com.example.mememakerpro";
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                owner.activity.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                owner.activity.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                ));
            }
        } else {
            // Requires the owner's listener to be a ColorChangeListener whose owner is an
            // NE_ItemActivity, otherwise the casts throw ClassCastException.
            ColorChangeListener frameListener = (ColorChangeListener) owner.listener;
            NE_ItemActivity itemActivity = (NE_ItemActivity) frameListener.owner;

            // Outside intent mode the photo is loaded as a layer and then recorded. In intent mode
            // it goes through addSavedPhotoLayer without the record step.
            if (!itemActivity.isIntentMode) {
                itemActivity.loadPhotoLayer(photo);
                itemActivity.savePhotoRecord(photo);
            } else {
                itemActivity.addSavedPhotoLayer(photo);
            }
            // Only this branch closes the dialog; promotion taps leave it open.
            owner.dismiss();
        }
    }
}
