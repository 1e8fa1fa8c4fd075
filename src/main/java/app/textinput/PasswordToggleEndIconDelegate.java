package app.textinput;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.next.womendayphotoframes.R;

import listeners.KindClickListener;

/**
 * End-icon delegate that toggles password masking on the attached EditText. The default eye
 * drawable is replaced when the caller passes a non-zero resource.
 */
public final class PasswordToggleEndIconDelegate extends IconDelegate {
    public EditText editText;
    public int endIconDrawable;
    public final KindClickListener iconClickListener;

    public PasswordToggleEndIconDelegate(com.google.android.material.textfield.a_2 textInputLayout, int endIconRes) {
        super(textInputLayout);
        this.endIconDrawable = R.drawable.design_password_eye;
        this.iconClickListener = new KindClickListener(1, this);
        // A resource id of 0 means none was given, so the default eye drawable stays.
        if (endIconRes != 0) {
            this.endIconDrawable = endIconRes;
        }
    }

    @Override
    public final void onInitialize() {
        refreshIconState();
    }

    @Override
    public final int getIconContentDescription() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final int getIconDrawable() {
        return this.endIconDrawable;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return this.iconClickListener;
    }

    @Override
    public final boolean isIconCheckable() {
        return true;
    }

    @Override
    public final boolean shouldShowEndIcon() {
        // True when no EditText is attached yet or the text is not masked, and false only while a
        // PasswordTransformationMethod is active.
        return !(this.editText != null && this.editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public final void maskPasswordInput() {
        // These are the Android password variation values. The full input type must equal one of
        // them exactly, so a value with class bits added is not masked here.
        if (this.editText != null && (this.editText.getInputType() == 16 || this.editText.getInputType() == 128 || this.editText.getInputType() == 144 || this.editText.getInputType() == 224)) {
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void attachEditText(EditText editText) {
        // Store the field first so refreshIconState sees the new EditText.
        this.editText = editText;
        refreshIconState();
    }

    @Override
    public final void hidePassword() {
        if (this.editText != null) {
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
