/*
 * Edits a caption in a themed dialog. The EditText is both the input and a live preview of the
 * chosen font, style, size, alignment, colour and shadow. onCreate binds the views, restores size
 * and shadow from preferences and sends every button to the shared onClick. The size, font, colour
 * and shadow controls report back through helper listeners that write into this dialog's public
 * fields. OK hands the EditText itself, the shadow flag and the chosen gravity to CaptionListener,
 * then dismisses, and every close path saves the current text under KEY_CAPTION_TEXT.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.github.nikartm.button.FitButton;
import com.next.womendayphotoframes.R;

import java.util.Calendar;

import app.util.PrefsUtils;

public final class CaptionDialog extends Dialog implements View.OnClickListener {
    /**
     * Caption placement for the listener, separate from the EditText's own gravity. It stays -1
     * until an alignment button is pressed, so pressing OK without choosing one reports -1.
     */
    public int gravity = -1;
    /**
     * Base typeface for the bold, italic and normal buttons. It is loaded from the asset font in
     * onCreate, so it is null before the dialog is created.
     */
    public Typeface typeface;
    public FitButton okButton;
    public EditText textField;
    public final Activity activity;
    public Button timeButton;
    public Button leftButton;
    public Button centerButton;
    public Button rightButton;
    public Button boldButton;
    public Button normalButton;
    public Button italicButton;
    public Button colorButton;
    public Button fontButton;

    public final CaptionListener listener;
    public FontSizeDialog sizeDialog;
    /**
     * Created on the first font-button tap and reused afterwards.
     */
    public FontDialog fontDialog;
    /**
     * Chooses the shadow preference. A value of 1 uses KEY_SHADOW_GRID with default false, and any
     * other value uses KEY_SHADOW_BLUR with default true. onClick, onCreate and
     * ShadowCheckListener all follow this split.
     */
    public final int style;
    /**
     * Current caption size. It is read from KEY_CAPTION_SIZE in onCreate and replaced by
     * FontSizePickListener.
     */
    public int textSize;

    /**
     * Each button is tested by its own if rather than else-if, so the branch whose view matches is
     * the one that runs. Alignment buttons change only the gravity field and the preview. The text
     * itself is read by the listener only when OK is pressed.
     */
    @Override
    public final void onClick(View view) {
        boolean shadowEnabled;
        if (view.equals(this.okButton)) {
            // Uses the same key and default split as onCreate, so the flag passed on matches what
            // the checkbox last stored.
            if (this.style == 1) {
                shadowEnabled = PrefsUtils.getBoolean(this.activity, "KEY_SHADOW_GRID", false);
            } else {
                shadowEnabled = PrefsUtils.getBoolean(this.activity, "KEY_SHADOW_BLUR", true);
            }

            // The listener gets the EditText itself, so it can read the text, typeface, size,
            // colour and shadow straight from the preview.
            listener.onCaptionSet(textField, shadowEnabled, gravity);
            dismiss();
        }
        String dateText;
        if (view.equals(this.timeButton)) {
            // Builds the current date from localised weekday and month names. Calendar.MONTH is
            // zero-based, but it is only compared with the Calendar constants, so no offset is
            // needed.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Any weekday not matched by the first six tests falls through to Saturday. The month
            // chain likewise ends on December.
            String weekday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? this.activity.getString(R.string.Sunday) : calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? this.activity.getString(R.string.Monday) : calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY ? this.activity.getString(R.string.Tuesday) : calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY ? this.activity.getString(R.string.Wednesday) : calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY ? this.activity.getString(R.string.Thursday) : calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY ? this.activity.getString(R.string.Friday) : this.activity.getString(R.string.Saturday);
            String month = calendar.get(Calendar.MONTH) == Calendar.JANUARY ? this.activity.getString(R.string.January) : calendar.get(Calendar.MONTH) == Calendar.FEBRUARY ? this.activity.getString(R.string.February) : calendar.get(Calendar.MONTH) == Calendar.MARCH ? this.activity.getString(R.string.March) : calendar.get(Calendar.MONTH) == Calendar.APRIL ? this.activity.getString(R.string.April) : calendar.get(Calendar.MONTH) == Calendar.MAY ? this.activity.getString(R.string.May) : calendar.get(Calendar.MONTH) == Calendar.JUNE ? this.activity.getString(R.string.June) : calendar.get(Calendar.MONTH) == Calendar.JULY ? this.activity.getString(R.string.July) : calendar.get(Calendar.MONTH) == Calendar.AUGUST ? this.activity.getString(R.string.August) : calendar.get(Calendar.MONTH) == Calendar.SEPTEMBER ? this.activity.getString(R.string.September) : calendar.get(Calendar.MONTH) == Calendar.OCTOBER ? this.activity.getString(R.string.October) : calendar.get(Calendar.MONTH) == Calendar.NOVEMBER ? this.activity.getString(R.string.November) : this.activity.getString(R.string.December);
            // R.string.date2 receives the weekday name, the day of month, the month name and the
            // year, in that order. The result replaces whatever was typed.
            dateText = String.format(this.activity.getString(R.string.date2), weekday, day, month, year);
            textField.setText(dateText);
        }
        if (view.equals(this.boldButton)) {
            // The scale_press animation is press feedback only and does not touch the text.
            view.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.scale_press));
            // Each style is applied to the current base typeface, so styles replace rather than
            // combine.
            textField.setTypeface(typeface, Typeface.BOLD);
        }
        if (view.equals(this.italicButton)) {
            view.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.scale_press));
            textField.setTypeface(typeface, Typeface.ITALIC);
        }
        if (view.equals(this.normalButton)) {
            view.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.scale_press));
            textField.setTypeface(typeface, Typeface.NORMAL);
        }
        if (view.equals(this.rightButton)) {
            view.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.scale_press));
            // Caption gravity always carries BOTTOM, while the preview centres the text vertically
            // instead. Right alignment stores RIGHT|BOTTOM and puts RIGHT|CENTER_VERTICAL on the
            // field.
            gravity = Gravity.RIGHT | Gravity.BOTTOM;
            textField.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        if (view.equals(this.leftButton)) {
            view.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.scale_press));
            // Left alignment stores plain BOTTOM with no horizontal flag. The field gets only
            // CENTER_VERTICAL, so it keeps its default horizontal alignment.
            gravity = Gravity.BOTTOM;
            textField.setGravity(Gravity.CENTER_VERTICAL);
        }
        if (view.equals(this.centerButton)) {
            view.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.scale_press));
            gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            textField.setGravity(Gravity.CENTER);
        }
        if (view.equals(this.fontButton)) {
            // Built once and kept, so its font list is loaded only on its first showing.
            if (this.fontDialog == null) {
                this.fontDialog = new FontDialog(this.activity,
                        new ActionCallback(0, this));
            }
            // Refreshed before every show so the font previews render the current caption. An
            // empty caption is replaced by a placeholder in the font adapter.
            fontDialog.sampleText = textField.getText().toString().trim();
            fontDialog.show();
        }
        if (view.equals(this.colorButton)) {
            view.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.scale_press));
            // A new picker is built on each tap, seeded with the field's current text colour.
            ColorPickerDialog dialog = new ColorPickerDialog(this.activity, textField.getCurrentTextColor(),
                    new ActionDispatcher(this));
            dialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_caption);
        // Every view field is found here, so handlers that use them can only run after the dialog
        // has been created.
        textField = findViewById(R.id.tvw);
        okButton = findViewById(R.id.btnOk);
        timeButton = findViewById(R.id.btnTime);
        boldButton = findViewById(R.id.btnB);
        italicButton = findViewById(R.id.btnI);
        rightButton = findViewById(R.id.btnRight);
        normalButton = findViewById(R.id.btnN);
        leftButton = findViewById(R.id.btnLeft);
        centerButton = findViewById(R.id.btnCenter);
        colorButton = findViewById(R.id.btnColor);
        fontButton = findViewById(R.id.btnF);
        CheckBox shadowCheck = findViewById(R.id.tbShadow);
        // Defaults to 20 when no size has been saved. FontSizePickListener writes to the same key.
        textSize = PrefsUtils.getInt(20, this.activity, "KEY_CAPTION_SIZE");
        textField.setTextSize(textSize);
        // The asset font becomes both the preview font and the base that the style buttons apply
        // BOLD, ITALIC or NORMAL to.
        typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/Brushsbi.ttf");
        textField.setTypeface(typeface);
        okButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        boldButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        normalButton.setOnClickListener(this);
        italicButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        boolean shadowState = false;
        // Uses the same style-based key split as the OK branch of onClick.
        if (style == 1) {
            shadowState = PrefsUtils.getBoolean(activity, "KEY_SHADOW_GRID", false);
        } else {
            shadowState = PrefsUtils.getBoolean(activity, "KEY_SHADOW_BLUR", true);
        }
        // The listener is attached before setChecked so that a stored true state fires it and puts
        // the shadow layer on the field. The listener also writes the value back to the same key.
        shadowCheck.setOnCheckedChangeListener(new ShadowCheckListener(this));
        shadowCheck.setChecked(shadowState);
        Button btnFSize = findViewById(R.id.btnFSize);
        // Label is the FontSize string followed by ": " and the size, so with the default it ends
        // in ": 20".
        String sizeText = this.activity.getString(R.string.FontSize) + ": " + textSize;
        btnFSize.setText(sizeText);
        btnFSize.setOnClickListener(new OptionClickListener(this, btnFSize, 0));
        setCanceledOnTouchOutside(true);
    }

    /**
     * Only activity, style and listener are set here. Every view field stays null until onCreate
     * runs on first show.
     */
    public CaptionDialog(Activity activity, int style, CaptionListener listener) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
        this.style = style;
        this.listener = listener;
    }

    /**
     * The null check covers a cancel that happens before onCreate has found the field. Text is
     * saved on every close, not only on OK.
     */
    @Override
    public final void cancel() {
        if (textField != null) {
            String text = textField.getText().toString();
            PrefsUtils.putString(activity, "KEY_CAPTION_TEXT", text);
        }
        super.cancel();
    }

    @Override
    public final void dismiss() {
        if (textField != null) {
            String text = textField.getText().toString();
            PrefsUtils.putString(activity, "KEY_CAPTION_TEXT", text);
        }
        super.dismiss();
    }

    /**
     * Receives the caption result from OK. gravity is -1 when no alignment was chosen.
     */
    public interface CaptionListener {
        void onCaptionSet(EditText editText, boolean hasShadow, int gravity);
    }
}
