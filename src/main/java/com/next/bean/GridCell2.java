/*
 * Bundles one collage cell's position, width rules, photo and shape picker with the four child
 * views it is built from. The views are final and reached only through getters, while the layout
 * fields stay public and can change after construction.
 */
package com.next.bean;

import android.view.View;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One cell of a collage template: a FrameLayout holding the border view, a HorizontalScrollView >
 * LinearLayout > photo view, the "tap to add" label and the edit button.
 */
public class GridCell2 {
    /** Position in the template's cells, and index into the screen's photo list. */
    public int index;
    /** 3: half the screen width, 2: two thirds, otherwise full width. */
    public int widthType;
    /** Photo width in tenths of the screen width. */
    public int widthRatio = 10;
    /**
     * Untyped and null until a photo is assigned; nothing here checks what is stored.
     */
    public Object photo;
    /** The shape picker over the photo: small until a shape is chosen, then the shape over the whole cell. */
    public View shapePicker;
    private final PhotoView imageView;
    private final View borderView;
    private final TextView labelView;
    private final View actionButton;

    public GridCell2(int index, int widthType, PhotoView imageView, View borderView, TextView labelView, View actionButton) {
        this.index = index;
        this.widthType = widthType;
        this.imageView = imageView;
        this.borderView = borderView;
        this.labelView = labelView;
        this.actionButton = actionButton;
    }

    public PhotoView getImageView() {
        return imageView;
    }

    public View getBorderView() {
        return borderView;
    }

    public TextView getLabelView() {
        return labelView;
    }

    public View getActionButton() {
        return actionButton;
    }
}
