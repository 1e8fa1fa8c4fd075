/*
 * Maps a seek bar's position to the opacity of the blur screen's overlay view; the start and stop
 * tracking callbacks do nothing.
 */
package app.gallery;

import android.widget.SeekBar;

import com.next.main.NE_BlurActivity;

public final class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final NE_BlurActivity activity;
    
    public AlphaSeekBarListener(NE_BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dividing by 255 turns progress into an alpha fraction: 255 gives full opacity and 128
        // gives about 0.5.
        this.activity.overlay.setAlpha(((float) progress) / 255.0F);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
