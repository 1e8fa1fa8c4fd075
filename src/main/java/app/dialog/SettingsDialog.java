/*
 * Holds the settings dialog: fullscreen, photo pick method, frame message toggle and language
 * buttons, each restored from saved preferences and then given its own listener. Language clicks
 * go to ActionClickListener4, which relabels this dialog and sets the changed flag. On dismiss,
 * including dismissal through cancel, a set flag makes the dialog call onSettingsChanged on the
 * main screen.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.github.nikartm.button.FitButton;
import com.next.main.NE_MainActivity;
import com.next.womendayphotoframes.R;

import app.settings.FullscreenCheckListener;
import utils.DefaultValues;
import app.util.DialogUtils;
import app.util.PrefsUtils;

/**
 *
 * Option dialog
 */
public final class SettingsDialog extends Dialog {
    public final Activity activity;
    /**
     * Set by language clicks; read only in dismiss.
     */
    public boolean changed = false;
    /**
     * Must be a NE_MainActivity.SettingsDialogListener for dismiss to notify it.
     */
    public final SettingsListener listener;

    /**
     * Listener passed in by the screen that opens the settings dialog.
     */
    public interface SettingsListener {
    }

    /**
     * Create the settings dialog instance.
     */
    public SettingsDialog(Activity activity, SettingsListener listener) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Hide UI; super.cancel() calls dismiss(), which notifies the main screen once.
     */
    @Override
    public final void cancel() {
        super.cancel();
    }

    /**
     * Hide dialog and notify the main screen if settings changed.
     */
    @Override
    public final void dismiss() {
        // Skipped when nothing changed or no listener was given; any other listener type throws
        // ClassCastException here.
        if (changed && listener != null) {
            ((NE_MainActivity.SettingsDialogListener) listener).owner.onSettingsChanged();
        }
        super.dismiss();
    }

    /**
     * Inflate settings UI and bind language/method handlers.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogne_setting);
        DialogUtils.setupWindow(this);
        setCanceledOnTouchOutside(true);
        FitButton okButton = findViewById(R.id.btnOk);
        okButton.setOnClickListener(new OkClickListener(2, this));
        boolean savedFullscreen = PrefsUtils.getBoolean(activity, "KEY_FULLSCREEN", DefaultValues.DEFAULT_FULLSCREEN);
        CheckBox fullscreenCheck = findViewById(R.id.cb1);
        fullscreenCheck.setChecked(savedFullscreen);
        // The listener is attached after setChecked, so restoring the saved value does not fire
        // it; the same order holds for the radio group and row box below.
        fullscreenCheck.setOnCheckedChangeListener(new FullscreenCheckListener(this, 1));
        RadioGroup methodGroup = findViewById(R.id.radioGroup1);
        RadioButton photoRadio = findViewById(R.id.radio0);
        RadioButton cropRadio = findViewById(R.id.radio1);
        RadioButton appRadio = findViewById(R.id.radio2);
        int pickMethod = PrefsUtils.getInt(170, activity, "KEY_METHOD_SELECTPHOTO");
        // A stored 180 checks the phone option and 190 the crop option; any other value falls to
        // the app option.
        if (pickMethod == 180) {
            photoRadio.setChecked(true);
        } else if (pickMethod == 190) {
            cropRadio.setChecked(true);
        } else {
            appRadio.setChecked(true);
        }
        methodGroup.setOnCheckedChangeListener(new FontGroupCheckListener(this));
        // Each button passes its code to ActionClickListener4 kind 0; "pt" becomes Brazilian
        // Portuguese there.
        bindLanguageButton("en", R.id.btnEN);
        bindLanguageButton("vi", R.id.btnVI);
        bindLanguageButton("fr", R.id.btnFR);
        bindLanguageButton("it", R.id.btnIT);
        bindLanguageButton("ru", R.id.btnRU);
        bindLanguageButton("ja", R.id.btnJA);
        bindLanguageButton("ko", R.id.btnKO);
        bindLanguageButton("pt", R.id.btnPT);
        bindLanguageButton("de", R.id.btnDE);
        // The frame message box is unchecked unless a saved value says otherwise.
        boolean isRowMode = PrefsUtils.getBoolean(activity, "KEY_DialogRow", false);
        CheckBox rowToggle = findViewById(R.id.cbShowFrameMes);
        rowToggle.setChecked(isRowMode);
        rowToggle.setOnCheckedChangeListener(new RowCheckListener(this));
    }

    /**
     * Bind one language button to update locale and labels.
     */
    public final void bindLanguageButton(String languageCode, int buttonId) {
        ((Button) findViewById(buttonId)).setOnClickListener(new ActionClickListener4(this, 0, languageCode));
    }

}
