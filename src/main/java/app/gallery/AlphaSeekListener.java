/*
 * Applies a seek bar's position to the activity's overlay as its opacity. Changes are applied
 * while the thumb moves, and the start and stop of a drag are ignored.
 */
package app.gallery;

import android.widget.SeekBar;

import com.next.main.NE_GridActivity;

public final class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final NE_GridActivity activity;

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Scales progress against 255, so 255 gives full opacity 1.0 and 128 gives about 0.5.
        this.activity.overlayView.setAlpha((float) progress / 255.0F);
    }

    public AlphaSeekListener(NE_GridActivity activity) {
        this.activity = activity;
    }
}
