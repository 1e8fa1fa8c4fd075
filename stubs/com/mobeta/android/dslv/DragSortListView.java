// Stand-in for DragSortListView (AAR only): a ListView where a long press picks a row up and the release drops it.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private int dragFrom = INVALID_POSITION;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
        setOnItemLongClickListener((parent, view, position, id) -> {
            dragFrom = position;
            return true;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Nothing follows the finger and no rows shift while a row is held, unlike the library,
        // which floats the row and opens a gap where it will drop.
        if (dragFrom != INVALID_POSITION) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int from = dragFrom;
                int to = pointToPosition((int) event.getX(), (int) event.getY());
                dragFrom = INVALID_POSITION;
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                if (action == MotionEvent.ACTION_UP && to != INVALID_POSITION && to != from && dropListener != null) {
                    dropListener.drop(from, to);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
