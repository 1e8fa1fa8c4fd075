/*
 * Tests the blur collage screen, NE_BlurActivity. open() follows the user's path: home's blur
 * button starts the picker for a result, the test answers with one photo's path, and the intent
 * home then starts is used to build the screen, which counts as loaded once cell 0 (the blurred
 * background) and cell 1 (the sharp photo) both have bitmaps. option(), pickItem() and
 * pickColour() drive the option strip and its dialogs. Preferences outlive a single screen, which
 * the size test relies on by calling open() twice.
 */
package com.next.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.next.ads.BannerNE;
import com.next.bean.GridCell2;
import com.next.bean.MenuItem;
import com.next.bean.NE_Photo;
import com.next.view.CPColorView;
import com.next.womendayphotoframes.R;

import java.io.File;
import java.util.Calendar;

import app.ads.AdHelper;
import app.ads.Dimens;
import app.dialog.ColorPickerDialog;
import app.prefs.PrefsHelper;
import app.util.PrefsUtils;
import config.AppSettings;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import promo.PhotoCatalog;

/** Blur-background collage (jobs J26, J27, J29): home's blur button, the picked photo, its options, save, back. */
@RunWith(RobolectricTestRunner.class)
public class BlurCollageTest {
    private Application app;
    private File photo;

    @Before
    public void setUp() throws Exception {
        TestSupport.device();
        app = RuntimeEnvironment.getApplication();
        // 400x300 is a 4:3 landscape; the size checks below derive from that ratio, and the pixel
        // checks expect red on the photo's left and blue on its right.
        photo = TestSupport.photo("in.png", 400, 300);
    }

    /** Home's blur button, the picker answered with the photo, and the collage screen it starts, loaded. */
    private NE_BlurActivity open() {
        NE_MainActivity main = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        // Any view will do as the click argument; the content root is used.
        main.onBlurClick(main.findViewById(android.R.id.content));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("all_path", new String[]{photo.getPath()}));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NE_BlurActivity.class.getName(), intent.getComponent().getClassName());
        // Cleared so that a second open() in the same test, and later checks for started
        // activities, see only new starts.
        shadowOf(main).clearNextStartedActivities();
        NE_BlurActivity a = Robolectric.buildActivity(NE_BlurActivity.class, intent).setup().get();
        // Both cells are filled after setup returns, so the test polls until each has a real
        // bitmap.
        assertTrue(TestSupport.await(() -> bitmap(a.layout.cells.get(0)) != null && bitmap(a.layout.cells.get(1)) != null));
        return a;
    }

    /**
     * Returns null rather than throwing while a cell shows no drawable or a non-bitmap one, which
     * lets the await above keep polling.
     */
    private static Bitmap bitmap(GridCell2 cell) {
        return cell.getImageView().getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) cell.getImageView().getDrawable()).getBitmap() : null;
    }

    /** A tap on the option of that title in the screen's option list. */
    private static MenuItem option(NE_BlurActivity a, String title) {
        // Relies on the strip's first child holding one view per menu item, in the same order as
        // menuItems.
        for (int i = 0; i < a.menuItems.size(); i++) {
            if (title.equals(a.menuItems.get(i).title)) {
                ((ViewGroup) a.functionList.getChildAt(0)).getChildAt(i).performClick();
                return a.menuItems.get(i);
            }
        }
        // A title with no matching item fails the test, with that title as the message.
        throw new AssertionError(title);
    }

    private static void pickItem(Dialog dialog, int id, int position) {
        AdapterView<?> grid = dialog.findViewById(id);
        // Waits until the adapter has more than position items, since the dialog's list may still
        // be filling.
        assertTrue(TestSupport.await(() -> grid.getAdapter().getCount() > position));
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Picks the colour in the open colour dialog and presses OK. */
    private static void pickColour(int colour) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the most recent dialog is the colour picker; the colour is set on its
        // picker view and then confirmed with OK.
        assertTrue(dialog instanceof ColorPickerDialog);
        ((CPColorView) dialog.findViewById(R.id.color_picker_view)).setColor(colour, true);
        dialog.findViewById(R.id.dialog_positive).performClick();
    }

    @Test
    public void pickedPhotoSharpOverItsBlurredCopy() {
        NE_BlurActivity a = open();
        Uri uri = Uri.fromFile(photo);
        // The one picked photo feeds both cells, so both list entries hold the same file uri.
        assertEquals(uri, a.photoList.get(0));
        assertEquals(uri, a.photoList.get(1));
        // The background is drawn from a copy scaled to fill the panel (the shorter side = screen width), which
        // BlurTransformation halves before blurring; the photo on top is the plain picture at its cell's size.
        Bitmap background = bitmap(a.layout.cells.get(0));
        // Worked numbers for a screen width W: the 300 px side is scaled to W, so the 400 px side
        // becomes W*4/3, then both are halved. With W = 1080 the bitmap is 720 wide and 540 high.
        assertEquals(Dimens.screenWidth / 2, background.getHeight());
        assertEquals(Dimens.screenWidth * 4 / 3 / 2, background.getWidth());
        Bitmap sharp = bitmap(a.layout.cells.get(1));
        assertEquals(a.layout.cells.get(1).getImageView().getWidth(), sharp.getWidth());
        // The sharp copy keeps 4:3 at its cell's width; one pixel of slack allows for rounding.
        assertEquals(sharp.getWidth() * 3f / 4, sharp.getHeight(), 1f);
        // Pixels two in from each edge are sampled, clear of any smoothing along the border.
        assertEquals(Color.RED, sharp.getPixel(2, sharp.getHeight() / 2));
        assertEquals(Color.BLUE, sharp.getPixel(sharp.getWidth() - 3, sharp.getHeight() / 2));
    }

    @Test
    public void sizeSliderMovesTheBackgroundEdgeAndIsKept() {
        NE_BlurActivity a = open();
        // The Size option is expected to flip the menu to its second panel, which holds the
        // slider.
        option(a, a.getString(R.string.Size));
        assertEquals(1, a.menuFlipper.viewAnimator.getDisplayedChild());
        SeekBar slider = a.findViewById(R.id.seekBar2);
        // Progress is used directly as the margin in pixels, on both the left and top of the panel
        // container.
        slider.setProgress(20);
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) a.panelContainer.getLayoutParams();
        assertEquals(20, margins.leftMargin);
        assertEquals(20, margins.topMargin);
        // Ending the drag is what the test relies on for the value to be kept; the reopened screen
        // then starts with margin 20 and its slider at 20.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);

        NE_BlurActivity again = open();
        assertEquals(20, again.borderMargin);
        assertEquals(20, ((ViewGroup.MarginLayoutParams) again.panelContainer.getLayoutParams()).leftMargin);
        option(again, again.getString(R.string.Size));
        assertEquals(20, ((SeekBar) again.findViewById(R.id.seekBar2)).getProgress());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void optionListOpensEachPicker() {
        NE_BlurActivity a = open();
        // Each of these titles opens the shared sticker dialog on its own category, with one grid
        // item per photo in that category.
        String[] pickers = {a.getString(R.string.Frames), "Comic", a.getString(R.string.Text),
                a.getString(R.string.borderbig), a.getString(R.string.bordersmall)};
        for (String title : pickers) {
            MenuItem item = option(a, title);
            assertTrue(title, a.stickerDialog.isShowing());
            assertSame(title, item, a.stickerDialog.currentCategory);
            GridView grid = a.stickerDialog.findViewById(R.id.lvItem);
            assertEquals(title, item.photos.size(), grid.getAdapter().getCount());
            // Dismissed so that the next title is checked against a freshly shown dialog.
            a.stickerDialog.dismiss();
        }
        // Colour lies in the strip's first screen, below the collage: a finger reaches it there
        int colour = a.menuItems.indexOf(a.menuItems.stream().filter(m -> a.getString(R.string.Color).equals(m.title)).findFirst().get());
        TestSupport.tapOnScreen(((ViewGroup) a.functionList.getChildAt(0)).getChildAt(colour));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColorPickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the row and tells how the cell's new picture was drawn from the one before (axis signs). */
    private static float[] mirroring(GridCell2 cell, View row) {
        Bitmap before = bitmap(cell);
        row.performClick();
        // Pixels drawn through a matrix stay blank under Robolectric's legacy graphics; the shadow keeps the source and matrix.
        assertSame(before, shadowOf(bitmap(cell)).getCreatedFromBitmap());
        float[] axes = {1, 1};
        // mapVectors ignores translation, so only the signs from scale and turn remain.
        shadowOf(bitmap(cell)).getCreatedFromMatrix().mapVectors(axes);
        return axes;
    }

    @Test
    public void cellPhotoReplaceRotateFlip() throws Exception {
        NE_BlurActivity a = open();
        GridCell2 cell = a.layout.cells.get(1);
        // The cell's action button makes it the selected panel and opens the popup whose rows are
        // used below.
        cell.getActionButton().performClick();
        assertSame(cell, a.selectedPanel);
        ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        // rows: title, pick from file, rotate, flip vertical, flip horizontal
        menu.getChildAt(2).performClick();
        // One press of rotate turns the cell's view by 45 degrees.
        assertEquals(45f, cell.getImageView().getRotation(), 0f);
        // Each flip is checked to be drawn from the bitmap shown just before it, so the two flips
        // build on each other.
        assertArrayEquals(new float[]{-1, 1}, mirroring(cell, menu.getChildAt(4)), 0f);
        assertArrayEquals(new float[]{1, -1}, mirroring(cell, menu.getChildAt(3)), 0f);

        // A square 300x300 photo, so the replaced cell's bitmap must come out square.
        File other = TestSupport.photo("other.png", 300, 300);
        menu.getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(170, pick.requestCode);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("all_path", new String[]{other.getPath()}));
        Uri replaced = Uri.parse("file://" + other.getPath());
        assertTrue(TestSupport.await(() -> replaced.equals(a.photoList.get(1))));
        // Only the tapped cell's entry changes; the background keeps the first photo.
        assertEquals(Uri.fromFile(photo), a.photoList.get(0));
        Bitmap shown = bitmap(cell);
        assertEquals(shown.getWidth(), shown.getHeight());
    }

    @Test
    public void cellPhotoFromTheCropPicker() throws Exception {
        NE_BlurActivity a = open();
        // Storing 190 as the pick method makes "pick from file" start request 190 in place of 170.
        PrefsUtils.putInt(190, app, "KEY_METHOD_SELECTPHOTO");
        a.layout.cells.get(1).getActionButton().performClick();
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(190, pick.requestCode);
        // The cropped picture is written to tempDir/temp.jpg before the result arrives, and the
        // result carries no data, so the screen is expected to load that file and leave it in
        // place.
        File cropped = TestSupport.photo(new File(AppSettings.tempDir, "temp.jpg"), 300, 300);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertTrue(TestSupport.await(() -> Uri.fromFile(cropped).equals(a.photoList.get(1))));
        assertTrue(cropped.exists());
    }

    @Test
    public void captionTintBordersAndFrame() {
        NE_BlurActivity a = open();
        a.textView.performClick();
        Dialog caption = a.captionDialog;
        assertTrue(caption.isShowing());
        EditText field = caption.findViewById(R.id.tvw);
        caption.findViewById(R.id.btnFSize).performClick();
        // List item 6 in the size dialog stores 30 under KEY_CAPTION_SIZE.
        pickItem(a.captionDialog.sizeDialog, R.id.lv, 6);
        assertEquals(30, PrefsUtils.getInt(0, app, "KEY_CAPTION_SIZE"));
        caption.findViewById(R.id.btnF).performClick();
        pickItem(a.captionDialog.fontDialog, R.id.lv, 1);
        // The font button shows the chosen font with a one-based number, so item 1 reads "2. ...".
        assertTrue(((Button) caption.findViewById(R.id.btnF)).getText().toString().startsWith("2. "));
        caption.findViewById(R.id.btnColor).performClick();
        pickColour(Color.RED);
        ((CheckBox) caption.findViewById(R.id.tbShadow)).setChecked(false);
        // Unticking the shadow box stores false; true is passed as the default so that only a
        // stored false can pass.
        assertFalse(PrefsUtils.getBoolean(app, "KEY_SHADOW_BLUR", true));
        // The time button fills the field with a date that contains the current year.
        caption.findViewById(R.id.btnTime).performClick();
        String date = field.getText().toString();
        assertTrue(date, date.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        caption.findViewById(R.id.btnOk).performClick();
        assertEquals(date, a.textView.getText().toString());
        // The text size is in pixels; dividing by scaledDensity gives back the stored 30.
        assertEquals(30f, a.textView.getTextSize() / a.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(Color.RED, a.textView.getCurrentTextColor());
        // With the shadow off, the caption's shadow radius is 0.
        assertEquals(0f, a.textView.getShadowRadius(), 0f);
        // The confirmed caption is also kept under KEY_CAPTION_TEXT.
        assertEquals(date, PrefsHelper.getPrefs(app).getString("KEY_CAPTION_TEXT", ""));

        option(a, a.getString(R.string.Color));
        pickColour(Color.GREEN);
        // The picked tint is held by the screen, stored under "colorpicker" and applied as the
        // label background of cell 1.
        assertEquals(Color.GREEN, a.tintColor);
        assertEquals(Color.GREEN, PrefsUtils.getInt(0, app, "colorpicker"));
        assertEquals(Color.GREEN, ((ColorDrawable) a.layout.cells.get(1).getLabelView().getBackground()).getColor());

        option(a, a.getString(R.string.bordersmall));
        pickItem(a.stickerDialog, R.id.lvItem, 1);
        // Item 1 of the small-border list maps to bborder14, and item 1 of the big-border list to
        // bborder11.
        assertEquals(R.drawable.bborder14, a.secondBorderRes);
        option(a, a.getString(R.string.borderbig));
        pickItem(a.stickerDialog, R.id.lvItem, 1);
        assertEquals(R.drawable.bborder11, a.borderRes);

        option(a, a.getString(R.string.Frames));
        pickItem(a.stickerDialog, R.id.lvItem, 1);
        assertEquals(View.VISIBLE, a.frame.getVisibility());
        assertTrue(TestSupport.await(() -> a.frame.getDrawable() != null));
        // Picking the frame that is already shown hides it again.
        pickItem(a.stickerDialog, R.id.lvItem, 1);
        assertEquals(View.GONE, a.frame.getVisibility());
    }

    @Test
    public void saveWritesTheCollageAndOpensTheResult() throws Exception {
        NE_BlurActivity a = open();
        // Save is expected to start the result screen with ACTION_SEND once the file is written.
        a.saveButton.performClick();
        assertTrue(TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(NE_ResuitActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, result.getAction());
        File saved = new File(AppSettings.getFolderPath(app), a.saveName);
        assertTrue(saved.exists());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(app.getContentResolver().openInputStream(result.getData()), null, size);
        // Only the bounds are decoded; they must equal the main panel's size, so the saved picture
        // is drawn at panel size.
        assertEquals(a.mainPanel.getWidth(), size.outWidth);
        assertEquals(a.mainPanel.getHeight(), size.outHeight);

        // Saving again over the same name asks; "Save to new photo" writes a second file.
        String first = a.saveName;
        // A second save under the same name asks first; the negative button writes under a new
        // name and keeps the first file.
        a.saveButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        assertTrue(TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertNotEquals(first, a.saveName);
        assertTrue(new File(AppSettings.getFolderPath(app), a.saveName).exists());
        assertTrue(saved.exists());
    }

    @Test
    public void loadedBannerShows() {
        NE_BlurActivity a = open();
        // The catalog is static, so it is reset in finally to keep later tests from seeing it.
        AdHelper.catalog = new PhotoCatalog();
        try {
            assertEquals(View.GONE, a.bannerAd.getVisibility());
            // The banner stays hidden until its ready listener reports a load; the listener is
            // reached by reflection and the main looper is idled because the banner is shown in a
            // posted step.
            ReflectionHelpers.<BannerNE.BannerListener>getField(a.bannerAd, "readyListener").onAdLoaded();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, a.bannerAd.getVisibility());
        } finally {
            AdHelper.catalog = null;
        }
    }

    @Test
    public void backWithChangesAsksBeforeLeaving() {
        NE_BlurActivity a = open();
        // The back control is the top bar's first child; its dialog's positive button keeps the
        // screen open, and on the next press the negative button finishes it.
        View back = ((ViewGroup) a.findViewById(R.id.topBar)).getChildAt(0);
        back.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.Keepediting), ((TextView) ask.findViewById(R.id.dialog_positive)).getText().toString());
        ask.findViewById(R.id.dialog_positive).performClick();
        assertFalse(a.isFinishing());
        back.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.Leaveeditor), ((TextView) again.findViewById(R.id.dialog_negative)).getText().toString());
        again.findViewById(R.id.dialog_negative).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * A sticker whose picture fails loads from the second server; when both fail, the empty layer goes and a toast
     * says so. A blank caption changes nothing.
     */
    @Test
    public void failedStickerAndBlankCaptionAreRefused() {
        NE_BlurActivity a = open();
        MenuItem comic = a.menuItems.stream().filter(m -> "Comic".equals(m.title)).findFirst().get();
        // c1's first picture does not exist but its second does, so it loads from the second; c2
        // has neither.
        comic.photos.add(0, new NE_Photo("c1", "file:///android_asset/comic/none.png", "file:///android_asset/comic/1.png"));
        comic.photos.add(1, new NE_Photo("c2", "file:///android_asset/comic/none.png", "file:///android_asset/comic/none2.png"));
        option(a, "Comic");
        pickItem(a.stickerDialog, R.id.lvItem, 0);
        assertTrue(TestSupport.await(() -> a.currentSticker != null && a.currentSticker.getDrawable() != null));
        // The loaded sticker adds exactly one layer.
        assertEquals(1, a.layerViews.size());
        pickItem(a.stickerDialog, R.id.lvItem, 1);
        assertTrue(TestSupport.await(() -> a.getString(R.string.getphotofail).equals(ShadowToast.getTextOfLatestToast())));
        // After c2 fails, the layer count and the panel's child count both stay at 1, so the empty
        // layer is removed.
        assertEquals(1, a.layerViews.size());
        assertEquals(1, a.panel.getChildCount());

        a.textView.performClick();
        ((EditText) a.captionDialog.findViewById(R.id.tvw)).setText("   ");
        a.captionDialog.findViewById(R.id.btnOk).performClick();
        // A caption of only spaces leaves the hint text in place.
        assertEquals(a.captionHint, a.textView.getText().toString());
    }
}
