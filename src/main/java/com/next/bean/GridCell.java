/*
 * Pairs a layer view, fixed at construction, with its saved opacity, which starts fully opaque.
 */
package com.next.bean;

import android.view.View;

/**
 * A layer of the photo editor; alpha is the opacity restored after a drag.
 */
public class GridCell {
    public final View view;
    public float alpha = 1f;

    public GridCell(View view) {
        this.view = view;
    }
}
