// Stand-in for androidx ViewPager2 (AAR only): shows one page of its adapter at a time and turns pages on a horizontal swipe.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's ViewPager2, which extends ViewGroup and pages through an inner RecyclerView
 * with a scrolling animation, this stub is a FrameLayout holding only the current page's view,
 * which it swaps at once.
 */
public final class ViewPager2 extends FrameLayout {

    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }

    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private final int touchSlop;
    private RecyclerView.Adapter adapter;
    private RecyclerView.ViewHolder holder;
    private int currentItem;
    private float downX;
    private float downY;
    private boolean dragging;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            int last = Math.max(0, adapter.getItemCount() - 1);
            if (currentItem > last) {
                currentItem = last;
                showPage();
                dispatchSelected();
            } else {
                showPage();
            }
        }
    };

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(RecyclerView.Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        adapter = newAdapter;
        holder = null;
        currentItem = 0;
        removeAllViews();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            showPage();
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        showPage();
        dispatchSelected();
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    @SuppressWarnings("unchecked")
    private void showPage() {
        if (adapter.getItemCount() == 0) {
            removeAllViews();
            return;
        }
        if (holder == null) {
            // This stub always asks for view type 0 and reuses this one holder for every page. A
            // RecyclerView passes getItemViewType(position) and keeps a holder for each visible
            // page.
            holder = adapter.onCreateViewHolder(this, 0);
        }
        if (holder.itemView.getParent() == null) {
            addView(holder.itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        adapter.onBindViewHolder(holder, currentItem);
    }

    private void dispatchSelected() {
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageSelected(currentItem);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                dragging = event.getPointerCount() == 1 && dx > touchSlop && dx > Math.abs(event.getY() - downY);
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            // The page turns only on release past the touch slop, by exactly one, without
            // following the finger or weighing fling speed as the library does.
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop) {
                    setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }
}
