/*
 * Plain holder for one collage template; cells keeps a reference to the list passed in, so later
 * changes to that list show through this state.
 */
package com.next.bean;

import android.view.View;

import java.util.ArrayList;

/**
 * A collage template: its id, menu thumbnail, inflated root view and cells. Ids 1000-1100 are the
 * two-cell special templates.
 */
public class GridState {
    public int id;
    public int iconRes;
    public View view;
    public ArrayList<GridCell2> cells;

    public GridState(int id, int iconRes, View view, ArrayList<GridCell2> cells) {
        this.id = id;
        this.iconRes = iconRes;
        this.view = view;
        this.cells = cells;
    }
}
