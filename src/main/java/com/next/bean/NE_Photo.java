/*
 * Holds one picture's name, two URLs, key and date. The three-argument constructor uses the first
 * URL as the key, while the no-argument one leaves every field null.
 */
package com.next.bean;

import java.util.Date;

/**
 * A bundled or downloadable picture (frame, sticker, overlay). url may be a file:///android_asset
 * path; url2 is the same picture on the second server. Stored in the photo box for the recent list.
 */
public class NE_Photo {
    public String key;
    public String name;
    public String url;
    public String url2;
    public Date date;

    public NE_Photo() {
    }

    public NE_Photo(String name, String url, String url2) {
        this.name = name;
        this.url = url;
        this.url2 = url2;
        // key copies url only here; changing url later does not update it.
        this.key = url;
    }

    public String getUrl() {
        return url;
    }

    public String getServer2Url() {
        return url2;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
