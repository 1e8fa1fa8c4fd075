/*
 * Turns seek bar progress into the overlay image's alpha on the owning PhotoEditorActivity,
 * dividing by 255. For example, progress 255 gives full opacity and progress 128 gives about 0.5.
 * Touch start and stop are ignored.
 */
package app.gallery;

import android.widget.SeekBar;

public final class AlphaSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorActivity owner;

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the progress value is used, so changes made in code and by the user both update the
        // alpha.
        owner.overlayImage.setAlpha(((float) progress) / 255.0f);
    }

    public AlphaSeekBarListener2(PhotoEditorActivity editorActivity) {
        this.owner = editorActivity;
    }
}
