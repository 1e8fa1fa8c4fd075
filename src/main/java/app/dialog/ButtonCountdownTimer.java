/*
 * Counts down four seconds on an AdDialog button, showing the remaining seconds in its text, then
 * enables it and attaches the confirm action.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.github.nikartm.button.FitButton;

public final class ButtonCountdownTimer extends CountDownTimer {
    public final AdDialog owner;
    public final FitButton button;
    public final String label;

    public ButtonCountdownTimer(AdDialog owner, FitButton button, String label) {
        super(4000L, 1000L);
        this.owner = owner;
        this.button = button;
        this.label = label;
    }

    @Override
    public final void onFinish() {
        this.button.setEnabled(true);
        this.button.setText(this.label);
        this.button.setOnClickListener(new ActionClickListener(0, this));
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public final void onTick(long millisUntilFinished) {
        // Seconds are rounded up by integer division plus one: at 3500 ms left, 3500 / 1000 + 1
        // gives "label (4)".
        this.button.setText(this.label + " (" + (millisUntilFinished / 1000 + 1) + ")");
    }
}
