package app.gallery;

import android.app.Activity;
import android.view.View;

import com.mobeta.android.dslv.DragSortListView;
import com.next.bean.GridCell;
import com.next.main.NE_GridActivity;

import app.dialog.ProgressUpdateRunnable;
import widget.ZoomImageView;

import java.util.ArrayList;

/**
 * Mode 0 reorders the grid activity's layerViews. Any other mode reorders the photo editor's
 * layerItems.
 */
public final class ReorderDropListener implements DragSortListView.DropListener {
    public final int mode;
    public final Activity host;

    @Override
    public final void drop(int from, int to) {
        PhotoEditorActivity editor;
        NE_GridActivity activity;
        switch (mode) {
            case 0:
                activity = (NE_GridActivity) host;
                ArrayList layerViews = activity.layerViews;
                // Moving up: the items in [to, from-1] each shift one place later, then the moved
                // one lands at to. For example, [A,B,C,D] with from 3 and to 1 gives [A,D,B,C].
                if (from > to) {
                    View moved = (View) layerViews.get(from);
                    for (int k = from - 1; k >= to; k--) {
                        layerViews.set(k + 1, (View) layerViews.get(k));
                    }
                    layerViews.set(to, moved);
                    // One task is posted per child index, from the last one down to to, then a
                    // final task. Tasks run in posting order. With no children, only the final
                    // task is posted.
                    for (int k = activity.editPanel.getChildCount() - 1; k >= to; k--) {
                        activity.editPanel.post(new DeferredAction(k, 1, activity));
                    }
                    activity.editPanel.post(new ProgressUpdateRunnable(to, 1, activity));
                    // Only the moved zoom view stays clickable and routes touches to the activity.
                    // Every other zoom view is disabled first.
                    if (moved instanceof ZoomImageView) {
                        for (Object o : layerViews) {
                            View view = (View) o;
                            if (view instanceof ZoomImageView) {
                                view.setClickable(false);
                                view.setOnTouchListener(null);
                            }
                        }
                        try {
                            moved.setClickable(true);
                            moved.setOnTouchListener(activity);
                            activity.selectedLayer = (ZoomImageView) moved;
                            activity.dragPosition = -1;
                        } catch (ClassCastException classCastException) {
                        }
                    }
                } else if (from < to) {
                    // Moving down: the items in [from+1, to] each shift one place earlier. For
                    // example, [A,B,C,D] with from 0 and to 2 gives [B,C,A,D].
                    View moved = (View) layerViews.get(from);
                    int index = from;
                    while (index < to) {
                        layerViews.set(index, (View) layerViews.get(index + 1));
                        index++;
                    }
                    layerViews.set(to, moved);
                    for (int k = activity.editPanel.getChildCount() - 1; k >= from; k--) {
                        activity.editPanel.post(new RemoveViewRunnable(activity, k));
                    }
                    activity.editPanel.post(new GridUpdateTask(activity, from, 0));
                    if (moved instanceof ZoomImageView) {
                        for (Object o : layerViews) {
                            View view = (View) o;
                            if (view instanceof ZoomImageView) {
                                view.setClickable(false);
                                view.setOnTouchListener(null);
                            }
                        }
                        try {
                            moved.setClickable(true);
                            moved.setOnTouchListener(activity);
                            activity.selectedLayer = (ZoomImageView) moved;
                            activity.dragPosition = -1;
                        } catch (ClassCastException classCastException) {
                        }
                    }
                }
                // A drop onto the same slot changes nothing, so the adapter is not notified.
                if (from != to) {
                    activity.layerAdapter.notifyDataSetChanged();
                }
                // dragPosition always ends as -1 after a drop.
                if (activity.dragPosition != -1) {
                    activity.dragPosition = -1;
                }
                return;
            default:
                editor = (PhotoEditorActivity) host;
                ArrayList items = editor.layerItems;
                // Same shifting as the grid branch, applied to GridCell items. The cell's view
                // decides the selection.
                if (from > to) {
                    GridCell cell = (GridCell) items.get(from);
                    for (int k = from - 1; k >= to; k--) {
                        items.set(k + 1, (GridCell) items.get(k));
                    }
                    items.set(to, cell);
                    for (int k = editor.panelFrame.getChildCount() - 1; k >= to; k--) {
                        editor.panelFrame.post(new GridUpdateTask(editor, k, 1));
                    }
                    editor.panelFrame.post(new ResetChildTask(editor, to, 1));
                    View moved = cell.view;
                    if (moved instanceof ZoomImageView) {
                        for (Object o : items) {
                            GridCell innerCell = (GridCell) o;
                            View view = innerCell.view;
                            if (view instanceof ZoomImageView) {
                                view.setClickable(false);
                                innerCell.view.setOnTouchListener(null);
                            }
                        }
                        try {
                            moved.setClickable(true);
                            moved.setOnTouchListener(editor);
                            editor.currentIV = (ZoomImageView) moved;
                            editor.selectedIndex = -1;
                        } catch (ClassCastException classCastException) {
                        }
                    }
                } else if (from < to) {
                    GridCell cell = (GridCell) items.get(from);
                    int index = from;
                    while (index < to) {
                        items.set(index, (GridCell) items.get(index + 1));
                        index++;
                    }
                    items.set(to, cell);
                    for (int k = editor.panelFrame.getChildCount() - 1; k >= from; k--) {
                        editor.panelFrame.post(new ReorderTask(editor, k, 1));
                    }
                    editor.panelFrame.post(new ResetChildTask(editor, from, 1));
                    View moved = cell.view;
                    if (moved instanceof ZoomImageView) {
                        for (Object o : items) {
                            GridCell innerCell = (GridCell) o;
                            View view = innerCell.view;
                            if (view instanceof ZoomImageView) {
                                view.setClickable(false);
                                innerCell.view.setOnTouchListener(null);
                            }
                        }
                        try {
                            moved.setClickable(true);
                            moved.setOnTouchListener(editor);
                            editor.currentIV = (ZoomImageView) moved;
                            editor.selectedIndex = -1;
                        } catch (ClassCastException classCastException) {
                        }
                    }
                }
                if (from != to) {
                    editor.layerAdapter.notifyDataSetChanged();
                }
                // selectedIndex always ends as -1 after a drop.
                if (editor.selectedIndex != -1) {
                    editor.selectedIndex = -1;
                }
                return;
        }
    }

    public ReorderDropListener(Activity activity, int mode) {
        this.mode = mode;
        this.host = activity;
    }
}
