package app.textinput;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.h2_2;
import androidx.appcompat.widget.y0_2;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.next.womendayphotoframes.R;

import compat.MarginCompat;
import compat.ViewCompatHelper;
import resources.ResourceHelper;
import textstyle.TextStyles;
import tint.TintModes;

/**
 * Horizontal strip holding the start icon and the prefix text. It is gone whenever neither of them
 * is shown.
 */
@SuppressLint("ViewConstructor")
public final class StartIconLayout extends LinearLayout {
    public boolean hintEnabled;
    public CharSequence prefixText;
    public final y0_2 prefixTextView;
    public final TextInputLayout textInputLayout;
    public final CheckableImageButton startIconView;
    public View.OnLongClickListener longClickListener;
    public int startIconSize;
    public ImageView.ScaleType startIconScaleType;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;

    public StartIconLayout(TextInputLayout textInputLayout, h2_2 startIconAttr) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // Starts GONE (8) and horizontal (0). updateVisibility decides the real visibility once
        // the children are configured.
        this.setVisibility(8);
        this.setOrientation(0);
        // Wrap width, match parent height, gravity START (8388611).
        this.setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        this.startIconView = (CheckableImageButton) LayoutInflater.from(this.getContext()).inflate(R.layout.design_text_input_start_icon, this, false);
        IconUtils.prepareIcon(this.startIconView);
        this.prefixTextView = new y0_2(this.getContext(), null);
        if (ResourceHelper.useCompactMargins(this.getContext())) {
            MarginCompat.setMarginEnd((ViewGroup.MarginLayoutParams) this.startIconView.getLayoutParams(), 0);
        }
        // longClickListener is still null during construction, so these calls leave the icon with
        // no click or long-click listener.
        final View.OnLongClickListener startIconOnLongClickListener = this.longClickListener;
        this.startIconView.setOnClickListener(null);
        IconUtils.applyLongClickListener(this.startIconView, startIconOnLongClickListener);
        this.longClickListener = null;
        this.startIconView.setOnLongClickListener(null);
        IconUtils.applyLongClickListener(this.startIconView, null);
        if (startIconAttr.l(67)) {
            this.startIconTintList = ResourceHelper.getColorStateList(this.getContext(), startIconAttr, 67);
        }

        if (startIconAttr.l(68)) {
            this.startIconTintMode = TintModes.parse(startIconAttr.h(68, -1), null);
        }

        if (startIconAttr.l(64)) {
            this.setStartIconDrawable(startIconAttr.e(64));
            if (startIconAttr.l(63)) {
                CharSequence contentDescription = startIconAttr.k(63);
                // Reference comparison: the description is set only when it is a different object.
                if (this.startIconView.getContentDescription() != contentDescription) {
                    this.startIconView.setContentDescription(contentDescription);
                }
            }

            this.startIconView.setCheckable(startIconAttr.a(62, true));
        }

        int startIconSize = startIconAttr.d(65, this.getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        // A negative size is rejected. A size of 0 equals the field's initial value, so the
        // minimum width and height are then left untouched.
        if (startIconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        } else {
            if (startIconSize != this.startIconSize) {
                this.startIconSize = startIconSize;
                this.startIconView.setMinimumWidth(startIconSize);
                this.startIconView.setMinimumHeight(startIconSize);
            }

            if (startIconAttr.l(66)) {
                ImageView.ScaleType startIconScaleType = IconUtils.convertScaleType(startIconAttr.h(66, -1));
                this.startIconScaleType = startIconScaleType;
                this.startIconView.setScaleType(startIconScaleType);
            }

            this.prefixTextView.setVisibility(8);
            this.prefixTextView.setId(R.id.textinput_prefix_text);
            this.prefixTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            ViewCompatHelper.Accessibility.setAccessibilityMode(this.prefixTextView, 1);
            TextStyles.setTextAppearance(this.prefixTextView, startIconAttr.i(58, 0));
            if (startIconAttr.l(59)) {
                this.prefixTextView.setTextColor(startIconAttr.b(59));
            }

            CharSequence prefix = startIconAttr.k(57);
            // An empty prefix is stored as null so updateVisibility treats it as absent. The text
            // view still receives the raw value.
            this.prefixText = TextUtils.isEmpty(prefix) ? null : prefix;
            this.prefixTextView.setText(prefix);
            // Visibility is settled before the children are added.
            this.updateVisibility();
            this.addView(this.startIconView);
            this.addView(this.prefixTextView);
        }
    }

    /**
     * A null drawable hides the icon and strips its listeners and content description. A non-null
     * one is tinted and shown.
     */
    public final void setStartIconDrawable(Drawable startIconDrawable) {
        CheckableImageButton imageButton = this.startIconView;
        imageButton.setImageDrawable(startIconDrawable);
        ColorStateList tintList;
        PorterDuff.Mode tintMode;
        if (startIconDrawable != null) {
            tintList = this.startIconTintList;
            tintMode = this.startIconTintMode;
            TextInputLayout layout = this.textInputLayout;
            IconUtils.applyIconTint(layout, imageButton, tintList, tintMode);
            this.setStartIconVisible(true);
            IconUtils.refreshIconTint(layout, imageButton, this.startIconTintList);
        } else {
            this.setStartIconVisible(false);
            View.OnLongClickListener listener = this.longClickListener;
            imageButton.setOnClickListener(null);
            IconUtils.applyLongClickListener(imageButton, listener);
            this.longClickListener = null;
            imageButton.setOnLongClickListener(null);
            IconUtils.applyLongClickListener(imageButton, null);
            if (imageButton.getContentDescription() != null) {
                imageButton.setContentDescription(null);
            }
        }
    }

    public final void setStartIconVisible(boolean visible) {
        View iconView = this.startIconView;
        // Acts only when the VISIBLE (0) state actually changes, so the padding and visibility
        // refresh is skipped for repeated calls.
        if (iconView.getVisibility() == 0 != visible) {
            iconView.setVisibility(visible ? 0 : 8);
            this.updatePrefixPadding();
            this.updateVisibility();
        }
    }

    public final void updatePrefixPadding() {
        TextView editText = this.textInputLayout.j;
        if (editText != null) {
            boolean startIconVisible = this.startIconView.getVisibility() == 0;
            // The prefix takes the edit text's start padding only when no icon sits before it.
            // Otherwise its start padding is 0.
            int paddingStart = !startIconVisible ? ViewCompatHelper.Padding.getPaddingStart(editText) : 0;
            int paddingTop = editText.getCompoundPaddingTop();
            int paddingEnd = this.getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
            int paddingBottom = editText.getCompoundPaddingBottom();
            ViewCompatHelper.Padding.setPaddingRelative(this.prefixTextView, paddingStart, paddingTop, paddingEnd, paddingBottom);
        }
    }

    public final void updateVisibility() {
        int prefixTextVisibility = 8;
        boolean visible = true;
        // The prefix shows only when it is non-empty and hintEnabled is false.
        if (this.prefixText != null && !this.hintEnabled) {
            prefixTextVisibility = 0;
        }

        // Hidden only when neither the start icon nor the prefix text is shown
        if (this.startIconView.getVisibility() != 0 && prefixTextVisibility != 0) {
            visible = false;
        }

        this.setVisibility(visible ? 0 : 8);
        this.prefixTextView.setVisibility(prefixTextVisibility);
        this.textInputLayout.o();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding is recomputed after every measure because it copies the edit text's current
        // compound paddings.
        this.updatePrefixPadding();
    }
}
