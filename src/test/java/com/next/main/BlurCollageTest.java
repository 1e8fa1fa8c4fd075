package com.next.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BlurCollageTest {
    private File photo;

    @Before
    public void setUp() throws Exception {
        TestSupport.device();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        photo = TestSupport.photo("in.png", 400, 300);
    }

    @Test
    public void smoke() {
        NE_MainActivity main = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        main.onBlurClick(main.findViewById(android.R.id.content));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        System.out.println("PICK " + pick.intent + " " + pick.requestCode);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[]{photo.getPath()}));
        Intent blur = shadowOf(main).getNextStartedActivity();
        System.out.println("BLUR " + blur);
        NE_BlurActivity a = Robolectric.buildActivity(NE_BlurActivity.class, blur).setup().get();
        TestSupport.await(() -> a.layout.cells.get(0).getImageView().getDrawable() != null && a.layout.cells.get(1).getImageView().getDrawable() != null);
        android.graphics.drawable.Drawable d0 = a.layout.cells.get(0).getImageView().getDrawable();
        if (d0 instanceof android.graphics.drawable.BitmapDrawable) { android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) d0).getBitmap(); System.out.println("B0 " + b.getWidth() + "x" + b.getHeight() + " " + Integer.toHexString(b.getPixel(b.getWidth()/2, b.getHeight()/2)) + " " + Integer.toHexString(b.getPixel(0, 0))); for (int x = 96; x < 118; x++) System.out.print(Integer.toHexString(b.getPixel(x, 80)) + " "); System.out.println();}
        View iv = a.layout.cells.get(1).getImageView(); System.out.println("IV1 " + iv.getWidth() + "x" + iv.getHeight() + " screen " + app.ads.Dimens.screenWidth);
        System.out.println("D0 " + a.layout.cells.get(0).getImageView().getDrawable() + " D1 " + a.layout.cells.get(1).getImageView().getDrawable());
    }
}
