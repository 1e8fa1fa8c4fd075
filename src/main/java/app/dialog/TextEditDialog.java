/*
 * Lets the user type and style text, then turns the styled field into a bitmap for a SaveCallback.
 * onCreate restores the text size, typed text and shadow choice from preferences. It wires each
 * button to onClick, except the shadow checkbox and the size button, which have their own
 * listeners. onClick matches the clicked view: OK captures the field's drawing cache, passes the
 * bitmap to the callback and dismisses; the style and alignment buttons change typeface or
 * gravity; the font and color buttons open pickers. cancel and dismiss both save the text under
 * KEY_SMSTEXT_DIALOG.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.github.nikartm.button.FitButton;
import com.next.bean.PhotoOption;
import com.next.womendayphotoframes.R;

import app.prefs.PrefsHelper;
import toast.ToastUtils;
import app.util.DialogUtils;
import app.util.PrefsUtils;

/**
 * Full text editor dialog with font, size, color, alignment options.
 */
public final class TextEditDialog extends Dialog implements View.OnClickListener {
    public EditText textInput;
    public FitButton okButton;
    public Button boldButton, italicButton, normalButton, leftButton, centerButton, rightButton, fontButton, colorButton;
    public final Activity activity;
    public final SaveCallback callback;
    /**
     * Current text size, read from KEY_TEXTSIZE in onCreate; FontSizeSelectListener updates and
     * stores it.
     */
    public int textSize;
    /**
     * Created on the first font click and reused after that.
     */
    public FontDialog fontDialog;
    /**
     * Family passed to setTypeface by each style button; it is null unless assigned.
     */
    public Typeface typeface;
    public FontSizeDialog sizeDialog;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogne_message);
        DialogUtils.setupWindow(this);
        setCanceledOnTouchOutside(true);
        textInput = findViewById(R.id.tvw);
        okButton = findViewById(R.id.btnOk);
        boldButton = findViewById(R.id.btnB);
        italicButton = findViewById(R.id.btnI);
        rightButton = findViewById(R.id.btnRight);
        normalButton = findViewById(R.id.btnN);
        leftButton = findViewById(R.id.btnLeft);
        centerButton = findViewById(R.id.btnCenter);
        colorButton = findViewById(R.id.btnColor);
        fontButton = findViewById(R.id.btnF);
        CheckBox shadowToggle = findViewById(R.id.tbShadow);
        // The default of 18 applies when KEY_TEXTSIZE was never stored.
        textSize = PrefsUtils.getInt(18, activity, "KEY_TEXTSIZE");
        textInput.setTextSize(textSize);
        textInput.setText(PrefsHelper.getPrefs(activity).getString("KEY_SMSTEXT_DIALOG", ""));
        okButton.setOnClickListener(this);
        boldButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        normalButton.setOnClickListener(this);
        italicButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        boolean shadow = PrefsHelper.getPrefs(activity).getBoolean("KEY_SHADOW2", false);
        // The listener is attached before setChecked, so a stored true value applies the shadow at
        // once. setChecked(false) on an unchecked box fires nothing, which leaves no shadow.
        shadowToggle.setOnCheckedChangeListener(new CheckedActionListener(0, this));
        shadowToggle.setChecked(shadow);
        Button fontSizeBtn = findViewById(R.id.btnFSize);
        fontSizeBtn.setText(activity.getString(R.string.FontSize) + ": " + textSize);
        fontSizeBtn.setOnClickListener(new DialogClickListener2(this, 3, fontSizeBtn));
    }

    public final void applyStyle(PhotoOption style) {
        if (textInput != null) {
            // The second call replaces the first, so style.value is the background that remains.
            // Before onCreate the field is null and nothing changes.
            textInput.setBackgroundResource(R.drawable.smssimple2);
            textInput.setBackgroundResource(style.value);
            textInput.setTextColor(style.color);
        }
    }

    public final void onClick(View v) {
        // Each button is checked in its own if, and the views are distinct, so at most one branch
        // runs per click.
        if (v.equals(okButton)) {
            try {
                if (textInput == null) {
                    ToastUtils.show(activity, "Cannot complete action. error: create text err");
                    return;
                }
                // Focus is dropped before the capture and restored after it, so the bitmap shows
                // the unfocused field.
                textInput.clearComposingText();
                textInput.setFocusable(false);
                textInput.setFocusableInTouchMode(false);
                textInput.setDrawingCacheEnabled(true);
                // A null drawing cache makes createBitmap throw; the catch then shows a toast, and
                // dismiss still runs.
                Bitmap result = Bitmap.createBitmap(textInput.getDrawingCache());
                textInput.setDrawingCacheEnabled(false);
                textInput.setFocusable(true);
                textInput.setFocusableInTouchMode(true);
                // The callback receives the bitmap before the dialog dismisses.
                callback.onResult(result);
            } catch (Exception e) {
                // A failed capture must not leave the field unfocusable either.
                textInput.setFocusable(true);
                textInput.setFocusableInTouchMode(true);
                ToastUtils.show(activity, "Cannot complete action. error: create text err");
            }
            // Runs after both success and failure, and dismiss also saves the typed text.
            dismiss();
        }
        // A null typeface falls back to the default family in the chosen style.
        if (v.equals(boldButton)) { v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_press)); textInput.setTypeface(typeface, Typeface.BOLD); }
        if (v.equals(italicButton)) { v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_press)); textInput.setTypeface(typeface, Typeface.ITALIC); }
        if (v.equals(normalButton)) { v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_press)); textInput.setTypeface(typeface, Typeface.NORMAL); }
        if (v.equals(rightButton)) { v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_press)); textInput.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL); }
        // Left alignment sets only CENTER_VERTICAL and leaves the horizontal position at its
        // default.
        if (v.equals(leftButton)) { v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_press)); textInput.setGravity(Gravity.CENTER_VERTICAL); }
        if (v.equals(centerButton)) { v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_press)); textInput.setGravity(Gravity.CENTER); }
        if (v.equals(fontButton)) {
            if (fontDialog == null) {
                fontDialog = new FontDialog(activity, new PhotoActionHandler(this));
            }
            // The font dialog gets the latest trimmed text on each open, not only when it is first
            // built.
            fontDialog.sampleText = textInput.getText().toString().trim();
            fontDialog.show();
        }
        // A new color picker is built on each click, starting from the field's current text color,
        // with ColorChangeHandler kind 1 as its handler.
        if (v.equals(colorButton)) { v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_press)); new ColorPickerDialog(activity, textInput.getCurrentTextColor(), new ColorChangeHandler(1, this)).show(); }
    }

    public TextEditDialog(Activity activity, SaveCallback callback) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Saving here as well as in dismiss keeps the text however the dialog closes.
     */
    public final void cancel() {
        EditText editText = textInput;
        if (editText != null) {
            String text = editText.getText().toString();
            PrefsUtils.putString(activity, "KEY_SMSTEXT_DIALOG", text);
        }
        super.cancel();
    }

    public final void dismiss() {
        EditText editText = textInput;
        // Before onCreate the field is null, so nothing is saved.
        if (editText != null) {
            String text = editText.getText().toString();
            PrefsUtils.putString(activity, "KEY_SMSTEXT_DIALOG", text);
        }
        super.dismiss();
    }

    public interface SaveCallback {
        /**
         * Receives the bitmap captured from the text field when the OK capture succeeds.
         */
        void onResult(Bitmap bitmap);
    }
}
