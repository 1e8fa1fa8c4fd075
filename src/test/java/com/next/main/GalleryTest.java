/*
 * Robolectric tests drive the saved-photo gallery and its full-screen viewer through their real
 * entry points: home's gallery button starts the gallery, and tapping a grid item starts the
 * viewer. saved() seeds the save folder with picture files and gives each a media-store row, so
 * the screens' listing can find them; files without a row, such as a text file, are left out.
 * Deletes go through a media-store consent request, which consentToDelete answers by deleting each
 * row itself and then returning OK. answer() replays the pause, result, resume order of a
 * permission dialog. The only state the tests share is the save folder, resolved in setUp.
 */
package com.next.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import com.next.womendayphotoframes.R;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;

import androidx.core.content.FileProvider;
import app.dialog.PhotoDetailDialog;
import config.AppSettings;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Saved-photo gallery (jobs J30-J33): browse, rename the folder, delete several, full-screen viewer. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Save folder read from AppSettings for the application; saved() writes into it, and the
     * rename test reaches its sibling through getParentFile().
     */
    private File folder;

    @Before
    public void setUp() {
        TestSupport.device();
        // Read after TestSupport.device() has run, so the path reflects whatever state that call
        // leaves.
        folder = new File(AppSettings.getFolderPath(RuntimeEnvironment.getApplication()));
    }

    /** A picture in the save folder, known to the media store as the device's scanner would have it. */
    private File saved(String name, int w, int h, long modified) throws Exception {
        File file = TestSupport.photo(new File(folder, name), w, h);
        // The last-modified time decides the order: the gallery lists the newest file first, so
        // 1_700_000_000_000 comes before 1_600_000_000_000.
        file.setLastModified(modified);
        ContentValues row = new ContentValues();
        // Only the DATA path is set; the row's uri is what the screens later put into a delete
        // request.
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    /** Home's gallery button, then the gallery screen it starts, loaded. */
    private NE_GalleryActivity openGallery() {
        NE_MainActivity main = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        // onGalleryClick only needs some view; the content root is passed because the handler
        // starts the gallery whatever view it gets.
        main.onGalleryClick(main.findViewById(android.R.id.content));
        // getNextStartedActivity consumes the intent that home started; the gallery is then built
        // from that same intent, so its extras arrive as in the app.
        Intent intent = shadowOf(main).getNextStartedActivity();
        NE_GalleryActivity gallery = Robolectric.buildActivity(NE_GalleryActivity.class, intent).setup().get();
        // The loading dialog hides once the background listing is done; imageFiles and the grid
        // adapter are only complete after that.
        TestSupport.await(() -> !gallery.loadingDialog.isShowing());
        return gallery;
    }

    /** The system's consent to a media-store delete request: it deletes the items and answers OK. */
    private static void consentToDelete(Activity activity) {
        // The request's ClipData holds one media-store uri per picture the screen wants removed.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ClipData items = consent.getClipData();
        ContentResolver resolver = activity.getContentResolver();
        for (int i = 0; i < items.getItemCount(); i++) {
            // Each uri must remove exactly one row, so a uri that matches nothing, or a duplicate
            // uri whose row is already gone, fails the test here.
            assertEquals(1, resolver.delete(items.getItemAt(i).getUri(), null, null));
        }
        // The result is delivered with the same intent, which lets the screen's onActivityResult
        // match it to its pending delete.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
    }

    @Test
    public void browseListsNewestFirst() throws Exception {
        saved("old.png", 40, 30, 1_600_000_000_000L);
        saved("new.jpg", 40, 30, 1_700_000_000_000L);
        // Has no media-store row, so the listing must not count it.
        new File(folder, "notes.txt").createNewFile();
        NE_GalleryActivity gallery = openGallery();
        // Two, not three: the text file is excluded.
        assertEquals(2, gallery.gridView.getAdapter().getCount());
        assertEquals(Arrays.asList("new.jpg", "old.png"), gallery.imageFiles);
        assertEquals(View.GONE, gallery.emptyText.getVisibility());
        // The path label shows "Store/Pictures/" followed by the folder name, whose default is "My
        // Pictures".
        assertEquals("Store/Pictures/My Pictures", ((TextView) gallery.findViewById(R.id.tvwPath)).getText().toString());
    }

    /** The system's permission dialog pauses the screen; its answer comes before the screen resumes. */
    private static void answer(ActivityController<NE_GalleryActivity> screen, int result) {
        // The platform pauses the screen while its permission dialog shows, delivers the answer,
        // then resumes; an onResume that asks again on its own would otherwise ask in a loop.
        screen.pause();
        // Request code 1 matches the code the gallery uses when asking.
        screen.get().onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_MEDIA_IMAGES}, new int[]{result});
        screen.resume();
    }

    @Test
    public void deniedPermissionIsNotAskedAgainOnResume() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        ActivityController<NE_GalleryActivity> screen = Robolectric.buildActivity(NE_GalleryActivity.class).setup();
        // The request made during setup(); kept to compare by identity after the resume.
        Object asked = shadowOf(screen.get()).getLastRequestedPermission();
        answer(screen, PackageManager.PERMISSION_DENIED);
        // assertSame fails on any new request, even an identical one, so this proves onResume
        // asked nothing after a denial.
        assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
    }

    @Test
    public void browseAsksForPermissionThenShowsEmptyLabel() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        NE_GalleryActivity gallery = Robolectric.buildActivity(NE_GalleryActivity.class).setup().get();
        assertEquals(1, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertEquals(android.Manifest.permission.READ_MEDIA_IMAGES, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        // No listing has run while the permission is missing, so the empty label stays hidden
        // rather than claiming an empty folder.
        assertEquals(View.GONE, gallery.emptyText.getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        // Result 0 is PackageManager.PERMISSION_GRANTED; the listing then runs on an empty folder.
        gallery.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_MEDIA_IMAGES}, new int[]{0});
        assertTrue(TestSupport.await(() -> gallery.emptyText.getVisibility() == View.VISIBLE));
    }

    @Test
    public void renameFolderStripsCharactersAndMovesSavesAndList() throws Exception {
        saved("a.png", 40, 30, 1_600_000_000_000L);
        NE_GalleryActivity gallery = openGallery();
        TextView path = gallery.findViewById(R.id.tvwPath);
        // Tapping the path label opens the rename dialog, prefilled with the current folder name.
        path.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editText1);
        assertEquals("My Pictures", name.getText().toString());
        TextView error = dialog.findViewById(R.id.tvwError);

        // A name of spaces only is rejected: the error shows and the dialog stays open.
        name.setText("   ");
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(dialog.isShowing());

        // ':' and '?' are removed rather than refused, so "My:Pics?" is stored as "MyPics" and the
        // dialog closes.
        name.setText("My:Pics?");
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("MyPics", PreferenceManager.getDefaultSharedPreferences(gallery).getString("KEY_FOLDERNAME", null));
        assertEquals("Store/Pictures/MyPics", path.getText().toString());
        // The renamed folder is new and empty, so the list clears; a.png stays where it was saved.
        assertTrue(TestSupport.await(() -> gallery.emptyText.getVisibility() == View.VISIBLE));

        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // The next save follows the stored name into a folder named MyPics beside the original
        // folder.
        util.ViewUtils.saveToMediaStore(gallery, bitmap, "next.jpg");
        File moved = new File(folder.getParentFile(), "MyPics/next.jpg");
        assertTrue(moved.length() > 0);
        // A fresh gallery reads the stored name, so it lists only the file saved after the rename.
        NE_GalleryActivity again = openGallery();
        assertEquals(Arrays.asList("next.jpg"), again.imageFiles);
        assertEquals("Store/Pictures/MyPics", ((TextView) again.findViewById(R.id.tvwPath)).getText().toString());
    }

    @Test
    public void deleteSeveral() throws Exception {
        File a = saved("a.png", 40, 30, 1_600_000_000_000L);
        File b = saved("b.png", 40, 30, 1_650_000_000_000L);
        // Ascending times a < b < c, so the grid shows c, b, a.
        File c = saved("c.png", 40, 30, 1_700_000_000_000L);
        NE_GalleryActivity gallery = openGallery();

        // Pressing delete before entering select mode only warns, through a toast with a custom
        // layout whose text view is toastMsg.
        gallery.deleteButton.performClick();
        TextView warning = ShadowToast.getLatestToast().getView().findViewById(R.id.toastMsg);
        assertEquals(gallery.getString(R.string.selecttodelete), warning.getText().toString());

        // The toggle enters select mode, and the delete button appears.
        gallery.removeToggle.performClick();
        assertEquals(View.VISIBLE, gallery.deleteButton.getVisibility());
        // Idling lets the grid lay out its children, so getChildAt finds the rows.
        shadowOf(gallery.getMainLooper()).idle();
        // Positions 0 and 2 are c and a in newest-first order.
        gallery.gridView.getChildAt(0).findViewById(R.id.ckb).performClick();
        gallery.gridView.getChildAt(2).findViewById(R.id.ckb).performClick();
        // The button shows the selected count on a second line.
        assertEquals("Delete\n(2)", gallery.deleteButton.getText().toString());
        gallery.deleteButton.performClick();
        consentToDelete(gallery);

        assertFalse(c.exists());
        assertFalse(a.exists());
        // b, the middle position, was not ticked and survives.
        assertTrue(b.exists());
        assertEquals(1, gallery.gridView.getAdapter().getCount());
        assertEquals(Arrays.asList("b.png"), gallery.imageFiles);
        // A finished delete leaves select mode and refreshes the list.
        assertFalse(gallery.selectMode);
    }

    @Test
    public void longPressSelectsOnlyAndBackLeavesSelectModeBeforeClosing() throws Exception {
        saved("a.png", 40, 30, 1_600_000_000_000L);
        NE_GalleryActivity gallery = openGallery();
        View image = gallery.gridView.getChildAt(0).findViewById(R.id.imageView1);
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding past the long-press timeout plus the tap timeout, with 100 ms to spare, lets the
        // view's long-press callback fire before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100));
        image.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // No viewer was started: a long press only selects, and the click that would follow the up
        // event is suppressed.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertTrue(gallery.selectMode);
        assertTrue(gallery.removeToggle.isChecked());
        // Select mode starts with the pressed picture already counted.
        assertEquals("Delete\n(1)", gallery.deleteButton.getText().toString());
        // The first back press only clears the selection and leaves select mode.
        gallery.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(gallery.selectMode);
        assertTrue(gallery.selectedFiles.isEmpty());
        assertFalse(gallery.isFinishing());
        // With select mode off, back finishes the screen.
        gallery.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void viewerKeepsPictureWhenDeleteRefused() throws Exception {
        File a = saved("a.png", 40, 30, 1_600_000_000_000L);
        NE_GalleryActivity gallery = openGallery();
        gallery.gridView.getChildAt(0).findViewById(R.id.imageView1).performClick();
        NE_Gallery2Activity viewer = Robolectric.buildActivity(NE_Gallery2Activity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        // The view argument is not used by the delete handler, so null is enough.
        viewer.onDeleteClick(null);
        // RESULT_CANCELED stands for the user refusing the system's delete consent.
        shadowOf(viewer).receiveResult(shadowOf(viewer).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.exists());
        assertEquals(Arrays.asList("a.png"), viewer.pictureFiles);
        // The info text ends with a line of width x height for the current picture.
        assertTrue(viewer.infoText.getText().toString().endsWith("\n40 x 30"));
    }

    @Test
    public void viewerSwipesSharesSetsWallpaperShowsDetailsDeletes() throws Exception {
        saved("small.jpg", 200, 100, 1_600_000_000_000L);
        // big.png is newer, so it is item 0 in the grid and small.jpg is item 1.
        File big = saved("big.png", 400, 300, 1_700_000_000_000L);
        NE_GalleryActivity gallery = openGallery();
        // Item 1 opens the viewer at that same index, on small.jpg.
        gallery.gridView.getChildAt(1).findViewById(R.id.imageView1).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        NE_Gallery2Activity viewer = Robolectric.buildActivity(NE_Gallery2Activity.class, open).setup().get();
        assertEquals(1, viewer.pager.getCurrentItem());
        assertTrue(viewer.infoText.getText().toString().endsWith("\n200 x 100"));

        // Swiping right turns back one page, to big.png.
        swipe(viewer.pager, 1);
        assertEquals(0, viewer.pager.getCurrentItem());
        String info = viewer.infoText.getText().toString();
        // The first line is the file time, shown as weekday, month, two-digit day, year and
        // 24-hour time; the second line is the size.
        assertTrue(info, info.matches("\\w+day, \\w+ \\d\\d, 20\\d\\d \\d\\d:\\d\\d\n400 x 300"));

        viewer.onShareClick(null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps a send intent in a chooser; its stream is a content uri from the app's
        // FileProvider rather than a file uri.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.next.womendayphotoframes.provider", stream.getAuthority());
        try (InputStream in = viewer.getContentResolver().openInputStream(stream)) {
            // Reading through the uri yields exactly the file's bytes, so the provider serves the
            // current picture.
            assertEquals(big.length(), in.readAllBytes().length);
        }

        viewer.onMenuClick(viewer.infoText);
        // The first entry of the more menu is set-as, which hands the same content uri to
        // ACTION_ATTACH_DATA inside a chooser.
        viewer.moreMenu.container.getChildAt(0).performClick();
        Intent setAs = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(stream, setAs.getData());

        viewer.onMenuClick(viewer.infoText);
        // The second entry opens the details dialog for the current picture, with its sizes in
        // pixels.
        viewer.moreMenu.container.getChildAt(1).performClick();
        PhotoDetailDialog details = (PhotoDetailDialog) ShadowDialog.getLatestDialog();
        assertEquals("big.png", ((TextView) details.findViewById(R.id.textView2)).getText().toString());
        assertEquals("400px", ((TextView) details.findViewById(R.id.width)).getText().toString());
        assertEquals("300px", ((TextView) details.findViewById(R.id.height)).getText().toString());
        // tvwv2 opens the picture's folder: a VIEW intent on the folder's FileProvider uri,
        // wrapped in a chooser.
        details.findViewById(R.id.tvwv2).performClick();
        Intent openFolder = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, openFolder.getAction());
        Intent view = openFolder.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(FileProvider.getUriForFile(viewer, "com.next.womendayphotoframes.provider", folder), view.getData());

        viewer.onDeleteClick(null);
        // With consent the file goes, the list drops it, and the success toast shows.
        consentToDelete(viewer);
        assertFalse(big.exists());
        assertEquals(Arrays.asList("small.jpg"), viewer.pictureFiles);
        assertEquals(viewer.getString(R.string.delsucc), ShadowToast.getTextOfLatestToast());
        // await's result is not checked here; the next line asserts the same condition once the
        // viewer has moved on to small.jpg.
        TestSupport.await(() -> viewer.infoText.getText().toString().endsWith("\n200 x 100"));
        assertTrue(viewer.infoText.getText().toString().endsWith("\n200 x 100"));
    }

    /** A horizontal drag across the view: to the right (dir 1) turns back a page. */
    private static void swipe(View view, int dir) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // The drag runs from w/2 - dir*w/4 to w/2 + dir*w/4; on a 400 px wide view with dir 1 that
        // is 100 to 300, a rightward drag over half the width.
        float from = view.getWidth() / 2f - dir * view.getWidth() / 4f;
        float to = view.getWidth() / 2f + dir * view.getWidth() / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // One intermediate move at the midpoint and 10 ms steps give the pager a drag with
        // velocity before the up event.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, to, y, 0));
    }
}
