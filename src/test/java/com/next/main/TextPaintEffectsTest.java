/*
 * Tests three editors: greeting, paint and effects. Each starts either through NE_MainActivity,
 * with the picker's result faked to carry the test photo's path, or from an ACTION_SEND intent
 * that shares the photo's file uri. loaded waits until the photo is shown and laid out. save and
 * result press Save and read the written picture back through the content resolver, checking its
 * full 400 x 300 size and the red and blue halves made by TestSupport.photo. Native graphics mode
 * gives the bitmaps real pixels, which the colour checks need.
 */
package com.next.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.InputStream;
import java.util.function.Consumer;

import app.dialog.PaintDialog;
import app.dialog.StickerPickerDialog;
import app.gallery.PhotoEditorActivity;
import app.gallery.StoragePermissions;
import com.next.womendayphotoframes.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The greeting (text-first), paint-first and effects editors, each from its home button on a made-up photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextPaintEffectsTest {
    private File input;

    @Before
    public void setUp() throws Exception {
        TestSupport.device();
        // A 400 x 300 photo, whose 4:3 shape loaded checks as height = width * 3 / 4.
        input = TestSupport.photo("in.png", 400, 300);
    }

    /** The home button, the picker answering with the photo, the editor that home starts, loaded with the photo. */
    private <T extends PhotoEditorActivity> T open(Consumer<NE_MainActivity> button, Class<T> screen) {
        NE_MainActivity home = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        button.accept(home);
        // Home starts the picker for a result. The test takes that intent and answers it with -1
        // (RESULT_OK) and "all_path" holding the photo's path, as the picker would.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, -1, new Intent().putExtra("all_path", new String[]{input.getPath()}));
        // The editor that home starts must be the expected class. It is then built from that same
        // intent, so it receives the path.
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), start.getComponent().getClassName());
        return loaded(Robolectric.buildActivity(screen, start).setup().get());
    }

    /** The 400 x 300 photo is on screen across the width between the bars, the panels take its size, Save is on screen. */
    private static <T extends PhotoEditorActivity> T loaded(T editor) {
        // Waits up to 10 s, since the photo may arrive through posted or background work.
        assertTrue(TestSupport.await(() -> editor.photoImage != null && editor.photoImage.getDrawable() instanceof BitmapDrawable
                && editor.photoImage.getVisibility() == View.VISIBLE));
        View space = (View) editor.mainPanel.getParent();
        // For example, a space 1080 wide needs the photo view at 1080 x 810, the main panel 810
        // high and the overlay 1080 wide.
        assertTrue(TestSupport.await(() -> editor.photoImage.getWidth() == space.getWidth()
                && editor.photoImage.getHeight() == space.getWidth() * 3 / 4
                && editor.mainPanel.getHeight() == editor.photoImage.getHeight()
                && editor.overlayImage.getWidth() == editor.photoImage.getWidth()));
        // Save must end within the space's width, so that it is not pushed off screen.
        assertTrue(editor.btnSave.getRight() <= space.getWidth());
        return editor;
    }

    /** Save writes the photo at full size with the layers over it and opens the result screen with its uri. */
    private static Bitmap save(PhotoEditorActivity editor) throws Exception {
        while (shadowOf(editor).getNextStartedActivity() != null) ;
        // The loop before this drops any intents started earlier, so result reads the one that
        // Save starts.
        editor.btnSave.performClick();
        return result(editor);
    }

    /** The saved picture: the photo at full size, its red half left and its blue half right. */
    private static Bitmap result(PhotoEditorActivity editor) throws Exception {
        // Saving may finish later. peek leaves the intent in place for the next line to take.
        assertTrue(TestSupport.await(() -> shadowOf(editor).peekNextStartedActivity() != null));
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(NE_ResuitActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, result.getAction());
        // The resolver opens whatever uri the saved result carries as its data.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(result.getData())) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            // The saved picture has the photo's full size, whatever scale it had on screen.
            // assertNear allows for JPEG's colour error.
            assertEquals(400, saved.getWidth());
            assertEquals(300, saved.getHeight());
            TestSupport.assertNear(Color.RED, saved.getPixel(100, 150));
            TestSupport.assertNear(Color.BLUE, saved.getPixel(300, 150));
            return saved;
        }
    }

    private static StickerPickerDialog picker() {
        assertTrue(ShadowDialog.getLatestDialog() instanceof StickerPickerDialog);
        return (StickerPickerDialog) ShadowDialog.getLatestDialog();
    }

    private static void tap(StickerPickerDialog dialog, int position) {
        // A null view with id equal to the position triggers the grid's item-click listener as a
        // tap on that cell would.
        dialog.gridView.performItemClick(null, position, position);
    }

    @Test
    public void greetingOpensOnWritingPickerPlacesTextAndSaves() throws Exception {
        NE_SMSActivity editor = open(home -> home.onSMSClick(new View(home)), NE_SMSActivity.class);
        StickerPickerDialog dialog = picker();
        // The greeting editor opens its picker on the Writing category.
        assertEquals(editor.getString(R.string.Writing), dialog.currentCategory.title);
        tap(dialog, 0);
        // Two layers means the photo's own layer plus the one new text layer.
        assertTrue(TestSupport.await(() -> editor.layerItems.size() == 2 && editor.currentIV != null
                && editor.currentIV.getDrawable() != null));
        // The new image view is the last child of panelFrame, so it is drawn on top.
        assertSame(editor.currentIV, editor.panelFrame.getChildAt(editor.panelFrame.getChildCount() - 1));
        save(editor);
    }

    @Test
    public void paintOpensOnPaintDialogStrokesBecomeALayerAndSave() throws Exception {
        NE_PaintActivity editor = open(home -> home.onPaintClick(new View(home)), NE_PaintActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PaintDialog);
        PaintDialog paint = (PaintDialog) ShadowDialog.getLatestDialog();
        assertTrue(paint.isShowing());
        // Save stays hidden while the paint dialog shows.
        assertEquals(View.GONE, editor.btnSave.getVisibility());
        // The draw view must be laid out before touches can land on it.
        assertTrue(TestSupport.await(() -> paint.drawView.getWidth() > 0));
        long t = SystemClock.uptimeMillis();
        // One stroke from (5,5) through (60,60) to (105,105), sent as down, move and up.
        paint.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        paint.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 60, 0));
        paint.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 105, 105, 0));
        paint.findViewById(R.id.btnSave).performClick();
        assertFalse(paint.isShowing());
        // The dialog's own save adds exactly one layer, whose bitmap has the draw view's size, and
        // brings Save back.
        assertEquals(2, editor.layerItems.size());
        Bitmap stroke = ((BitmapDrawable) editor.currentIV.getDrawable()).getBitmap();
        assertEquals(paint.drawView.getWidth(), stroke.getWidth());
        assertEquals(paint.drawView.getHeight(), stroke.getHeight());
        assertEquals(View.VISIBLE, editor.btnSave.getVisibility());
        save(editor);
    }

    @Test
    public void effectsOpenOnOverlaysApplyWithTransparencyAndSave() throws Exception {
        NE_EffectsActivity editor = open(home -> home.onEffectClick(new View(home)), NE_EffectsActivity.class);
        StickerPickerDialog dialog = picker();
        // The picker opens on the editor's effect category, the same object.
        assertSame(editor.effectItem, dialog.currentCategory);
        tap(dialog, 1);
        assertTrue(TestSupport.await(() -> editor.overlayImage.getDrawable() != null && editor.alphaSeekBar.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, editor.overlayImage.getVisibility());
        editor.alphaSeekBar.setProgress(128);
        // The seek bar's 0 to 255 scale maps to alpha, so 128 gives 128/255, about 0.502.
        assertEquals(128 / 255f, editor.overlayImage.getAlpha(), 0.001f);
        // the first effect, an orange rim, lies half seen over the photo's red corner
        int corner = save(editor).getPixel(2, 2);
        // Plain photo red has almost no green, so green between 30 and 120 with red above 200
        // shows the overlay blended into the saved corner.
        assertTrue(Integer.toHexString(corner), Color.red(corner) > 200 && Color.green(corner) > 30 && Color.green(corner) < 120);
        // Position 0 removes the effect and hides the overlay.
        tap(dialog, 0);
        assertEquals(View.GONE, editor.overlayImage.getVisibility());
    }

    private Intent shared(String type) {
        // Stands in for another app sharing the photo: ACTION_SEND with the given type and the
        // file uri as EXTRA_STREAM.
        return new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(input));
    }

    @Test
    public void greetingTakesASharedImageOnly() {
        NE_SMSActivity editor = loaded(Robolectric.buildActivity(NE_SMSActivity.class, shared("image/png")).setup().get());
        assertEquals(Uri.fromFile(input), editor.photoUri);
        NE_SMSActivity text = Robolectric.buildActivity(NE_SMSActivity.class, shared("text/plain")).setup().get();
        // A text/plain share is not taken, so there is no photo uri and no photo view.
        assertNull(text.photoUri);
        assertNull(text.photoImage);
    }

    /** Closing the paint dialog adds no layer and gives the controls back; the menu's paint item opens it again. */
    @Test
    public void paintCloseAddsNothingAndMenuReopens() {
        NE_PaintActivity editor = loaded(Robolectric.buildActivity(NE_PaintActivity.class, shared("image/png")).setup().get());
        PaintDialog paint = (PaintDialog) ShadowDialog.getLatestDialog();
        paint.findViewById(R.id.close_btn).performClick();
        assertFalse(paint.isShowing());
        // Only the photo's layer remains.
        assertEquals(1, editor.layerItems.size());
        assertEquals(View.VISIBLE, editor.btnSave.getVisibility());
        ((ViewGroup) editor.lvFuntion.getChildAt(0)).getChildAt(1).performClick();
        // The click on the menu row's entry at index 1 reopened the same dialog object, and Save
        // hides again while it shows.
        assertTrue(paint.isShowing());
        assertEquals(View.GONE, editor.btnSave.getVisibility());
    }

    /** Without the storage permission save only asks for it; the grant goes on to save and the result screen. */
    @Test
    public void saveWaitsForStoragePermission() throws Exception {
        NE_EffectsActivity editor = loaded(Robolectric.buildActivity(NE_EffectsActivity.class, shared("image/png")).setup().get());
        String permission = StoragePermissions.getStoragePermission();
        // With the permission denied, Save can only ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permission);
        editor.btnSave.performClick();
        assertEquals(1, shadowOf(editor).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity with this action.
        // Taking it here leaves only new intents for the next check.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(editor).getNextStartedActivity().getAction());
        // No result screen appears, which costs the full 10 s wait.
        assertFalse(TestSupport.await(() -> shadowOf(editor).peekNextStartedActivity() != null));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // 0 is PERMISSION_GRANTED. Delivering it as the system would lets the held save go on to
        // the result screen.
        editor.onRequestPermissionsResult(1, new String[]{permission}, new int[]{0});
        result(editor);
    }
}
