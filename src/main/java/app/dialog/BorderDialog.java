/*
 * A dialog lets the user frame a picture with a solid border and returns the framed bitmap through
 * BorderCallback. When it is created, it restores the last border colour and size from
 * preferences, copies the source, and shows a preview made of the source drawn over a filled,
 * larger canvas. BorderSizeListener rebuilds that preview and saves the size when the seek bar is
 * released. The Done button's ActionClickListener3 (code 2) draws the final bitmap from the same
 * fields and passes it on. borderColor, borderSize, sourceBitmap and previewView are public so
 * those listeners can read and change them.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.nikartm.button.FitButton;
import com.next.view.ScaleImageView;
import com.next.womendayphotoframes.R;

import java.util.Locale;

import app.prefs.PrefsHelper;
import app.util.DialogUtils;
import app.util.PrefsUtils;

public final class BorderDialog extends Dialog {
    public final Activity activity;
    public final BorderCallback callback;
    /**
     * -1 is 0xFFFFFFFF as an ARGB int, opaque white. It is only the default used when no colour is
     * stored.
     */
    public int borderColor = -1;
    /**
     * This is the border width in pixels on each side. It also serves as the seek bar's starting
     * progress.
     */
    public int borderSize = 25;
    public ScaleImageView previewView;
    /**
     * This field starts as the caller's bitmap and is replaced in onCreate. Done recycles whatever
     * it holds at that point.
     */
    public Bitmap sourceBitmap;

    public BorderDialog(Activity activity, Bitmap source, BorderCallback callback) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
        this.sourceBitmap = source;
        this.callback = callback;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialogne_picimgborder);
        this.setCanceledOnTouchOutside(true);
        DialogUtils.setupWindow(this);

        // The current field values act as fallbacks, so on first use the colour is white and the
        // size is 25.
        this.borderColor = PrefsUtils.getInt(borderColor, activity, "KEY_BORDERPic_COLOR");
        this.borderSize = PrefsHelper.getPrefs(activity).getInt("KEY_BORDERPic_SIZE", borderSize);
        this.previewView = findViewById(R.id.img);
        SeekBar sizeSeekBar = findViewById(R.id.seekBar1);
        TextView colorPreview = findViewById(R.id.textView1);
        FitButton doneBtn = findViewById(R.id.dialog_positive);
        FitButton cancelBtn = findViewById(R.id.dialog_negative);
        Matrix matrix = new Matrix();
        // The source is taken as it is, unrotated, so width and height stay (400x300 stays
        // 400x300). The size listener and Done both work on this bitmap.
        this.sourceBitmap = Bitmap.createBitmap(this.sourceBitmap, 0, 0, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), matrix, true);
        // The preview is built exactly as the final result is. With the default size 25, a 400x300
        // source gives a 450x350 preview.
        Bitmap bordered = Bitmap.createBitmap(
                this.sourceBitmap.getWidth() + borderSize * 2,
                this.sourceBitmap.getHeight() + borderSize * 2,
                this.sourceBitmap.getConfig()
        );
        Canvas canvas = new Canvas(bordered);
        canvas.drawColor(this.borderColor);
        canvas.drawBitmap(this.sourceBitmap, this.borderSize, this.borderSize, null);
        this.previewView.setImageBitmap(bordered);
        // The seek bar starts at the restored size, so the slider matches the preview.
        sizeSeekBar.setProgress(this.borderSize);
        colorPreview.setBackgroundColor(this.borderColor);
        colorPreview.setOnClickListener(new BorderColorClickListener(this, 1, colorPreview));
        sizeSeekBar.setOnSeekBarChangeListener(new BorderSizeListener(this));
        // Done goes through ActionClickListener3 code 2, which reads borderSize, borderColor and
        // sourceBitmap from this dialog.
        doneBtn.setOnClickListener(new ActionClickListener3(2, this));
        cancelBtn.setOnClickListener(new DismissClickListener(this));
        // Button labels are uppercased with Locale.US so the result does not change with the
        // device's locale rules.
        doneBtn.setText(doneBtn.getText().toString().toUpperCase(Locale.US));
        cancelBtn.setText(cancelBtn.getText().toString().toUpperCase(Locale.US));
    }

    /**
     * This callback is called once with the framed bitmap when Done is pressed.
     */
    public interface BorderCallback {
        void onBitmapReady(Bitmap result);
    }
}
