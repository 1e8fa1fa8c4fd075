/*
 * Plain holder for one picker photo; only id, path and bucketId are set by the constructor, so
 * selected starts false and previewView starts null.
 */
package com.next.bean;

import android.view.View;

/**
 * A device photo in the multi-picker: its MediaStore id, file path and bucket, and its selection
 * state with the preview view shown for it in the selection strip.
 */
public class FrameItem {
    public String id;
    public String path;
    public String bucketId;
    public boolean selected;
    public View previewView;

    public FrameItem(String id, String path, String bucketId) {
        this.id = id;
        this.path = path;
        this.bucketId = bucketId;
    }
}
