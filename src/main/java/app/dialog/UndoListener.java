package app.dialog;

import com.next.bean.MenuItem;
import com.rm.freedrawview.FreeDrawView;

import java.util.ArrayList;

import app.draw.DrawPath;

public final class UndoListener implements MenuItem.ItemLoadedListener {

    @Override
    public final void onItemLoaded(MenuItem menuItem) {
        FreeDrawView drawView;
        PaintDialog paint;
        paint = this.target;
        drawView = paint.drawView;
        // Does nothing when k is empty.
        if (drawView.k.size() > 0) {
            drawView.q = true;
            drawView.invalidate();
            ArrayList<DrawPath> redoList = (ArrayList<DrawPath>)drawView.l;
            ArrayList<DrawPath> undoList = (ArrayList<DrawPath>)drawView.k;
            int lastIndex = undoList.size() - 1;
            // The last element of k is added to l before it is removed from k, so it is never held
            // by neither list.
            redoList.add(undoList.get(lastIndex));
            ArrayList redoList2 = drawView.k;
            int lastUndoIndex = redoList2.size() - 1;
            redoList2.remove(lastUndoIndex);
            drawView.invalidate();
        }
    }

    public final PaintDialog target;

    public UndoListener(PaintDialog paint) {
        super();
        this.target = paint;
    }
}
