package catalog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.next.bean.PhotoOption;
import com.next.main.NE_ResuitActivity;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;

/**
 * The editors' art and text catalogs, and the step that opens the result screen for a saved photo.
 */
public final class EditorCatalog {

    /** Paint art stickers (type 13). */
    public static ArrayList getArtItems() {
        return FrameCatalog.assetPhotos("art", 2);
    }

    /** Text styles (type 2): icon, text background, text colour and code. */
    public static ArrayList getTextStyles() {
        ArrayList<PhotoOption> styles = new ArrayList<>();
        styles.add(new PhotoOption(R.drawable.smssimple2, R.drawable.smssimple2, Color.BLACK, 0));
        styles.add(new PhotoOption(R.drawable.cborder11, R.drawable.bborder11, Color.BLACK, 1));
        styles.add(new PhotoOption(R.drawable.cborder14, R.drawable.bborder14, Color.WHITE, 2));
        return styles;
    }

    /** Writing (text art) stickers (type 13). */
    public static ArrayList getWritingItems() {
        return FrameCatalog.assetPhotos("writing", 2);
    }

    /** NE_ResuitActivity shows the photo of a SEND intent's data. */
    public static void openResult(Activity activity, Uri uri) {
        activity.startActivity(new Intent(activity, NE_ResuitActivity.class).setAction(Intent.ACTION_SEND).setData(uri));
    }
}
