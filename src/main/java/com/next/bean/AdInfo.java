/*
 * Plain holder for one promo entry; title starts as an empty string rather than null.
 */
package com.next.bean;

/**
 * A promo catalog entry: an advertised app with its icon, banner and store package.
 */
public class AdInfo {
    public String iconUrl;
    public String bannerUrl;
    public String altBannerUrl;
    public String title = "";
    public String packageName;
    /** 2 and above are highlighted in the store list. */
    public int type;
}
