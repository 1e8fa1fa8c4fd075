/*
 * A colour picker dialog that shows the starting colour in an "old" panel and the live choice in a
 * "new" panel. ColorChangeListener keeps the new panel in step as the picker moves. OK
 * (SwitchClickListener code 0) saves the picker's colour to preferences under the tag key, passes
 * it to ColorCallback and dismisses. Cancel (ActionClickListener3 code 0) only dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.github.nikartm.button.FitButton;
import com.next.view.CPColorPanel;
import com.next.view.CPColorView;
import com.next.womendayphotoframes.R;

import java.util.Locale;

import app.util.DialogUtils;

public final class ColorPickerDialog extends Dialog {
    public final Activity activity;
    public final ColorCallback callback;
    /**
     * SwitchClickListener uses this as the preferences key when it saves the chosen colour.
     */
    public final String tag = "colorpicker";
    /**
     * The constructor always overwrites this black default.
     */
    public int selectedColor = Color.BLACK;
    public CPColorView colorPickerView;
    /**
     * This field is public because ColorChangeListener updates it on every change.
     */
    public CPColorPanel newColorPanel;

    public ColorPickerDialog(Activity activity, int selectedColor, ColorCallback callback) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
        this.callback = callback;
        this.selectedColor = selectedColor;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogne_color);
        DialogUtils.setupWindow(this);
        this.colorPickerView = findViewById(R.id.color_picker_view);
        CPColorPanel oldColorPanel = findViewById(R.id.color_panel_old);
        this.newColorPanel = findViewById(R.id.color_panel_new);
        ((LinearLayout) oldColorPanel.getParent()).setPadding(Math.round(this.colorPickerView.getDrawingOffset()), 0, Math.round(this.colorPickerView.getDrawingOffset()), 0);
        this.colorPickerView.setColor(this.selectedColor, true);
        // With the alpha slider visible, the returned colour can carry transparency as well.
        this.colorPickerView.setAlphaSliderVisible(true);
        // The old panel is set once, so it keeps showing the starting colour while the new panel
        // follows the picker.
        oldColorPanel.setColor(this.selectedColor);
        FitButton okButton = findViewById(R.id.dialog_positive);
        okButton.setOnClickListener(new SwitchClickListener(0, this));
        FitButton cancelButton = findViewById(R.id.dialog_negative);
        cancelButton.setOnClickListener(new ActionClickListener3(0, this));
        this.colorPickerView.setOnColorChangedListener(new ColorChangeListener(this));
        okButton.setText(okButton.getText().toString().toUpperCase(Locale.US));
        cancelButton.setText(cancelButton.getText().toString().toUpperCase(Locale.US));
        setCanceledOnTouchOutside(true);
    }

    /**
     * This callback is called only from OK, never from Cancel.
     */
    public interface ColorCallback {
        void onColorSelected(int color);
    }
}
