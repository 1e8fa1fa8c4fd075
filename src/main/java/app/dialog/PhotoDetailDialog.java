/*
 * Shows a dialog of facts about one image: it resolves the URI to a file path, then fills in the
 * name, extension, folder, modified time, readable size and pixel dimensions. The dimensions come
 * from a bounds-only decode. Tapping the path opens the containing folder through
 * DialogClickListener2, and the close button is wired to ActionClickListener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.github.nikartm.button.FitButton;
import com.next.womendayphotoframes.R;

import app.util.DialogUtils;
import utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Dialog that displays detailed metadata for a selected image URI.
public final class PhotoDetailDialog extends Dialog {
    public final Activity activity;
    public final Uri imageUri;

    /**
     * Create a detail dialog with the given image URI.
     */
    public PhotoDetailDialog(Activity activity, Uri imageUri) {
        super(activity, R.style.DialogTheme);
        this.imageUri = imageUri;
        this.activity = activity;
    }

    /**
     * Build and populate metadata fields for the selected image.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogne_detailphoto);
        DialogUtils.setupWindow(this);
        TextView fileNameView = findViewById(R.id.textView2);
        TextView pathView = findViewById(R.id.tvwv2);
        TextView dateView = findViewById(R.id.tvwv4);
        TextView extensionView = findViewById(R.id.tvwv1);
        TextView sizeView = findViewById(R.id.tvwv3);
        TextView widthView = findViewById(R.id.width);
        TextView heightView = findViewById(R.id.height);
        // getPath must return a non-null path, since new File(null) throws
        // NullPointerException.
        File imageFile = new File(FileUtils.getPath(activity, imageUri));
        // Splits on literal dots, so "a.b.jpg" shows "JPG", and a name with no dot shows the whole
        // name as its extension.
        String[] nameParts = imageFile.getName().split("\\.");
        extensionView.setText(nameParts[nameParts.length - 1].toUpperCase());
        fileNameView.setText(imageFile.getName());
        pathView.setText(imageFile.getParent() + "/");
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        // File.lastModified returns 0 for a missing file, which shows the epoch date.
        dateView.setText(dateFormat.format(new Date(imageFile.lastModified())));
        long fileBytes = imageFile.length();
        // 0x400 is 1024; smaller sizes are shown in plain bytes.
        if (fileBytes < 0x400) {
            sizeView.setText((fileBytes + " B"));
        } else {
            // The exponent is the whole number of 1024 steps, e.g. 1536 bytes gives 1 and "1.5
            // kB", and 5,000,000 bytes gives 2 and "4.8 MB".
            int exp = (int) (Math.log(fileBytes) / Math.log(1024));
            String unitPrefix = "" + "kMGTPE".charAt(exp - 1);
            double divisor = Math.pow(1024, exp);
            double sizeValue = fileBytes;
            sizeView.setText((String.format(Locale.ENGLISH, "%.1f %sB", sizeValue / divisor, unitPrefix)));
        }
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Reads only the image header, so no pixel memory is allocated; a failed decode leaves
        // both sizes at -1.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bitmapOptions);
        widthView.setText((bitmapOptions.outWidth + "px"));
        heightView.setText((bitmapOptions.outHeight + "px"));
        ((FitButton) findViewById(R.id.btn_Close)).setOnClickListener(new ActionClickListener(1, this));
        pathView.setOnClickListener(new DialogClickListener2(this, 0, imageFile));
        setCanceledOnTouchOutside(true);
    }

}
