/*
 * Applies a colour chosen in the grid editor's background dialog. The colour is stored in
 * backgroundColor, then multiplied onto the frame container's parent, the cell borders,
 * mainPanelSub, captionView and, if it exists, framegg. It is also set as the plain background of
 * the label views. Frames with an id from 1000 to 1100 treat only cells 0 and 1: cell 0 carries
 * the border and margins, and cell 1 is only tinted. Every other frame gives each cell the same
 * border, margins and centre-crop scaling. The grid is marked unsaved afterwards.
 */
package app.gallery;

import android.graphics.PorterDuff;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.next.bean.GridCell2;
import com.next.main.NE_GridActivity;
import com.next.womendayphotoframes.R;

import app.dialog.ColorPickerDialog;

/**
 * Color callback for NE_GridActivity background color picker.
 * Updates grid frame background, border, and layout margins.
 */
public final class GridBackgroundColorListener implements ColorPickerDialog.ColorCallback {
    public final GridDialogCallback host;

    public GridBackgroundColorListener(GridDialogCallback host) {
        this.host = host;
    }

    @Override
    public final void onColorSelected(int color) {
        NE_GridActivity grid = host.activity;
        grid.backgroundColor = color;
        ((LinearLayout) grid.frameContainer.getParent())
                .getBackground().setColorFilter(grid.backgroundColor, PorterDuff.Mode.MULTIPLY);

        // Both bounds are inclusive, so ids 1000 and 1100 take this branch. Any cells beyond index
        // 1 keep their old look.
        if (grid.currentFrame.id >= 1000 && grid.currentFrame.id <= 1100) {
            // Cell 0 gets a fresh border drawable before tinting, while cell 1 tints whatever
            // background its border view already has, so that background must be non-null.
            grid.currentFrame.cells.get(0).getBorderView().setBackgroundResource(grid.borderResId);
            grid.currentFrame.cells.get(0).getBorderView().getBackground()
                    .setColorFilter(grid.backgroundColor, PorterDuff.Mode.MULTIPLY);
            grid.currentFrame.cells.get(1).getBorderView().getBackground()
                    .setColorFilter(grid.backgroundColor, PorterDuff.Mode.MULTIPLY);
            grid.currentFrame.cells.get(0).getLabelView().setBackgroundColor(grid.backgroundColor);
            grid.currentFrame.cells.get(1).getLabelView().setBackgroundColor(grid.backgroundColor);
            FrameLayout.LayoutParams fullLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // borderSize on all four sides insets cell 0's border, label and scroll container
            // inside their parent.
            fullLp.setMargins(grid.borderSize, grid.borderSize, grid.borderSize, grid.borderSize);
            grid.currentFrame.cells.get(0).getBorderView().setLayoutParams(fullLp);
            grid.currentFrame.cells.get(0).getLabelView().setLayoutParams(fullLp);
            ((HorizontalScrollView) grid.currentFrame.cells.get(0).getImageView().getParent().getParent()).setLayoutParams(fullLp);
            // Cell 0 is laid out with the true flag, and cell 1 is centred without scaling; the
            // normal branch below uses false and CENTER_CROP instead.
            NE_GridActivity.applyItemLayout(grid.currentFrame.cells.get(0), true);
            grid.currentFrame.cells.get(1).getImageView().setScaleType(ImageView.ScaleType.CENTER);
        } else {
            // Normal grid layout - applies to all cells.
            for (GridCell2 cell : grid.currentFrame.cells) {
                cell.getBorderView().setBackgroundResource(grid.borderResId);
                cell.getBorderView().getBackground().setColorFilter(grid.backgroundColor, PorterDuff.Mode.MULTIPLY);
                cell.getLabelView().setBackgroundColor(grid.backgroundColor);
                // A new params object is built for each cell, always with the same borderSize
                // margins.
                FrameLayout.LayoutParams normalLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                normalLp.setMargins(grid.borderSize, grid.borderSize, grid.borderSize, grid.borderSize);
                cell.getBorderView().setLayoutParams(normalLp);
                cell.getLabelView().setLayoutParams(normalLp);
                ((HorizontalScrollView) cell.getImageView().getParent().getParent()).setLayoutParams(normalLp);
                cell.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                NE_GridActivity.applyItemLayout(cell, false);
            }
        }

        // The view is looked up again on every colour change rather than reused.
        grid.mainPanelSub = grid.findViewById(R.id.mainpanelsub);
        grid.mainPanelSub.getBackground().setColorFilter(grid.backgroundColor, PorterDuff.Mode.MULTIPLY);
        grid.captionView.getBackground().setColorFilter(grid.backgroundColor, PorterDuff.Mode.MULTIPLY);
        grid.setSaved(false);

        try {
            grid.findViewById(R.id.framegg).getBackground()
                    .setColorFilter(grid.backgroundColor, PorterDuff.Mode.MULTIPLY);
        } catch (NullPointerException e) {
            // The layout may have no framegg view.
        }
    }
}
