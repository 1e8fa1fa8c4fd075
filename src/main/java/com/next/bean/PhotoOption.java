/*
 * Plain holder for a picker thumbnail; the three-argument constructor leaves color at 0, and the
 * four-argument one sets it after delegating.
 */
package com.next.bean;

/**
 * A thumbnail option in the picker: a layout mode, template, border or text style. value is the
 * layout mode or the border/background drawable; id is the template id or the style code.
 */
public class PhotoOption {
    public int imageRes;
    public int value;
    public int color;
    public int id;

    public PhotoOption(int imageRes, int value, int id) {
        this.imageRes = imageRes;
        this.value = value;
        this.id = id;
    }

    public PhotoOption(int imageRes, int value, int color, int id) {
        this(imageRes, value, id);
        this.color = color;
    }
}
