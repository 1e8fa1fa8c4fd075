/*
 * Robolectric tests that drive the frame editor activity through its menus and dialogs: picking a
 * photo from the home screen, choosing frames, unlocking locked groups with a rewarded ad, adding
 * sticker, text and effect layers, and opening images shared by other apps. Most tests open the
 * editor through helpers that clear the first-open flag, build the activity and wait until the
 * photo layer and the start-up random frame are in place. The dialog helpers read the latest
 * dialog from ShadowDialog and assert its type and visibility, so each tap must bring the expected
 * dialog to the front before the next helper call. Preferences written in one editor are read by a
 * second editor in the same test, which is how unlocks and countdowns are checked to persist.
 */
package com.next.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.next.main.TestSupport.tapMenu;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.next.bean.MenuItem;
import com.next.bean.NE_Photo;
import com.next.womendayphotoframes.R;

import java.io.File;
import java.time.Duration;

import app.dialog.ColorPickerDialog;
import app.dialog.FontDialog;
import app.dialog.FontSizeDialog;
import app.dialog.FrameDialog2;
import app.dialog.RandomDialog;
import app.dialog.RewardUnlockDialog;
import app.dialog.StickerPickerDialog;
import app.dialog.TextEditDialog;
import app.gallery.MultiChoiceActivity;
import app.prefs.PrefsHelper;
import app.util.PrefsUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Frame editor NE_ItemActivity (jobs J9-J14, J37): frames, locked groups, stickers, text, effects, shared images. */
@RunWith(RobolectricTestRunner.class)
public class FrameEditorTest {
    /**
     * A 400 by 300 image created fresh for every test; its file URI is what edit() sends to the
     * editor.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        TestSupport.device();
        photo = TestSupport.photo("in.png", 400, 300);
    }

    @After
    public void tearDown() {
        // The ad fill switch is static, so it is turned off after each test; otherwise a test that
        // enabled it would let later tests load an ad instead of taking the "Rewarded Failed To
        // Load" path.
        RewardedAd.setTestFill(false);
    }

    /**
     * Reads a boolean preference with false as the default, so a key that was never written counts
     * as unset; used to check that unlock and shadow flags were stored.
     */
    private static boolean pref(String key) {
        return PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).getBoolean(key, false);
    }

    private static void skipFirstOpen() {
        // With KEY_SHOWFRAMES_START false the editor does not pop the frames dialog on start,
        // which firstOpenShowsFramesAndRecentListsPickedOnes shows it does when the key is absent;
        // commit writes at once so the value is in place before the activity is built.
        PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).edit().putBoolean("KEY_SHOWFRAMES_START", false).commit();
    }

    /** The editor as the home screen starts it, once its photo and its start-up random frame are in. */
    private NE_ItemActivity open(Intent intent) {
        // Must run before buildActivity, or the frames dialog would open over the editor.
        skipFirstOpen();
        NE_ItemActivity editor = Robolectric.buildActivity(NE_ItemActivity.class, intent).setup().get();
        // First wait: the temporary image view holds a decoded bitmap and is registered in
        // layerItems, meaning the photo has been loaded as a layer.
        assertTrue(TestSupport.await(() -> editor.tempIV != null && editor.tempIV.getDrawable() instanceof BitmapDrawable
                && editor.layerItems.stream().anyMatch(c -> c.view == editor.tempIV)));
        // Second wait: a frame is drawn, photos is non-empty and the random dialog has closed, so
        // every test starts with a frame chosen and no dialog in front.
        assertTrue(TestSupport.await(() -> editor.photoImage != null && editor.photoImage.getDrawable() != null
                && !editor.photos.isEmpty() && !editor.randomDialog.isShowing()));
        return editor;
    }

    /** The intent NE_MainActivity.openTargetActivity builds for the picked photo. */
    private Intent edit() {
        return new Intent(RuntimeEnvironment.getApplication(), NE_ItemActivity.class).setAction(Intent.ACTION_SEND).setData(Uri.fromFile(photo));
    }

    private NE_ItemActivity open() {
        return open(edit());
    }

    private static MenuItem menuItem(NE_ItemActivity editor, int title) {
        // Matches by the resolved title text; findFirst().get() throws NoSuchElementException when
        // no menu item carries that title.
        return (MenuItem) editor.menuItems.stream().filter(m -> editor.getString(title).equals(((MenuItem) m).title)).findFirst().get();
    }

    private static <T extends Dialog> T latest(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the most recently created dialog is of the given type and still showing, so
        // a dismissed dialog or another one in front fails the test.
        assertTrue(type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }

    /** The frames dialog, once its list is in. */
    private static FrameDialog2 frames() {
        // The frame list loads after the dialog appears, so this waits for the adapter as well as
        // for the dialog itself.
        assertTrue(TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof FrameDialog2
                && ((FrameDialog2) ShadowDialog.getLatestDialog()).adapter != null));
        return latest(FrameDialog2.class);
    }

    private static void tapItem(AdapterView<?> grid, int position) {
        // An item click needs the child view at that position, so the grid must have laid out at
        // least position + 1 children; position 1 needs two.
        TestSupport.await(() -> grid.getChildCount() > position);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void pickedPhotoTakesAFrame() {
        NE_MainActivity main = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        main.onStartClick(main.findViewById(android.R.id.content));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MultiChoiceActivity.class.getName(), pick.getComponent().getClassName());
        // Simulates the gallery returning one path under "all_path"; the home screen then starts
        // the editor, whose intent is taken from the next started activity.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[]{photo.getPath()}));
        NE_ItemActivity editor = open(shadowOf(main).getNextStartedActivity());
        assertEquals(Uri.fromFile(photo), editor.photoUri);
        // Kept to detect the frame change by identity, since the new frame loads asynchronously.
        Drawable before = editor.photoImage.getDrawable();

        tapMenu(editor, editor.getString(R.string.Purple));
        FrameDialog2 frames = frames();
        // The Purple group lists two frames; the second is picked.
        assertEquals(2, frames.gridView.getAdapter().getCount());
        NE_Photo frame = frames.photos.get(1);
        tapItem(frames.gridView, 1);
        assertFalse(frames.isShowing());
        assertTrue(TestSupport.await(() -> editor.photoImage.getDrawable() != before));
        // The chosen frame becomes photos[0] and is also stored in photoBox, which the Recent list
        // reads.
        assertEquals(frame.getKey(), editor.photos.get(0).getKey());
        assertTrue(editor.photoBox.getAll().stream().anyMatch(p -> p.getKey().equals(frame.getKey())));
    }

    @Test
    public void lockedGroupStaysLockedWithoutAReward() {
        NE_ItemActivity editor = open();
        // Blue starts locked, so tapping it opens the unlock dialog instead of the frames dialog.
        tapMenu(editor, editor.getString(R.string.Blue));
        RewardUnlockDialog dialog = latest(RewardUnlockDialog.class);
        // With ad fill off the ad load fails and a toast reports it.
        assertTrue(TestSupport.await(() -> "Rewarded Failed To Load".equals(ShadowToast.getTextOfLatestToast())));
        // Without a loaded ad the positive button must not unlock anything; the negative button
        // then closes the dialog.
        dialog.findViewById(R.id.dialog_positive).performClick();
        dialog.findViewById(R.id.dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        // No frames dialog was opened after the dialog closed.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(menuItem(editor, R.string.Blue).unlocked);
        // The unlock flag is stored under the group title followed by "sticker".
        assertFalse(pref(editor.getString(R.string.Blue) + "sticker"));
    }

    @Test
    public void rewardUnlocksGroupForGood() {
        // Fill is enabled before opening so the dialog's ad load succeeds.
        RewardedAd.setTestFill(true);
        NE_ItemActivity editor = open();
        tapMenu(editor, editor.getString(R.string.Blue));
        RewardUnlockDialog dialog = latest(RewardUnlockDialog.class);
        TestSupport.await(() -> dialog.rewardAd != null);
        assertEquals("Show Video Ad", dialog.unlockButton.getText().toString());
        dialog.unlockButton.performClick();
        assertTrue(((TextView) dialog.findViewById(R.id.tvwMess)).getText().toString().startsWith(editor.getString(R.string.Thefeatureisunlocked)));
        assertTrue(menuItem(editor, R.string.Blue).unlocked);
        assertTrue(pref(editor.getString(R.string.Blue) + "sticker"));
        // After an unlock, dismissing the dialog opens that group's frames, the first taken from
        // the blue asset folder.
        dialog.dismiss();
        FrameDialog2 frames = frames();
        assertEquals("file:///android_asset/frames/blue/1.png", frames.photos.get(0).getUrl());
        // White is another locked group; the same dialog instance is reused and its button is
        // disabled because a countdown started after the reward.
        tapMenu(editor, editor.getString(R.string.White));
        assertSame(dialog, latest(RewardUnlockDialog.class));
        assertFalse(dialog.unlockButton.isEnabled());
        // The first reward stores a countdown of 2 minutes in milliseconds, 120000.
        assertEquals(2 * 60 * 1000, PrefsHelper.getPrefs(editor).getInt("CountRewand", 0));

        // A second editor reads the stored preferences: Blue stays unlocked and its frames join
        // the list of 10.
        NE_ItemActivity again = open();
        assertTrue(menuItem(again, R.string.Blue).unlocked);
        assertEquals(10, again.frames.size());
        assertTrue(again.frames.stream().anyMatch(p -> ((NE_Photo) p).getUrl().contains("frames/blue/")));

        // an ad that loads during the countdown, shown once it ends, starts the next, longer countdown
        tapMenu(again, again.getString(R.string.White));
        RewardUnlockDialog waiting = latest(RewardUnlockDialog.class);
        assertFalse(waiting.unlockButton.isEnabled());
        // Idling the main looper for the full 120000 ms lets the countdown end, so the button
        // offers the ad again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("Show Video Ad", waiting.unlockButton.getText().toString());
        waiting.unlockButton.performClick();
        // The next reward stores a longer countdown, 3 minutes or 180000 ms.
        assertEquals(3 * 60 * 1000, PrefsHelper.getPrefs(again).getInt("CountRewand", 0));
    }

    @Test
    public void countdownOverBeforeReopeningLeavesTheAdOnOffer() {
        RewardedAd.setTestFill(true);
        NE_ItemActivity editor = open();
        tapMenu(editor, editor.getString(R.string.Blue));
        RewardUnlockDialog dialog = latest(RewardUnlockDialog.class);
        assertTrue(TestSupport.await(() -> dialog.rewardAd != null));
        dialog.findViewById(R.id.dialog_negative).performClick();
        // Saving a countdown of 1 leaves it over by the time Blue is tapped again, so the ad
        // loaded earlier stays on offer and the button is enabled.
        PrefsUtils.saveCountdown(editor, 1L);
        tapMenu(editor, editor.getString(R.string.Blue));
        assertSame(dialog, latest(RewardUnlockDialog.class));
        assertTrue(dialog.unlockButton.isEnabled());
        dialog.unlockButton.performClick();
        assertTrue(menuItem(editor, R.string.Blue).unlocked);
    }

    @Test
    public void backOnTheUnlockDialogTellsItsListenerOnce() {
        NE_ItemActivity editor = open();
        tapMenu(editor, editor.getString(R.string.Blue));
        RewardUnlockDialog dialog = latest(RewardUnlockDialog.class);
        // The wrapper delegates all three callbacks to the editor's own listener, so behaviour is
        // unchanged while onDismissed calls are counted.
        RewardUnlockDialog.UnlockListener item = dialog.listener;
        int[] closed = {0};
        dialog.listener = new RewardUnlockDialog.UnlockListener() {
            public void onUnlocked() {
                item.onUnlocked();
            }

            public void onAdStarted() {
                item.onAdStarted();
            }

            public void onDismissed() {
                closed[0]++;
                item.onDismissed();
            }
        };
        // Back must both close the dialog and report onDismissed exactly once; a second call would
        // make the count 2.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertEquals(1, closed[0]);
    }

    @Test
    public void firstOpenShowsFramesAndRecentListsPickedOnes() {
        // Built without skipFirstOpen, so the first-open flag is absent and the editor opens the
        // Purple frames with a toast, then stores the flag as false.
        NE_ItemActivity editor = Robolectric.buildActivity(NE_ItemActivity.class, edit()).setup().get();
        FrameDialog2 frames = frames();
        assertEquals(editor.getString(R.string.Purple), frames.currentKey);
        assertEquals(editor.getString(R.string.SelectAFrames), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getPrefs(editor).getBoolean("KEY_SHOWFRAMES_START", true));
        tapMenu(editor, editor.getString(R.string.Recent));
        // With nothing picked yet, Recent only shows a toast.
        assertEquals("List recent is empty.", ShadowToast.getTextOfLatestToast());
        // Picking frame 0 records it, so the next Recent tap switches the dialog's key and lists
        // that one frame.
        tapItem(frames.gridView, 0);
        tapMenu(editor, editor.getString(R.string.Recent));
        assertEquals(editor.getString(R.string.Recent), frames.currentKey);
        TestSupport.await(() -> frames.gridView.getAdapter().getCount() == 1);
        assertEquals(frames.photos, editor.photos);
        assertEquals(1, frames.gridView.getAdapter().getCount());
    }

    @Test
    public void randomFrameReplacesTheFrame() {
        NE_ItemActivity editor = open();
        Drawable before = editor.photoImage.getDrawable();
        // The random dialog closes by itself once a new frame is applied, and that frame comes
        // from the editor's frames list.
        tapMenu(editor, editor.getString(R.string.Random));
        assertTrue(latest(RandomDialog.class).isShowing());
        assertTrue(TestSupport.await(() -> !editor.randomDialog.isShowing() && editor.photoImage.getDrawable() != before));
        assertTrue(editor.frames.contains(editor.photos.get(0)));
    }

    @Test
    public void stickerAndClipArtBecomeLayers() {
        NE_ItemActivity editor = open();
        // Each of the three sticker menus adds one layer per pick, and the new layer becomes the
        // current view.
        for (String title : new String[]{"Comic", editor.getString(R.string.Art), editor.getString(R.string.Writing)}) {
            int layers = editor.layerItems.size();
            tapMenu(editor, title);
            StickerPickerDialog picker = latest(StickerPickerDialog.class);
            tapItem(picker.gridView, 1);
            assertEquals(layers + 1, editor.layerItems.size());
            View layer = editor.layerItems.get(layers).view;
            assertTrue(TestSupport.await(() -> editor.currentIV == layer && editor.currentIV.getDrawable() != null));
            // Dismissed so the next loop pass finds the new picker as the latest dialog.
            picker.dismiss();
        }
        assertFalse(editor.isPristine);
    }

    @Test
    public void textLayerWithFontSizeColourAndShadow() {
        NE_ItemActivity editor = open();
        tapMenu(editor, editor.getString(R.string.Text));
        // In the Text menu, item 1 opens the text editor dialog instead of adding a sticker.
        tapItem(latest(StickerPickerDialog.class).gridView, 1);
        TextEditDialog text = latest(TextEditDialog.class);
        text.textInput.setText("Hi");

        text.fontButton.performClick();
        FontDialog fonts = latest(FontDialog.class);
        // Three fonts are listed; picking index 1 applies its typeface and labels the button with
        // the numbered font name.
        assertTrue(TestSupport.await(() -> fonts.gridView.getAdapter().getCount() == 3));
        tapItem(fonts.gridView, 1);
        assertSame(text.typeface, text.textInput.getTypeface());
        assertEquals("2. DejaVuSans", text.fontButton.getText().toString());

        text.findViewById(R.id.btnFSize).performClick();
        // Size grid position 6 stores a text size of 30.
        tapItem(latest(FontSizeDialog.class).sizeGrid, 6);
        assertEquals(30, PrefsHelper.getPrefs(editor).getInt("KEY_TEXTSIZE", 0));

        text.colorButton.performClick();
        ColorPickerDialog colours = latest(ColorPickerDialog.class);
        View panel = colours.colorPickerView;
        assertTrue(TestSupport.await(() -> panel.getWidth() > 0));
        // Offsets are in dp scaled to pixels: the tap lands 50 dp from the right edge and 10 dp
        // from the top, where the test expects a strong red.
        float d = panel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time act as a tap on the panel.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, panel.getWidth() - 50 * d, 10 * d, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, panel.getWidth() - 50 * d, 10 * d, 0));
        colours.findViewById(R.id.dialog_positive).performClick();
        int colour = text.textInput.getCurrentTextColor();
        assertEquals(colours.colorPickerView.getColor(), colour);
        assertTrue(Color.red(colour) > 200 && Color.green(colour) < 50);

        ((CheckBox) text.findViewById(R.id.tbShadow)).setChecked(true);
        // Checking the shadow box sets a shadow radius of 2 on the text and stores KEY_SHADOW2.
        assertEquals(2f, text.textInput.getShadowRadius(), 0f);
        assertTrue(pref("KEY_SHADOW2"));

        int layers = editor.layerItems.size();
        // OK adds the text as a new current layer, closes the dialog and saves the typed text.
        text.okButton.performClick();
        assertEquals(layers + 1, editor.layerItems.size());
        assertSame(editor.currentIV, editor.layerItems.get(layers).view);
        assertFalse(text.isShowing());
        assertEquals("Hi", PrefsHelper.getPrefs(editor).getString("KEY_SMSTEXT_DIALOG", ""));
    }

    @Test
    public void effectOverlayWithTransparency() {
        NE_ItemActivity editor = open();
        tapMenu(editor, editor.getString(R.string.Effect));
        StickerPickerDialog picker = latest(StickerPickerDialog.class);
        // Picking an effect shows the overlay and the transparency bar.
        tapItem(picker.gridView, 1);
        assertEquals(View.VISIBLE, editor.overlayImage.getVisibility());
        assertTrue(TestSupport.await(() -> editor.overlayImage.getDrawable() != null && editor.alphaSeekBar.getVisibility() == View.VISIBLE));
        SeekBar bar = editor.alphaSeekBar;
        bar.setProgress(bar.getMax() / 2);
        // The tolerance covers integer division on an odd max: with 255, 127/255 is about 0.498.
        assertEquals(0.5f, editor.overlayImage.getAlpha(), 0.01f);
        // Picking the same effect again hides both the overlay and the bar.
        tapItem(picker.gridView, 1);
        assertEquals(View.GONE, editor.overlayImage.getVisibility());
        assertEquals(View.GONE, editor.alphaSeekBar.getVisibility());
    }

    @Test
    public void sharedImageOpensInTheEditor() {
        // other apps share a content uri, whose path is no file
        ContentValues row = new ContentValues();
        // The media row points its DATA column at the test file, so the content URI resolves to
        // real image bytes.
        row.put(MediaStore.MediaColumns.DATA, photo.getPath());
        Uri content = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, content);
        // Resolving through the package manager checks that the manifest routes image shares to
        // the editor.
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0).activityInfo;
        assertEquals(NE_ItemActivity.class.getName(), target.name);
        NE_ItemActivity editor = open(share.setClassName(target.packageName, target.name));
        assertEquals(content, editor.photoUri);
        // A non-zero width shows the image was decoded from the content URI.
        assertNotEquals(0, editor.tempIV.getDrawable().getIntrinsicWidth());
    }
}
