/*
 * Keeps NE_BlurActivity.layerViews and the on-screen panel in step when a drag-sort list drops a
 * layer. The list is shifted in place first. Then tasks are posted to the panel: a ResetChildTask
 * for each child index from the last down to the lowest affected one, followed by a ReorderTask or
 * ViewAddTask for that index, and they run in posting order on the UI queue. When the moved view
 * is a ZoomImageView, it ends up the only ZoomImageView in the list that is clickable and
 * touch-enabled, and it becomes currentSticker.
 */
package app.gallery;

import android.view.View;

import com.mobeta.android.dslv.DragSortListView;
import com.next.main.NE_BlurActivity;
import widget.ZoomImageView;

import java.util.ArrayList;

public final class BlurDragListener implements DragSortListView.DropListener {
    public final NE_BlurActivity activity;
    public BlurDragListener(NE_BlurActivity blurActivity) { this.activity = blurActivity; }

    // Moves a layer view from one position to another and rebuilds the panel's children
    @Override
    public final void drop(int from, int to) {
        NE_BlurActivity blurActivity = this.activity;
        ArrayList<View> list = blurActivity.layerViews;
        View moved = null;
        // Moving toward the front: entries to..from-1 shift one slot right, then the moved view
        // fills to. Example: from 3, to 1 on [A,B,C,D] gives [A,D,B,C].
        if (from > to) {
            moved = list.get(from);
            int i = from - 1;
            while (i >= to) {
                list.set(i + 1, list.get(i));
                i--;
            }
            list.set(to, moved);
            // Children are walked from the last index down to to, so the tasks for higher indices
            // are queued first.
            for (int j = blurActivity.panel.getChildCount() - 1; j >= to; j--) {
                blurActivity.panel.post(new ResetChildTask(blurActivity, j, 0));
            }
            blurActivity.panel.post(new ReorderTask(blurActivity, to, 0));
            // Every ZoomImageView loses click and touch handling here, so only the moved one
            // regains them below.
            if (moved instanceof ZoomImageView) {
                for (View v : list) {
                    if (v instanceof ZoomImageView) {
                        v.setClickable(false);
                        v.setOnTouchListener(null);
                    }
                }
            }
        } else if (from < to) {
            moved = list.get(from);
            for (int i = from; i < to; i++) {
                list.set(i, list.get(i + 1));
            }
            list.set(to, moved);
            // Here the lowest changed index is from, so the reset stops at from and ViewAddTask is
            // given from.
            for (int j = blurActivity.panel.getChildCount() - 1; j >= from; j--) {
                blurActivity.panel.post(new ResetChildTask(blurActivity, j, 0));
            }
            blurActivity.panel.post(new ViewAddTask(blurActivity, from, 0));
            if (moved instanceof ZoomImageView) {
                for (View v : list) {
                    if (v instanceof ZoomImageView) {
                        v.setClickable(false);
                        v.setOnTouchListener(null);
                    }
                }
            }
        }
        // When from equals to, moved stays null, so no sticker is selected and the adapter is not
        // notified.
        if (moved instanceof ZoomImageView) {
            try {
                moved.setClickable(true);
                moved.setOnTouchListener(blurActivity);
                blurActivity.currentSticker = (ZoomImageView) moved;
                blurActivity.selectedIndex = -1;
            } catch (ClassCastException e) {
            }
        }
        if (from != to) {
            blurActivity.layerAdapter.notifyDataSetChanged();
        }
        // selectedIndex always ends at -1.
        if (blurActivity.selectedIndex != -1) {
            blurActivity.selectedIndex = -1;
        }
    }
}
