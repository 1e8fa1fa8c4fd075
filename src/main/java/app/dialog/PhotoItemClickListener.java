/*
 * Click handler for StickerPickerDialog's grid that maps a tapped position back to the item in the
 * list matching the current category's type and forwards it to the dialog's
 * StickerSelectionListener. Some photos and one sticker id open an EditorPlayDialog for a catalog
 * entry instead.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.next.bean.AdInfo;
import com.next.bean.MenuItem;
import com.next.bean.NE_Photo;
import com.next.bean.PhotoOption;

import app.ads.AdHelper;
import promo.PhotoCatalog;

/**
 * Routes a grid tap to the listener by the current category's type. position must index the list
 * that setCategory filled for that type. With no category, a tap does nothing.
 */
public final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    public final StickerPickerDialog owner;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        StickerPickerDialog dialog = this.owner;
        MenuItem category = dialog.currentCategory;
        Activity activity = dialog.activity;
        StickerPickerDialog.StickerSelectionListener listener = dialog.listener;
        // Type 11 also fills photos in setCategory but is handled further down with onPhotoPicked.
        if (category != null && ((category.type == 0 || category.type == 8 || category.type == 10 || category.type == 13 || category.type == 12))) {
            NE_Photo photo = (NE_Photo) dialog.photos.get(position);
            // Type 8 passes the position along and skips the name checks.
            if (dialog.currentCategory.type == 8) {
                listener.onPhotoChosen(photo, position);
                return;
            }
            String name = photo.getName();
            EditorPlayDialog editorDialog = null;
            // A name containing "tatoo" is tested before "meme", so a name with both takes the
            // tatoo route. Either route needs AdHelper.catalog and a matching entry; if either is
            // null the tap is dropped.
            if (name.contains("tatoo")) {
                PhotoCatalog catalog = AdHelper.catalog;
                if (catalog == null) return;
                AdInfo adInfo = catalog.find("tatoo");
                if (adInfo == null) return;
                editorDialog = new EditorPlayDialog(activity, adInfo);
            } else if (name.contains("meme")) {
                PhotoCatalog catalog = AdHelper.catalog;
                if (catalog == null) return;
                AdInfo adInfo = catalog.find("meme");
                if (adInfo == null) return;
                editorDialog = new EditorPlayDialog(activity, adInfo);
            } else {
                // Plain photos report the category type instead of the position; editorDialog
                // stays null, so the check below returns.
                listener.onPhotoClicked(photo, dialog.currentCategory.type);
            }
            if (editorDialog == null) return;
            editorDialog.show();
            return;
        }
        if (category != null && category.type == 2) {
            // Sticker id 1000 never reaches the listener; it opens the editor for the "sms"
            // catalog entry when one exists.
            if (((PhotoOption) dialog.stickerItems.get(position)).id != 1000) {
                listener.onStickerRequested(dialog, (PhotoOption) dialog.stickerItems.get(position));
                return;
            }
            PhotoCatalog catalog = AdHelper.catalog;
            if (catalog == null) return;
            AdInfo adInfo = catalog.find("sms");
            if (adInfo == null) return;
            new EditorPlayDialog(activity, adInfo).show();
            return;
        }
        if (category != null && category.type == 1) {
            // Type 1 items are raw URL strings.
            listener.onImageUrlSelected((String) dialog.stickerUrls.get(position));
            return;
        }
        if (category != null && category.type == 11) {
            listener.onPhotoPicked((NE_Photo) dialog.photos.get(position), position);
        } else if (category != null) {
            // Every remaining type reads a PhotoOption from stickerItems and reports both position
            // and type.
            listener.onStickerSelected((PhotoOption) dialog.stickerItems.get(position), position, dialog.currentCategory.type);
        }
    }

    public PhotoItemClickListener(StickerPickerDialog stickerPickerDialog) {
        owner = stickerPickerDialog;
    }
}
