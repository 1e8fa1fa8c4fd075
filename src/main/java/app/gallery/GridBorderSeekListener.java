/*
 * Applies a seek bar's value as an equal margin on every side of the grid cells' label, border and
 * scroll container while dragging. When the drag ends, it saves a changed value to preferences and
 * re-applies each cell's item layout.
 */
package app.gallery;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;

import app.util.PrefsUtils;
import com.next.bean.GridCell2;
import com.next.main.NE_GridActivity;

public final class GridBorderSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final GridAnimationCallback owner;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ViewGroup.MarginLayoutParams layoutParams;
        // For frame ids 1000 through 1100 inclusive, only the first cell is adjusted. For example,
        // id 1050 changes cells.get(0) and returns, while id 999 walks every cell.
        if (owner.activity.currentFrame.id >= 1000 && owner.activity.currentFrame.id <= 1100) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The same value is used on all four sides. For example, progress 12 insets the label,
            // frame and scroll container by 12 px each way.
            layoutParams.setMargins(progress, progress, progress, progress);
            owner.activity.currentFrame.cells.get(0).getLabelView().setLayoutParams(layoutParams);
            owner.activity.currentFrame.cells.get(0).getBorderView().setLayoutParams(layoutParams);
            ((HorizontalScrollView)
                    owner.activity.currentFrame.cells.get(0).getImageView()
                            .getParent().getParent()).setLayoutParams(layoutParams);
            return;
        }
        for (GridCell2 cell : owner.activity.currentFrame.cells) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(progress, progress, progress, progress);
            cell.getLabelView().setLayoutParams(layoutParams);
            cell.getBorderView().setLayoutParams(layoutParams);
            ((HorizontalScrollView) cell.getImageView().getParent().getParent()).setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Writes borderSize and the KEY_BORDER_SIZE preference only when the final progress
        // differs, so releasing at the same value saves nothing.
        if (owner.activity.borderSize != seekBar.getProgress()) {
            owner.activity.borderSize = seekBar.getProgress();
            PrefsUtils.putInt(owner.activity.borderSize, owner.activity.getBaseContext(), "KEY_BORDER_SIZE");
        }
        // Runs for every cell on each release, including frames in the 1000–1100 range, whose live
        // preview touched only the first cell.
        for (GridCell2 cell : owner.activity.currentFrame.cells)
            NE_GridActivity.applyItemLayout(cell, false);
    }

    public GridBorderSeekListener(GridAnimationCallback owner) {
        this.owner = owner;
    }
}
