/*
 * Robolectric tests follow the grid collage from home's collage button through the photo-count
 * screen and the multi-photo picker into NE_GridActivity, then drive its tool menu, cell popups,
 * layers, dialogs and save. open() stores the activity controller in a field so a test can destroy
 * the screen later, and every test waits on filled() before it touches a cell. tool() and choose()
 * find menu entries by type or title in menuItems, whose order matches the children of
 * functionList's first row; choose() then clicks an item in the picker dialog that entry opened.
 * The pixel checks run under native graphics and count strongly red or blue pixels where each
 * cell's photo should be.
 */
package com.next.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.next.bean.GridCell2;
import com.next.bean.MenuItem;
import com.next.womendayphotoframes.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.dialog.ColorPickerDialog;
import app.gallery.MultiChoiceActivity;
import app.prefs.PrefsHelper;
import app.util.PrefsUtils;
import config.AppSettings;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSeekBar;

/** The grid collage (issue 14): home "Collage" -> photo count -> picker -> NE_GridActivity. */
@RunWith(RobolectricTestRunner.class)
public class GridCollageTest {
    /**
     * A 400x300 landscape photo.
     */
    private File a;
    /**
     * A 300x400 portrait photo, so every template has to fit both shapes.
     */
    private File b;
    /**
     * Set by open(); the save test destroys the screen through it to check cleanup.
     */
    private ActivityController<NE_GridActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.device();
        a = TestSupport.photo("a.png", 400, 300);
        b = TestSupport.photo("b.jpg", 300, 400);
    }

    private NE_GridActivity open() {
        // Two photos, a then b, unless a test passes its own.
        return open(a, b);
    }

    /** Home "Collage", the count of photos, the picker answers with them; the collage screen they lead to. */
    private NE_GridActivity open(File... photos) {
        NE_MainActivity main = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        // onGridClick ignores which view it gets; the blank view only satisfies the signature.
        main.onGridClick(new View(main));
        Intent next = shadowOf(main).getNextStartedActivity();
        NE_GridFrameActivity count = Robolectric.buildActivity(NE_GridFrameActivity.class, next).setup().get();
        ViewGroup buttons = (ViewGroup) count.findViewById(android.R.id.content);
        ((ViewGroup) buttons.getChildAt(0)).findViewWithTag(String.valueOf(photos.length)).performClick();
        Intent pick = shadowOf(count).getNextStartedActivity();
        assertEquals(MultiChoiceActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is told how many photos to return through KEY_NUMBER_PHOTO.
        assertEquals(photos.length, pick.getIntExtra("KEY_NUMBER_PHOTO", 0));
        String[] paths = new String[photos.length];
        for (int i = 0; i < paths.length; i++) paths[i] = photos[i].getPath();
        // The picker answers with the chosen paths in the "all_path" string array; the count
        // screen then starts the collage screen with them.
        shadowOf(count).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("all_path", paths));
        controller = Robolectric.buildActivity(NE_GridActivity.class, shadowOf(count).getNextStartedActivity()).setup();
        NE_GridActivity grid = controller.get();
        // Photos decode in the background; await's result is not asserted here, and the callers
        // check filled() again where it matters.
        TestSupport.await(() -> filled(grid));
        return grid;
    }

    /**
     * True once every cell shows a drawable; an empty cell list also gives true.
     */
    private static boolean filled(NE_GridActivity grid) {
        for (GridCell2 cell : grid.currentFrame.cells) {
            if (cell.getImageView().getDrawable() == null) return false;
        }
        return true;
    }

    /** Taps the tool menu entry of that type (or with that title). */
    private static void tool(NE_GridActivity grid, int type, int title) {
        // Child i of the first row of functionList is the view for menuItems entry i, so indices
        // match.
        ViewGroup row = (ViewGroup) grid.functionList.getChildAt(0);
        for (int i = 0; i < grid.menuItems.size(); i++) {
            MenuItem item = grid.menuItems.get(i);
            // && binds before ||: an entry matches on its type, or on its title when title is
            // non-zero. Callers pass type -1 to match by title alone. Every match is clicked, not
            // just the first.
            if (item.type == type || title != 0 && grid.getString(title).equals(item.title)) row.getChildAt(i).performClick();
        }
    }

    /** Taps the tool menu entry of that type, then the picker's item at that position. */
    private static void choose(NE_GridActivity grid, int type, int position) {
        tool(grid, type, 0);
        // A null view is enough for performItemClick; the position is also passed as the row id.
        grid.stickerDialog.gridView.performItemClick(null, position, position);
    }

    /** Each cell's photo is whole: four in five of the pixels over its place within the cell's margins, in the picture of the panel (the small shape picker aside), are its red or blue. */
    private static void assertPhotosWhole(NE_GridActivity grid, Bitmap picture) {
        int[] origin = new int[2];
        // Cell bounds come back in window coordinates; subtracting the panel's window origin turns
        // them into pixel positions in a bitmap of the panel.
        grid.mainPanel.getLocationInWindow(origin);
        for (GridCell2 cell : grid.currentFrame.cells) {
            Rect place = new Rect();
            // The cell's grandparent is the view holding the photo inside the cell's margins.
            assertTrue(((View) cell.getImageView().getParent().getParent()).getGlobalVisibleRect(place));
            place.offset(-origin[0], -origin[1]);
            int photo = 0, all = 0;
            // Every fourth pixel in both directions is sampled to keep the count cheap.
            for (int x = place.left; x < place.right; x += 4) {
                for (int y = place.top; y < place.bottom; y += 4, all++) {
                    int pixel = picture.getPixel(x, y);
                    // A photo pixel has green under 60, one of red or blue over 190, and the other
                    // under 60, which matches the red or blue of the test photos and rejects the
                    // teal shape rims.
                    if (Color.green(pixel) < 60 && Math.max(Color.red(pixel), Color.blue(pixel)) > 190
                            && Math.min(Color.red(pixel), Color.blue(pixel)) < 60) photo++;
                }
            }
            // Integer division: with 7 samples, 7*4/5 is 5, so 6 photo pixels are needed; with 100
            // samples, 81 are needed.
            assertTrue(photo + " of " + all, photo > all * 4 / 5);
        }
    }

    /** J28: the photos fill a template's cells, whole on screen, the options below; template, form mode and border pattern change the grid. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosFillTemplateAndLayoutChanges() {
        NE_GridActivity grid = open();
        assertPhotosWhole(grid, TestSupport.render(grid.mainPanel));
        // Index of the layouts entry (type 102) within menuItems, which is also its index in the
        // menu row.
        int layouts = grid.menuItems.indexOf(grid.menuItems.stream().filter(m -> m.type == 102).findFirst().get());
        // A real on-screen tap, rather than performClick, also checks that the entry is visible
        // and can be hit.
        TestSupport.tapOnScreen(((ViewGroup) grid.functionList.getChildAt(0)).getChildAt(layouts));
        assertTrue(grid.stickerDialog != null && grid.stickerDialog.isShowing());
        assertEquals(102, grid.stickerDialog.currentCategory.type);
        // photoUris keeps the picker's order, a then b.
        assertEquals(Arrays.asList(Uri.fromFile(a), Uri.fromFile(b)), grid.photoUris);
        assertEquals(2, grid.currentFrame.cells.size());
        assertTrue(filled(grid));
        LinearLayout container = grid.findViewById(R.id.include);
        // The template's view is the first child of the include container.
        assertSame(grid.currentFrame.view, container.getChildAt(0));

        int before = grid.currentFrame.id;
        // Picking position 1 when the current template id is 1, and position 0 otherwise, always
        // picks a different template.
        choose(grid, 102, before == 1 ? 1 : 0);
        assertNotEquals(before, grid.currentFrame.id);
        // The new template's view replaces the old one at index 0 rather than being added beside
        // it.
        assertSame(grid.currentFrame.view, container.getChildAt(0));
        assertTrue(TestSupport.await(() -> filled(grid)));

        // Type 103 at position 3 sets layoutMode 3, and the container height then equals
        // layoutHeight.
        choose(grid, 103, 3);
        assertEquals(3, grid.layoutMode);
        assertEquals(grid.layoutHeight, container.getLayoutParams().height);

        // Type 100 at position 2 selects bborder8 as the border.
        choose(grid, 100, 2);
        assertEquals(R.drawable.bborder8, grid.borderResId);
        for (GridCell2 cell : grid.currentFrame.cells) {
            // Drawables loaded from one resource share a ConstantState, so this checks each
            // border's background came from bborder8 without comparing pixels.
            assertEquals(grid.getDrawable(R.drawable.bborder8).getConstantState(),
                    cell.getBorderView().getBackground().getConstantState());
        }
    }

    private static void action(GridCell2 cell, int row) {
        cell.getActionButton().performClick();
        // The cell's action menu opens as a PopupWindow; its content view's children are the menu
        // rows.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(row).performClick();
    }

    /** J27: a cell's photo is replaced, rotated, flipped and swapped by dragging; layers are reordered. */
    @Test
    public void cellPhotoReplaceRotateFlipSwapAndLayerOrder() throws Exception {
        NE_GridActivity grid = open();
        GridCell2 first = grid.currentFrame.cells.get(0);
        GridCell2 second = grid.currentFrame.cells.get(1);
        File c = TestSupport.photo("c.png", 200, 100);
        // Row 1 replaces the photo through the picker; the answer uses the same "all_path" array
        // as the first pick.
        action(first, 1);
        Intent pick = shadowOf(grid).getNextStartedActivityForResult().intent;
        shadowOf(grid).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[]{c.getPath()}));
        // Only slot 0 changes: photoUris becomes [c, b].
        assertTrue(TestSupport.await(() -> Uri.fromFile(c).equals(grid.photoUris.get(0))));

        action(second, 2);
        // Row 2 turns the photo by 45 degrees on the view itself.
        assertEquals(45f, second.getImageView().getRotation(), 0f);
        action(second, 4);
        float[] flip = new float[9];
        // Row 4 redraws the bitmap through a matrix; a horizontal scale of -1 and a vertical scale
        // of 1 mirror it left to right only.
        shadowOf(((BitmapDrawable) second.getImageView().getDrawable()).getBitmap()).getCreatedFromMatrix().getValues(flip);
        assertEquals(-1f, flip[Matrix.MSCALE_X], 0f);
        assertEquals(1f, flip[Matrix.MSCALE_Y], 0f);

        Drawable shown0 = first.getImageView().getDrawable();
        Drawable shown1 = second.getImageView().getDrawable();
        // A long press starts the drag; the drop's local state names the source view, which is how
        // the target finds the photo to swap with.
        first.getImageView().performLongClick();
        second.getImageView().dispatchDragEvent(DragEventBuilder.newBuilder()
                .setAction(DragEvent.ACTION_DROP).setLocalState(first.getImageView()).build());
        // The slots swap, turning [c, b] into [b, c].
        assertEquals(Arrays.asList(Uri.fromFile(b), Uri.fromFile(c)), grid.photoUris);
        assertTrue(TestSupport.await(() -> filled(grid) && first.getImageView().getDrawable() != shown0
                && second.getImageView().getDrawable() != shown1));

        // Two sticker layers added from the type-13 picker, at positions 0 and 1.
        choose(grid, 13, 0);
        choose(grid, 13, 1);
        assertTrue(TestSupport.await(() -> grid.editPanel.getChildCount() == 2));
        View bottom = grid.layerViews.get(0);
        View top = grid.layerViews.get(1);
        // A long press on row 1 picks that layer up for dragging within the list.
        grid.layerList.getOnItemLongClickListener().onItemLongClick(grid.layerList, null, 1, 1);
        View row0 = grid.layerList.getChildAt(0);
        // Releasing over row 0 drops it there; the coordinates are just inside row 0's top-left
        // corner.
        grid.layerList.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, row0.getX() + 1, row0.getY() + 1, 0));
        assertTrue(TestSupport.await(() -> grid.editPanel.getChildAt(0) == top));
        // The moved layer is now first in both layerViews and editPanel's children, so the two
        // orders are kept in step.
        assertEquals(Arrays.asList(top, bottom), grid.layerViews);
        assertSame(bottom, grid.editPanel.getChildAt(1));
    }

    /** J27: the cell's photo through the system chooser (180) and through the crop picker (190), whose output stays for the slot. */
    @Test
    public void chooserAndCropPickerReplaceTheCellPhoto() throws Exception {
        NE_GridActivity grid = open();
        File c = TestSupport.photo("c.png", 200, 100);
        // KEY_METHOD_SELECTPHOTO chooses how a cell's photo is picked; the stored value comes back
        // as the request code.
        PrefsUtils.putInt(180, grid, "KEY_METHOD_SELECTPHOTO");
        action(grid.currentFrame.cells.get(0), 1);
        ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(180, pick.requestCode);
        // The chooser path reads the picture from the result's data uri.
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(c)));
        assertTrue(TestSupport.await(() -> Uri.fromFile(c).equals(grid.photoUris.get(0))));

        // With 190, the result carries no data: the screen reads tempDir/temp.jpg, which must be
        // written before the result arrives.
        PrefsUtils.putInt(190, grid, "KEY_METHOD_SELECTPHOTO");
        action(grid.currentFrame.cells.get(1), 1);
        pick = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(190, pick.requestCode);
        File cropped = TestSupport.photo(new File(AppSettings.tempDir, "temp.jpg"), 100, 100);
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertTrue(TestSupport.await(() -> Uri.fromFile(cropped).equals(grid.photoUris.get(1))));
        // The cropped file is not deleted after use, since slot 1 now points at it.
        assertTrue(cropped.exists());
    }

    /** A two-finger sticker gesture; the fingers at (x, y) pairs, the second finger going down first. */
    private static MotionEvent fingers(int action, float... xy) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indices, 0 then 1.
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Down time 0 and event time 10 for every event; pressure and size 1, with no meta state,
        // buttons or flags.
        return MotionEvent.obtain(0, 10, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** J29: a photo added as a layer turns about its centre under two turning fingers. */
    @Test
    public void photoLayerTurnsAboutItsCentre() throws Exception {
        NE_GridActivity grid = open();
        // Type 5 adds a photo layer through the crop picker with request code 191, read back from
        // tempDir/temp.jpg.
        tool(grid, 5, 0);
        ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(191, pick.requestCode);
        TestSupport.photo(new File(AppSettings.tempDir, "temp.jpg"), 200, 100);
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertTrue(TestSupport.await(() -> grid.layerViews.size() == 1));
        ImageView sticker = grid.selectedLayer;
        // The drawable's own centre, 100,50 for the 200x100 photo, is mapped through the image
        // matrix before and after the gesture.
        float[] centre = {sticker.getDrawable().getIntrinsicWidth() / 2f, sticker.getDrawable().getIntrinsicHeight() / 2f};
        float[] before = centre.clone();
        sticker.getImageMatrix().mapPoints(before);
        sticker.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100, 100));
        // ACTION_POINTER_DOWN shifted by pointer index 1 reports that the second pointer went
        // down.
        sticker.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
        // The fingers go from (100,100)-(200,100) to (150,50)-(150,150): same midpoint 150,100 and
        // same 100 px span, but the line between them turns by 90 degrees, so only rotation should
        // change.
        sticker.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 150, 50, 150, 150));
        // The same move is sent a second time; the assertions hold after both.
        sticker.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 150, 50, 150, 150));
        assertEquals(90f, Math.abs(grid.selectedLayer.getmRotationDegrees()), 0.01f);
        sticker.getImageMatrix().mapPoints(centre);
        // A 1 px tolerance allows for float rounding in the matrix.
        assertEquals(before[0], centre[0], 1f);
        assertEquals(before[1], centre[1], 1f);
    }

    /** J27: a cell's shape picker opens the shapes of its form; the chosen one shows in it and marks the collage changed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cellShapePickerLoadsShape() {
        NE_GridActivity grid = open();
        // Marking the collage saved first shows that the shape choice alone marks it changed
        // again.
        grid.setSaved(true);
        ViewGroup cell = (ViewGroup) grid.currentFrame.cells.get(0).getActionButton().getParent();
        // Child 3 of the cell is its shape picker.
        ImageView shape = (ImageView) cell.getChildAt(3);
        Drawable placeholder = shape.getDrawable();
        shape.performClick();
        // The shape list follows the template's form: mode 0 for template 1, otherwise 1.
        assertEquals(grid.currentFrame.id == 1 ? 0 : 1, grid.frameListMode);
        GridView shapes = grid.frameDialog.findViewById(R.id.lvItem);
        shapes.performItemClick(null, 0, 0);
        assertTrue(TestSupport.await(() -> shape.getDrawable() != null && shape.getDrawable() != placeholder));
        // the shape rims the cell; its photo shows through the middle
        assertTrue(TestSupport.await(() -> shape.getWidth() == cell.getWidth()));
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        // 10 px left of the cell's centre the shape must let the photo through, so the rendered
        // pixel is the photo's red.
        int middle = TestSupport.render(cell.getRootView()).getPixel(at[0] + cell.getWidth() / 2 - 10, at[1] + cell.getHeight() / 2);
        assertEquals(Color.RED, middle);
        // The shape choice counts as an edit: the editor is no longer idle and the unsaved-status
        // view shows.
        assertFalse(grid.editorIdle);
        assertEquals(View.VISIBLE, grid.saveStatusView.getVisibility());
    }

    /** J29: caption, background colour, both border sizes, frame overlay, sticker and text layers. */
    @Test
    public void captionColourBordersFrameStickerText() {
        NE_GridActivity grid = open();
        tool(grid, -1, R.string.Caption);
        grid.captionDialog.textField.setText("Party");
        grid.captionDialog.okButton.performClick();
        assertEquals("Party", grid.captionView.getText().toString());
        // The caption is also stored under KEY_CAPTION_TEXT for the next collage.
        assertEquals("Party", PrefsHelper.getPrefs(grid).getString("KEY_CAPTION_TEXT", ""));

        tool(grid, -1, R.string.Color);
        ColorPickerDialog colours = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        colours.colorPickerView.setColor(Color.RED, true);
        colours.findViewById(R.id.dialog_positive).performClick();
        assertEquals(Color.RED, grid.backgroundColor);
        // PorterDuffColorFilter compares by colour and mode, so this checks a MULTIPLY tint of red
        // on the panel's background.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY),
                grid.mainPanelSub.getBackground().getColorFilter());

        tool(grid, -1, R.string.Size);
        // seekBar1 sets the inner border of each cell; seekBar2 sets the outer margin around the
        // frame container.
        slide(grid.findViewById(R.id.seekBar1), 12);
        slide(grid.findViewById(R.id.seekBar2), 20);
        assertEquals(12, PrefsUtils.getInt(0, grid, "KEY_BORDER_SIZE"));
        assertEquals(20, PrefsUtils.getInt(0, grid, "KEY_BORDER2_SIZE"));
        for (GridCell2 cell : grid.currentFrame.cells) {
            assertEquals(12, ((ViewGroup.MarginLayoutParams) cell.getBorderView().getLayoutParams()).leftMargin);
        }
        assertEquals(20, ((ViewGroup.MarginLayoutParams) grid.frameContainer.getLayoutParams()).topMargin);

        // Type 11 at position 1 shows a frame overlay.
        choose(grid, 11, 1);
        assertTrue(TestSupport.await(() -> grid.frameView.getDrawable() != null));
        assertEquals(View.VISIBLE, grid.frameView.getVisibility());
        // Choosing the same overlay a second time hides it.
        grid.stickerDialog.gridView.performItemClick(null, 1, 1);
        assertEquals(View.GONE, grid.frameView.getVisibility());

        choose(grid, 13, 0);
        assertTrue(TestSupport.await(() -> grid.layerViews.size() == 1
                && ((ImageView) grid.layerViews.get(0)).getDrawable() != null));
        tool(grid, -1, R.string.Text);
        // Item 0 of the text picker opens the text editor dialog.
        grid.stickerDialog.gridView.performItemClick(null, 0, 0);
        grid.textEditDialog.textInput.setText("Hello");
        // The text field is given time to be laid out before OK, because an unmeasured field has
        // width 0.
        TestSupport.await(() -> grid.textEditDialog.textInput.getWidth() > 0);
        grid.textEditDialog.okButton.performClick();
        assertEquals(2, grid.layerViews.size());
        assertEquals(2, grid.editPanel.getChildCount());
    }

    private static void slide(SeekBar bar, int value) {
        ShadowSeekBar shadow = shadowOf(bar);
        // A drag is imitated: start tracking, change the progress, stop tracking, so handlers that
        // act on either start or stop see the change.
        shadow.getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(value);
        shadow.getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Presses the latest dialog's button with that label. */
    private static void press(int label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        String text = dialog.getContext().getString(label);
        // findViewsWithText matches any text that contains the label, ignoring case, so the loop
        // below clicks only views whose whole text equals it.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equalsIgnoreCase(text)) view.performClick();
        }
    }

    private static void back(NE_GridActivity grid) {
        ((ViewGroup) grid.findViewById(R.id.topBar)).getChildAt(0).performClick();
    }

    /** Save, the screen drawn first so that its photos' fades are over: the result screen it starts, the picture written read back through its uri. */
    private static Bitmap save(NE_GridActivity grid, Runnable answer) throws Exception {
        TestSupport.render(grid.getWindow().getDecorView());
        // The answer runnable is for the dialog that a second save asks; on a first save nothing
        // is shown and it does nothing.
        grid.saveButton.performClick();
        answer.run();
        // peekNextStartedActivity leaves the intent in place; getNextStartedActivity on the next
        // line consumes it.
        TestSupport.await(() -> shadowOf(grid).peekNextStartedActivity() != null);
        Intent result = shadowOf(grid).getNextStartedActivity();
        assertEquals(NE_ResuitActivity.class.getName(), result.getComponent().getClassName());
        // The result screen's data uri points at the picture just written, which is decoded back
        // for pixel checks.
        try (InputStream in = grid.getContentResolver().openInputStream(result.getData())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Save: the collage file and the result screen, no shape pickers in it but a chosen shape; a second save asks; back asks while changed; temp files go on close. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveReplaceOrNewBackAndTempFiles() throws Exception {
        NE_GridActivity grid = open();
        // While the collage has unsaved changes, back asks first; Keepediting leaves the screen
        // open.
        back(grid);
        press(R.string.Keepediting);
        assertFalse(grid.isFinishing());

        File folder = new File(AppSettings.getFolderPath(grid));
        Bitmap saved = save(grid, () -> { });
        // outputName is the file name of the last save inside the save folder.
        File first = new File(folder, grid.outputName);
        assertTrue(first.length() > 0);
        assertPhotosWhole(grid, saved);
        // no shape chosen: where each picker shows on screen, the saved picture holds the photo's red
        int[] origin = new int[2];
        grid.mainPanel.getLocationInWindow(origin);
        for (GridCell2 cell : grid.currentFrame.cells) {
            int[] at = new int[2];
            cell.shapePicker.getLocationInWindow(at);
            // With no shape chosen, the picker's place in the saved picture shows the photo's red,
            // so the pickers are not drawn into the saved image.
            TestSupport.assertNear(Color.RED, saved.getPixel(at[0] - origin[0] + cell.shapePicker.getWidth() / 2,
                    at[1] - origin[1] + cell.shapePicker.getHeight() / 2));
        }

        // the pickers are back: one opens the shape list, its shape is saved over the cell's photo
        View picker = grid.currentFrame.cells.get(0).shapePicker;
        ViewGroup cell = (ViewGroup) picker.getParent();
        // After saving, the pickers are still on screen and still open the shape list.
        TestSupport.tapOnScreen(picker);
        assertTrue(grid.frameDialog.isShowing());
        ((GridView) grid.frameDialog.findViewById(R.id.lvItem)).performItemClick(null, 0, 0);
        assertTrue(TestSupport.await(() -> picker.getWidth() == cell.getWidth()));
        Bitmap screen = TestSupport.render(grid.mainPanel);
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        int x = at[0] - origin[0], y = at[1] - origin[1] + cell.getHeight() / 2;
        // the shape's rim, teal, on the cell's middle row
        while (Color.green(screen.getPixel(x, y)) < 120 || Color.red(screen.getPixel(x, y)) > 80) x++;
        // A second save asks; Replace writes over the first file.
        saved = save(grid, () -> press(R.string.Replace));
        // Two pixels inside the rim, the saved picture matches the screen, so the chosen shape is
        // saved over the photo.
        TestSupport.assertNear(screen.getPixel(x + 2, y), saved.getPixel(x + 2, y));
        assertEquals(first.getName(), grid.outputName);
        // Replace keeps the file name and the folder still holds one file.
        assertEquals(1, folder.list().length);
        save(grid, () -> press(R.string.Savetonewphoto));
        // Save to new photo picks a fresh name and adds a second file.
        assertNotEquals(first.getName(), grid.outputName);
        assertEquals(2, folder.list().length);

        // A finished save hides the unsaved-status view.
        assertEquals(View.GONE, grid.saveStatusView.getVisibility());
        // Rotating a cell counts as a change, so the next back press asks again.
        action(grid.currentFrame.cells.get(0), 2);
        back(grid);
        press(R.string.Leaveeditor);
        assertTrue(grid.isFinishing());
        // A file placed in tempDir after the screen finishes; destroying the screen removes it.
        File temp = TestSupport.photo(new File(AppSettings.tempDir, "temp3.jpg"), 10, 10);
        controller.destroy();
        assertFalse(temp.exists());
    }

    /** Stored border sizes shape the next collage; three photos in rows of two, the third across its row on screen and saved; back on the size panel goes back to the tools; a blank caption hides it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storedSizesThreePhotosBackOnPanelBlankCaption() throws Exception {
        // Sizes 7 and 9 are stored before the collage opens, so the new screen reads them instead
        // of defaults.
        PrefsUtils.putInt(7, RuntimeEnvironment.getApplication(), "KEY_BORDER_SIZE");
        PrefsUtils.putInt(9, RuntimeEnvironment.getApplication(), "KEY_BORDER2_SIZE");
        File c = TestSupport.photo("c.png", 200, 100);
        NE_GridActivity grid = open(a, b, c);
        assertEquals(Arrays.asList(Uri.fromFile(a), Uri.fromFile(b), Uri.fromFile(c)), grid.photoUris);
        // rows of two: the third photo, alone in its row, fills it on screen and in the saved picture
        choose(grid, 102, 2);
        assertEquals(3, grid.currentFrame.id);
        assertEquals(3, grid.currentFrame.cells.size());
        assertTrue(TestSupport.await(() -> filled(grid)));
        assertPhotosWhole(grid, TestSupport.render(grid.mainPanel));
        // The saved picture must keep each photo whole, just as the screen does.
        assertPhotosWhole(grid, save(grid, () -> { }));
        for (GridCell2 cell : grid.currentFrame.cells) {
            assertEquals(7, ((ViewGroup.MarginLayoutParams) cell.getBorderView().getLayoutParams()).leftMargin);
        }
        // The outer size appears as a margin of the frame container, checked here on its bottom
        // side.
        assertEquals(9, ((ViewGroup.MarginLayoutParams) grid.frameContainer.getLayoutParams()).bottomMargin);

        tool(grid, -1, R.string.Size);
        // The size tool flips the menu to its second panel.
        assertEquals(1, grid.menuFlipper.viewAnimator.getDisplayedChild());
        // Back on that panel returns to the tool list and does not finish the screen.
        grid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, grid.menuFlipper.viewAnimator.getDisplayedChild());
        assertFalse(grid.isFinishing());

        tool(grid, -1, R.string.Caption);
        // A caption of spaces only is treated as empty and hides the caption.
        grid.captionDialog.textField.setText("  ");
        grid.captionDialog.okButton.performClick();
        assertEquals(View.GONE, grid.captionView.getVisibility());
        // Hiding the caption leaves the outer border margin at the stored 9.
        assertEquals(9, ((ViewGroup.MarginLayoutParams) grid.frameContainer.getLayoutParams()).bottomMargin);
    }
}
