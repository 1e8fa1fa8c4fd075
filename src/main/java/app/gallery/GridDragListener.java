/*
 * Handles drag events on one collage cell of the grid screen; the object being dragged is a
 * PhotoView carried as the event's local state. Entering another cell highlights its border,
 * leaving restores the screen's borderResId tinted with backgroundColor, and dropping swaps the
 * two cells' entries in photoUris and rebuilds the collage. For frames whose id is from 1000 to
 * 1100, only kind 0 changes borders, though a drop still swaps photos for every kind.
 */
package app.gallery;

import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.DragEvent;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.next.bean.GridCell2;
import com.next.main.NE_GridActivity;
import com.next.womendayphotoframes.R;

public final class GridDragListener implements View.OnDragListener {
    public final NE_GridActivity activity;
    /**
     * Only matters for frames with id 1000 to 1100: there kind 0 allows border changes and any
     * other value blocks them.
     */
    public final int kind;
    public final GridCell2 cell;

    public GridDragListener(NE_GridActivity activity, int kind, GridCell2 cell) {
        this.activity = activity;
        this.kind = kind;
        this.cell = cell;
    }
    
    @Override
    public boolean onDrag(View view, DragEvent event) {
        NE_GridActivity activity = this.activity;

        int kind = this.kind;

        // Other actions, including ACTION_DRAG_STARTED, fall through to return true, which keeps
        // this view receiving the rest of the drag's events.
        switch (event.getAction())
        {
            case DragEvent.ACTION_DRAG_ENTERED: {
                PhotoView draggedView = (PhotoView) event.getLocalState();
                // Each case acts only when the target is a PhotoView other than the one being
                // dragged, so hovering over or dropping on a cell's own image does nothing.
                if (view instanceof PhotoView) {
                    if (!view.equals(draggedView)) {
                        // Inside the 1000 to 1100 range only kind 0 gets the highlight; outside it
                        // every cell gets bborder8_border.
                        if (activity.currentFrame.id >= 1000 && activity.currentFrame.id <= 1100) {
                            if (kind == 0) {
                                this.cell.getBorderView().setBackgroundResource(R.drawable.bborder8_border);
                            }
                            break;
                        } else {
                            this.cell.getBorderView().setBackgroundResource(R.drawable.bborder8_border);
                            break;
                        }
                    }
                    break;
                }
                break;
            }
            case DragEvent.ACTION_DRAG_EXITED: {
                PhotoView draggedView = (PhotoView) event.getLocalState();
                if (view instanceof PhotoView) {
                    if (!view.equals(draggedView)) {
                        if (activity.currentFrame.id >= 1000 && activity.currentFrame.id <= 1100){
                            if (kind != 0) {
                                // The early return leaves non-zero kinds' borders untouched when
                                // the drag leaves.
                                return true;
                            }
                        }

                        // Undoes the ENTERED highlight by going back to the screen's border
                        // resource, then multiplies backgroundColor into the new drawable.
                        this.cell.getBorderView().setBackgroundResource(activity.borderResId);
                        this.cell.getBorderView().getBackground().setColorFilter(
                                activity.backgroundColor, PorterDuff.Mode.MULTIPLY);
                        break;
                    }
                    break;
                }
                break;
            }
            case DragEvent.ACTION_DROP: {
                PhotoView draggedView = (PhotoView) event.getLocalState();
                if (view instanceof PhotoView) {
                    if (!view.equals(draggedView)) {
                        int index = 0;

                        // Swap the photos of the dragged cell and this cell.
                        while (index < activity.currentFrame.cells.size()) {
                            GridCell2 cell2 = activity.currentFrame.cells.get(index);
                            // The dragged cell is found by comparing image views. photoUris is
                            // indexed by each cell's index field, not by its position in the cells
                            // list.
                            if (cell2.getImageView().equals(draggedView)) {
                                // Example: dropping the photo of the cell with index 2 onto the
                                // cell with index 0 stores the index-2 uri at 0 and the index-0
                                // uri at 2.
                                Uri currentUri = activity.photoUris.get(this.cell.index);
                                Uri draggedUri = activity.photoUris.get(cell2.index);
                                activity.photoUris.set(this.cell.index, draggedUri);
                                activity.photoUris.set(cell2.index, currentUri);
                                // The collage is rebuilt right after the swap and the search
                                // stops. If no cell owns draggedView, nothing is swapped but the
                                // border reset below still runs.
                                activity.buildCollage();
                                break;
                            }
                            ++index;
                        }

                        // The swap above happens for every kind; only the border reset is skipped
                        // for non-zero kinds in the 1000 to 1100 range.
                        if (activity.currentFrame.id >= 1000 && activity.currentFrame.id <= 1100) {
                            if (kind != 0) {
                                return true;
                            }
                        }
                        this.cell.getBorderView().setBackgroundResource(activity.borderResId);
                        this.cell.getBorderView().getBackground().setColorFilter(
                                activity.backgroundColor, PorterDuff.Mode.MULTIPLY);
                    }
                }
                break;
            }
            case DragEvent.ACTION_DRAG_ENDED: {
                break;
            }
        }

        return true;
    }
}
