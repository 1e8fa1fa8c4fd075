package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;

import com.next.ads.BannerNE;
import com.next.bean.MenuItem;
import com.next.main.NE_Gallery2Activity;
import com.next.main.NE_MainActivity;
import com.next.womendayphotoframes.R;

import java.io.File;

import app.ads.Dimens;
import app.gallery.BannerAdListener2;
import app.menu.ActionMenu;
import androidx.core.content.FileProvider;
import config.AppSettings;
import toast.ToastUtils;

/**
 * Shared callback handler; {@code host} is the screen or dialog each callback acts on.
 */
public final class PhotoActionHandler implements
        it.sephiroth.android.library.widget.AdapterView.OnItemClickListener,
        FontDialog.FontSelectListener,
        ActionMenu.ImageEditListener,
        Dimens.Callback {

    /**
     * Each callback casts host to its own type: NE_MainActivity for onReady, TextEditDialog for
     * onFontSelected, NE_Gallery2Activity for onOptionSelected, PaintDialog for c. Any other
     * host throws ClassCastException.
     */
    public final Object host;

    public PhotoActionHandler(Object host) {
        this.host = host;
    }

    @Override
    public void onReady() {
        NE_MainActivity activity = (NE_MainActivity) host;
        BannerNE banner = (BannerNE) activity.findViewById(R.id.bannerView);
        // The layout may have no bannerView; then no ad is requested.
        if (banner != null) {
            // The ready listener is set before load so it is in place when loading starts.
            banner.setReadyListener(new BannerAdListener2(activity));
            banner.load();
        }
    }

    @Override
    public void onFontSelected(Typeface font, String fontName) {
        TextEditDialog dlg = (TextEditDialog) host;
        // The font is kept on the dialog as well as applied to the input, and the button shows its
        // name.
        dlg.typeface = font;
        dlg.textInput.setTypeface(dlg.typeface);
        dlg.fontButton.setText(fontName);
    }

    @Override
    public void onOptionSelected(final int position) {

        NE_Gallery2Activity activity = (NE_Gallery2Activity) host;
        switch (position) {
            case 1:
                try {
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    // Lets the app picked in the chooser read the content URI.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Folder path and file name are joined with no separator, so the folder path
                    // must end with one.
                    File file = new File(AppSettings.getFolderPath(activity.getBaseContext()) + activity.pictureFiles.get(activity.pager.getCurrentItem()));
                    // The content URI authority is the package name plus ".provider".
                    Uri uri = FileProvider.getUriForFile(activity.getBaseContext(), activity.getPackageName() + ".provider", file);
                    setAsIntent.setDataAndType(uri, "image/jpeg");
                    setAsIntent.putExtra("mimeType", "image/jpeg");
                    activity.startActivity(Intent.createChooser(setAsIntent, "Set as:"));
                } catch (ActivityNotFoundException ex) {
                    ToastUtils.show(activity.getBaseContext(), "Activity Not Found Exception");
                } catch (Exception e) {
                    ToastUtils.show(activity.getBaseContext(), e.getMessage());
                }
                break;

            // Uses a plain file URI built from the same path. Positions other than 1 and 2 do
            // nothing.
            case 2:
                PhotoDetailDialog detailsDialog = new PhotoDetailDialog(activity, Uri.parse("file:///" + AppSettings.getFolderPath(activity.getBaseContext()) + activity.pictureFiles.get(activity.pager.getCurrentItem())));
                detailsDialog.show();
                break;
        }
    }

    @Override
    public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View v, int position, long id) {
        MenuItem listItem = (MenuItem) ((PaintDialog) host).tools.get(position);
        // Only type 6 items pass the selection to their own listener; other types ignore the tap.
        if (listItem.type == 6) {
            listItem.listener.onItemClicked(listItem);
        }
    }
}
