/*
 * Plain holder for one folder row; the constructor takes every field in order and checks none, so
 * null names or cover paths pass through.
 */
package com.next.bean;

/**
 * A MediaStore bucket in the multi-picker's folder list; count -1 is the "all photos" entry.
 */
public class Album {
    public String bucketId;
    public String name;
    public String coverPath;
    public int count;

    public Album(String bucketId, String name, String coverPath, int count) {
        this.bucketId = bucketId;
        this.name = name;
        this.coverPath = coverPath;
        this.count = count;
    }
}
