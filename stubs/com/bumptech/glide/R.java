// Stand-in for the R class of Glide's AAR (the plain jar has none): the view tag id its targets use.
package com.bumptech.glide;

public final class R {

    public static final class id {
        public static int glide_custom_view_target_tag = 0x7fff0001;
    }
}
