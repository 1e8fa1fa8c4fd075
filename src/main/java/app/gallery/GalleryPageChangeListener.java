/*
 * When a ViewPager2 page is selected, passes its position to the gallery activity's showFileInfo
 * so the details shown match that page.
 */
package app.gallery;

import androidx.viewpager2.widget.ViewPager2;

import com.next.main.NE_Gallery2Activity;

public final class GalleryPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final NE_Gallery2Activity activity;
    public GalleryPageChangeListener(NE_Gallery2Activity galleryActivity) { this.activity = galleryActivity; }

    @Override
    public final void onPageSelected(int pos) {
        NE_Gallery2Activity galleryActivity = this.activity;
        galleryActivity.showFileInfo(pos);
    }
}
