/*
 * Tests the crop screen, NE_CropActivity. Setup goes from home's transforms button through a
 * picker result carrying a 400x300 photo and keeps the intent home starts. open() builds the crop
 * screen from it and waits for the picture. cropWith() presses the given buttons, saves, waits for
 * the result screen and decodes the picture it is opened with, so each test checks what was
 * actually written.
 */
package com.next.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.next.womendayphotoframes.R;

import java.io.File;
import java.io.InputStream;

import config.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Crop and transform (J25): home's Transforms button, pick, the crop screen, save to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {
    private File input;
    private Intent cropIntent;

    @Before
    public void setUp() throws Exception {
        TestSupport.device();
        input = TestSupport.photo("in.png", 400, 300);
        NE_MainActivity home = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        home.onTranformsClick(new View(home));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // -1 is Activity.RESULT_OK.
        shadowOf(home).receiveResult(pick, -1, new Intent().putExtra("all_path", new String[]{input.getPath()}));
        // Only the first started activity is kept as the crop intent; the loop after it drains any
        // others home started.
        cropIntent = shadowOf(home).getNextStartedActivity();
        while (shadowOf(home).getNextStartedActivity() != null) ;
    }

    private NE_CropActivity open() {
        NE_CropActivity crop = Robolectric.buildActivity(NE_CropActivity.class, cropIntent).setup().get();
        // The picture is loaded after setup returns, so the test polls for it.
        assertTrue(TestSupport.await(() -> crop.cropImageView.getDrawable() != null));
        return crop;
    }

    /** Clicks the buttons, then save: returns the picture that the result screen is opened with. */
    private Bitmap cropWith(int... buttons) throws Exception {
        NE_CropActivity crop = open();
        for (int id : buttons) {
            // Buttons are pressed in the order given, which matters: rotate before the ratio
            // frames the turned picture.
            crop.findViewById(id).performClick();
        }
        crop.findViewById(R.id.btnCrop).performClick();
        assertTrue(TestSupport.await(() -> shadowOf(crop).peekNextStartedActivity() != null));
        Intent result = shadowOf(crop).getNextStartedActivity();
        assertEquals(NE_ResuitActivity.class.getName(), result.getComponent().getClassName());
        // The crop screen is expected to finish itself after starting the result screen.
        assertTrue(crop.isFinishing());
        try (InputStream in = crop.getContentResolver().openInputStream(result.getData())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void ratioAndRotateThenSaveOpensResult() throws Exception {
        assertEquals(NE_CropActivity.class.getName(), cropIntent.getComponent().getClassName());
        // 1:1 keeps the middle 300x300 of the 400x300 photo, half red, half blue.
        Bitmap square = cropWith(R.id.btnRatio11);
        // Worked numbers: 1:1 on 400x300 takes columns 50 to 349. Saved pixel x=20 comes from
        // source x=70, in the red half; x=280 comes from x=330, in the blue half.
        assertEquals(300, square.getWidth());
        assertEquals(300, square.getHeight());
        assertTrue(Color.red(square.getPixel(20, 150)) > 200 && Color.blue(square.getPixel(280, 150)) > 200);
        // Exactly one file is in the save folder after the one save so far.
        assertEquals(1, new File(AppSettings.getFolderPath(RuntimeEnvironment.getApplication())).list().length);
        // Turned right the photo stands 300x400; the custom 3:2 button then frames 300x200 of it.
        Bitmap turned = cropWith(R.id.btnRotateRight, R.id.btnRatio32);
        assertEquals(300, turned.getWidth());
        assertEquals(200, turned.getHeight());
    }

    /** On screen the 1:1 frame lies over the photo's middle, as the saved square does: the red-blue split at its centre. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void frameLiesOverThePartThatIsSaved() {
        NE_CropActivity crop = open();
        crop.findViewById(R.id.btnRatio11).performClick();
        Bitmap screen = TestSupport.render(crop.cropImageView);
        // Scans the middle row: white pixels mark the frame's lines, giving its leftmost and
        // rightmost x, and split is the first strongly blue pixel after the left line.
        int y = screen.getHeight() / 2, left = -1, right = -1, split = -1;
        for (int x = 0; x < screen.getWidth(); x++) {
            int pixel = screen.getPixel(x, y);
            if (pixel == Color.WHITE) {
                if (left < 0) left = x;
                right = x;
            } else if (split < 0 && left >= 0 && Color.blue(pixel) > 200) {
                split = x;
            }
        }
        assertTrue(left >= 0 && right - left > 100);
        // The red-blue split must lie within 3 px of the frame's midpoint, so the frame sits over
        // the photo's middle.
        assertEquals((left + right) / 2f, split, 3);
    }

    @Test
    public void failedCropReportsAndKeepsScreen() {
        NE_CropActivity crop = open();
        // Deleting the source makes the crop fail: a toast names the file, the loading dialog is
        // hidden, and nothing is started.
        assertTrue(input.delete());
        crop.findViewById(R.id.btnCrop).performClick();
        assertTrue(TestSupport.await(() -> ShadowToast.getLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(input.getName()));
        assertFalse(crop.isFinishing());
        assertFalse(crop.loadingDialog.isShowing());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }
}
