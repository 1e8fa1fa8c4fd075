/*
 * Tests the frame editor, NE_ItemActivity, opened from home's start button via a picker result.
 * open() waits until the base photo view and the second layer are drawn, the start-up random
 * dialog is closed and the layer list has two rows. Helpers find the latest showing dialog of a
 * type, build one- or two-finger touch events, draw strokes, press save and return the result uri,
 * and list the save folder. The tests cover added and painted layers, borders, layer moves and
 * edits, swapping the base photo by each pick method, saving, permissions and leaving.
 */
package com.next.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.next.main.TestSupport.tapMenu;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.next.womendayphotoframes.R;

import java.io.File;
import java.io.InputStream;

import app.dialog.BorderDialog;
import app.dialog.ColorPickerDialog;
import app.dialog.ConfirmDialog2;
import app.dialog.PaintDialog;
import app.dialog.StickerPickerDialog;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;
import widget.ZoomImageView;

/** The frame editor's layers, base photo, save and leave (jobs J15-J21), opened from the home screen's Start. */
@RunWith(RobolectricTestRunner.class)
public class EditorSaveTest {
    private File input;

    @Before
    public void setUp() throws Exception {
        TestSupport.device();
        // Stored before any activity is built, so the editor reads false for KEY_SHOWFRAMES_START
        // from its first start.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_SHOWFRAMES_START", false);
        input = TestSupport.photo("in.png", 400, 300);
    }

    /** Start on home, the picker answers with the photo; the editor once its photo and start-up random frame are in. */
    private NE_ItemActivity open() {
        NE_MainActivity home = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        home.onStartClick(new View(home));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[]{input.getPath()}));
        NE_ItemActivity editor = Robolectric.buildActivity(NE_ItemActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The base photo needs a bitmap, the other layer a drawable, and both layer rows must
        // exist before tests touch them; once they do, activities started during loading are
        // drained so later checks see only new starts.
        assertTrue(TestSupport.await(() -> editor.tempIV != null && editor.tempIV.getDrawable() instanceof BitmapDrawable
                && editor.photoImage != null && editor.photoImage.getDrawable() != null && !editor.randomDialog.isShowing()
                && editor.lvLayer.getChildCount() == 2));
        while (shadowOf(editor).getNextStartedActivity() != null) ;
        return editor;
    }

    private static <T extends Dialog> T latest(Class<T> type) {
        // Polls until the latest dialog is both of the type and showing, then casts it; any other
        // dialog on top fails the wait.
        assertTrue(TestSupport.await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing()));
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static Bitmap bitmap(View layer) {
        // Assumes an ImageView with a bitmap drawable; any other view or drawable throws a
        // ClassCastException.
        return ((BitmapDrawable) ((android.widget.ImageView) layer).getDrawable()).getBitmap();
    }

    /** A touch event with one pointer per (x, y) pair. */
    private static MotionEvent touch(int action, float... xy) {
        // One pointer per pair, so (50, 200, 250, 200) makes two pointers; an odd trailing value
        // is ignored.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < props.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0, 1, ... in index order, matching the pointer index used with
            // ACTION_POINTER_DOWN below.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta and button state 0, precision 1, and
        // device, edge flags, source and flags all 0.
        return MotionEvent.obtain(t, t, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x0, y0));
        // Ten equal steps: a stroke from (5, 5) to (105, 105) moves 10 px on each axis per move.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10));
        }
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x1, y1));
    }

    /** Clicks save and returns the uri the result screen is opened with. */
    private static Uri saved(NE_ItemActivity editor, Runnable answer) {
        editor.btnSave.performClick();
        // The answer runs right after the click, so a replace-or-new dialog can be handled before
        // waiting for the result screen.
        answer.run();
        assertTrue(TestSupport.await(() -> shadowOf(editor).peekNextStartedActivity() != null));
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(NE_ResuitActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, result.getAction());
        return result.getData();
    }

    private static File[] saveFolder() {
        File[] files = new File(AppSettings.getFolderPath(RuntimeEnvironment.getApplication())).listFiles();
        // listFiles gives null when the folder is missing or is not a folder; an empty array keeps
        // the length checks simple.
        return files == null ? new File[0] : files;
    }

    @Test
    public void addPhotoBecomesABorderedLayer() throws Exception {
        NE_ItemActivity editor = open();
        tapMenu(editor, editor.getString(R.string.AddPhoto));
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // Add Photo starts request 191 with an output uri; the test writes a 200x100 photo there,
        // then returns RESULT_OK with no data.
        assertEquals(191, pick.requestCode);
        TestSupport.photo(new File(((Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 200, 100);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, null);
        BorderDialog border = latest(BorderDialog.class);
        int layers = editor.layerItems.size();
        border.findViewById(R.id.dialog_positive).performClick();
        assertEquals(layers + 1, editor.layerItems.size());
        // The new layer is current and is the topmost child of the panel.
        assertSame(editor.currentIV, editor.panelFrame.getChildAt(editor.panelFrame.getChildCount() - 1));
        Bitmap layer = bitmap(editor.currentIV);
        // Worked numbers: the border adds 25 px on every side, so 200x100 becomes 250x150.
        assertEquals(200 + 2 * 25, layer.getWidth());
        assertEquals(100 + 2 * 25, layer.getHeight());
    }

    @Test
    public void paintLayerTakesColourBrushSizeAndUndo() {
        NE_ItemActivity editor = open();
        tapMenu(editor, editor.getString(R.string.paint));
        PaintDialog paint = latest(PaintDialog.class);
        ViewGroup tools = (ViewGroup) paint.toolList.getChildAt(0);
        // Tool positions used here: 1 brush size, 2 colour, 3 undo.
        tools.getChildAt(2).performClick();
        ColorPickerDialog colours = latest(ColorPickerDialog.class);
        // A tap at (1, 1) in the colour picker is expected to give white.
        colours.colorPickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
        colours.colorPickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, 1));
        colours.findViewById(R.id.dialog_positive).performClick();
        assertEquals(Color.WHITE, paint.drawView.getPaintColor());
        tools.getChildAt(1).performClick();
        latest(Dialog.class).findViewById(R.id.large_brush).performClick();
        // Waits until the drawing view is laid out wider than 150 px, so both strokes land on it.
        assertTrue(TestSupport.await(() -> paint.drawView.getWidth() > 150));
        stroke(paint.drawView, 5, 5, 105, 105);
        stroke(paint.drawView, 5, 150, 105, 150);
        // Undo drops the second stroke, leaving one path.
        tools.getChildAt(3).performClick();
        Canvas drawn = new Canvas();
        paint.drawView.draw(drawn);
        // The legacy canvas shadow records each path and its paint, so the kept stroke's colour
        // and width can be read back.
        ShadowLegacyCanvas strokes = Shadow.extract(drawn);
        assertEquals(1, strokes.getPathPaintHistoryCount());
        assertEquals(Color.WHITE, strokes.getDrawnPathPaint(0).getColor());
        // The large brush width is the large_size integer times the display density.
        assertEquals(editor.getResources().getInteger(R.integer.large_size) * editor.getResources().getDisplayMetrics().density,
                strokes.getDrawnPathPaint(0).getStrokeWidth(), 0.01f);
        int layers = editor.layerItems.size();
        paint.findViewById(R.id.btnSave).performClick();
        assertFalse(paint.isShowing());
        assertEquals(layers + 1, editor.layerItems.size());
        Bitmap layer = bitmap(editor.currentIV);
        // The painted layer's bitmap is the drawing view's size.
        assertEquals(paint.drawView.getWidth(), layer.getWidth());
        assertEquals(paint.drawView.getHeight(), layer.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void borderPatternRimsTheSavedPictureAndClears() throws Exception {
        NE_ItemActivity editor = open();
        tapMenu(editor, editor.getString(R.string.Border));
        StickerPickerDialog picker = latest(StickerPickerDialog.class);
        assertTrue(TestSupport.await(() -> picker.gridView.getChildCount() > 1));
        // Item 1 is the first pattern; item 0 clears the border again.
        picker.gridView.performItemClick(picker.gridView.getChildAt(1), 1, 1);
        Bitmap saved;
        try (InputStream in = editor.getContentResolver().openInputStream(saved(editor, () -> { }))) {
            saved = BitmapFactory.decodeStream(in);
        }
        // the first pattern's white rim lies over the frame and the photo, whose middle shows through
        TestSupport.assertNear(Color.WHITE, saved.getPixel(1, saved.getHeight() / 2));
        TestSupport.assertNear(Color.RED, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
        picker.gridView.performItemClick(picker.gridView.getChildAt(0), 0, 0);
        // Clearing leaves the border image's background colour at 0.
        assertEquals(0, ((ColorDrawable) editor.borderImage.getBackground()).getColor());
    }

    @Test
    public void layersSelectTransformReorderFlipDeleteHide() {
        NE_ItemActivity editor = open();
        ZoomImageView photo = editor.tempIV;
        // The base photo's row is found first; the other row is tapped before it so that selecting
        // the photo is a real change.
        int row = editor.layerItems.get(0).view == photo ? 0 : 1;
        editor.lvLayer.getChildAt(1 - row).findViewById(R.id.img).performClick();
        editor.lvLayer.getChildAt(row).findViewById(R.id.img).performClick();
        assertSame(photo, editor.currentIV);

        float x = photo.getmFocusX(), y = photo.getmFocusY();
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // While a finger is down the other layer fades to half alpha and save is hidden; lifting
        // the finger shows save again.
        assertEquals(0.5f, editor.photoImage.getAlpha(), 0f);
        assertEquals(View.GONE, editor.btnSave.getVisibility());
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 120));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 120));
        // A drag of (30, 20) moves the focus point by the same amount.
        assertEquals(x + 30, photo.getmFocusX(), 0.01f);
        assertEquals(y + 20, photo.getmFocusY(), 0.01f);
        assertEquals(View.VISIBLE, editor.btnSave.getVisibility());
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 200));
        // Second finger down at pointer index 1, 200 px from the first; it then spreads to 240 px
        // and swings to a vertical 480 px span.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 200, 250, 200));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 200, 270, 200));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, -40, 150, 440));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 440));
        assertEquals(2f, photo.getmScaleFactor(), 0.05f);
        // The test expects 240 to 480 px to read as scale 2, and the horizontal-to-vertical swing
        // as a turn of 90 degrees either way.
        assertEquals(90f, Math.abs(photo.getmRotationDegrees()), 0.5f);
        // turned about its centre, which stays where the scaled layer has it unturned
        int w = photo.getDrawable().getIntrinsicWidth(), h = photo.getDrawable().getIntrinsicHeight();
        float[] centre = {w / 2f, h / 2f};
        photo.getImageMatrix().mapPoints(centre);
        // The turned centre must equal focus plus the scaled half size, so turning keeps the
        // centre where it was; slack is 5% of the side.
        assertEquals(photo.getmFocusX() + 2f * w / 2, centre[0], 0.05f * w);
        assertEquals(photo.getmFocusY() + 2f * h / 2, centre[1], 0.05f * h);

        // Row tops are only valid after layout, so the test waits until the list needs none.
        assertTrue(TestSupport.await(() -> !editor.lvLayer.isLayoutRequested()));
        // A long press starts a drag on the photo's row; lifting over the other row drops it
        // there, and the main looper is idled so posted steps run.
        editor.lvLayer.getChildAt(row).performLongClick();
        View target = editor.lvLayer.getChildAt(1 - row);
        editor.lvLayer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, target.getTop() + 10));
        shadowOf(Looper.getMainLooper()).idle();
        // The move shows in both the layer list and the panel's child order, so the two stay
        // matched.
        assertSame(photo, editor.layerItems.get(1 - row).view);
        assertSame(photo, editor.panelFrame.getChildAt(1 - row));
        assertSame(editor.photoImage, editor.panelFrame.getChildAt(row));
        // Horizontal flip redraws the bitmap through a matrix with x scale -1 and y scale 1.
        layerAction(editor, 1 - row, R.string.FlipHorizontal);
        float[] flip = new float[9];
        shadowOf(bitmap(photo)).getCreatedFromMatrix().getValues(flip);
        assertEquals(-1f, flip[Matrix.MSCALE_X], 0f);
        assertEquals(1f, flip[Matrix.MSCALE_Y], 0f);

        // Deleting the other row leaves one layer and one panel child, and clears photoImage.
        layerAction(editor, row, R.string.Delete);
        assertEquals(1, editor.layerItems.size());
        assertEquals(1, editor.panelFrame.getChildCount());
        assertNull(editor.photoImage);

        // The toggle hides the layer list, and a second press shows it again.
        editor.hideLayerToggle.performClick();
        assertEquals(View.GONE, editor.lvLayer.getVisibility());
        editor.hideLayerToggle.performClick();
        assertEquals(View.VISIBLE, editor.lvLayer.getVisibility());
    }

    /** The edit button of a row in the layer list, then an action of its menu. */
    private static void layerAction(NE_ItemActivity editor, int row, int label) {
        // Rows are awaited to match the items, then every menu entry whose text equals the label
        // is clicked.
        assertTrue(TestSupport.await(() -> editor.lvLayer.getChildCount() == editor.layerItems.size()));
        editor.lvLayer.getChildAt(row).findViewById(R.id.btnEdit).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(editor.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (editor.getString(label).equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void basePhotoChangesThroughEachPickMethod() throws Exception {
        NE_ItemActivity editor = open();
        ZoomImageView base = editor.tempIV;
        int layers = editor.layerItems.size();
        File portrait = TestSupport.photo("second.png", 300, 400);
        editor.btnPickFile.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The default pick uses request 170 with "all_path"; a 300x400 file must show as portrait
        // and become the photo uri.
        assertEquals(170, pick.requestCode);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[]{portrait.getPath()}));
        assertTrue(TestSupport.await(() -> base.getDrawable().getIntrinsicHeight() > base.getDrawable().getIntrinsicWidth()));
        assertEquals(Uri.fromFile(portrait), editor.photoUri);

        // Method 180 opens a chooser and answers with a media store content uri, which the editor
        // is expected to turn back into the file's own uri.
        PrefsUtils.putInt(180, editor, "KEY_METHOD_SELECTPHOTO");
        File landscape = TestSupport.photo("third.png", 400, 200);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, landscape.getPath());
        Uri content = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        editor.btnPickFile.performClick();
        pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(180, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(content));
        // 400x200 gives a width exactly twice the height.
        assertTrue(TestSupport.await(() -> base.getDrawable().getIntrinsicWidth() == 2 * base.getDrawable().getIntrinsicHeight()));
        assertEquals(Uri.fromFile(landscape), editor.photoUri);

        // Method 190 passes an output uri; the file the test writes there becomes the photo uri
        // itself.
        PrefsUtils.putInt(190, editor, "KEY_METHOD_SELECTPHOTO");
        editor.btnPickFile.performClick();
        pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(190, pick.requestCode);
        Uri output = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        TestSupport.photo(new File(output.getPath()), 300, 400);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertTrue(TestSupport.await(() -> base.getDrawable().getIntrinsicHeight() > base.getDrawable().getIntrinsicWidth()));
        assertEquals(output, editor.photoUri);
        // Changing the base photo keeps the same view and adds no layer.
        assertSame(base, editor.tempIV);
        assertEquals(layers, editor.layerItems.size());
    }

    @Test
    public void saveOpensResultThenReplaceOrSaveToNew() {
        NE_ItemActivity editor = open();
        // The first save writes one file, and the returned uri's display name in the media store
        // is that file's name.
        Uri first = saved(editor, () -> { });
        File[] files = saveFolder();
        assertEquals(1, files.length);
        try (Cursor c = editor.getContentResolver().query(first, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(files[0].getName(), c.getString(0));
        }

        // Replace returns the same uri and keeps one file; save to new gives a different uri and a
        // second file.
        assertEquals(first, saved(editor, () -> {
            ConfirmDialog2 ask = latest(ConfirmDialog2.class);
            assertEquals(editor.getString(R.string.Replace), ((TextView) ask.findViewById(R.id.dialog_positive)).getText().toString());
            ask.findViewById(R.id.dialog_positive).performClick();
        }));
        assertEquals(1, saveFolder().length);

        Uri second = saved(editor, () -> latest(ConfirmDialog2.class).findViewById(R.id.dialog_negative).performClick());
        assertNotEquals(first, second);
        assertEquals(2, saveFolder().length);

        // Just after saving, back finishes at once without asking.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveWaitsForThePermissionAndReportsAFailedWrite() throws Exception {
        NE_ItemActivity editor = open();
        // With READ_MEDIA_IMAGES denied, save asks for it with request code 1 instead of writing.
        shadowOf(editor.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        editor.btnSave.performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(editor).getLastRequestedPermission();
        assertEquals(1, ask.requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(editor).getNextStartedActivity().getAction());
        File folder = new File(AppSettings.getFolderPath(editor));
        // Swapping the folder for a plain file makes the write fail once the permission is
        // granted.
        assertTrue(folder.delete() && folder.createNewFile());
        editor.onRequestPermissionsResult(1, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Save fail!")));
        assertNull(shadowOf(editor).getNextStartedActivity());
        // The failed save shows a "Save fail!" toast, starts nothing, and leaves the editor not
        // pristine.
        assertFalse(editor.isPristine);
    }

    @Test
    public void failedOrCancelledPicksLeaveTheEditorAsItWas() {
        NE_ItemActivity editor = open();
        Uri photo = editor.photoUri;
        int layers = editor.layerItems.size();
        editor.btnPickFile.performClick();
        // A cancelled default pick, then a method-180 pick with no data, which toasts that the
        // image cannot be used.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        PrefsUtils.putInt(180, editor, "KEY_METHOD_SELECTPHOTO");
        editor.btnPickFile.performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("Cannot use this image, Please try again.", ShadowToast.getTextOfLatestToast());
        tapMenu(editor, editor.getString(R.string.AddPhoto));
        // Add Photo answered with nothing written gives the get-photo-fail toast and no border
        // dialog.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(TestSupport.await(() -> editor.getString(R.string.getphotofail).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog() instanceof BorderDialog);
        // None of the failed picks changes the photo uri or the layer count.
        assertEquals(photo, editor.photoUri);
        assertEquals(layers, editor.layerItems.size());
    }

    @Test
    public void backWithChangesAsksKeepEditingOrLeave() {
        NE_ItemActivity editor = open();
        // With unsaved changes, back asks first: Keep editing closes the dialog and stays, Leave
        // editor finishes.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ConfirmDialog2 ask = latest(ConfirmDialog2.class);
        assertEquals(editor.getString(R.string.Keepediting), ((TextView) ask.findViewById(R.id.dialog_positive)).getText().toString());
        ask.findViewById(R.id.dialog_positive).performClick();
        assertFalse(ask.isShowing());
        assertFalse(editor.isFinishing());

        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ask = latest(ConfirmDialog2.class);
        assertEquals(editor.getString(R.string.Leaveeditor), ((TextView) ask.findViewById(R.id.dialog_negative)).getText().toString());
        ask.findViewById(R.id.dialog_negative).performClick();
        assertTrue(editor.isFinishing());
    }
}
