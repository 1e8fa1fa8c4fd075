/*
 * Prepares a Robolectric device for the photo-editor tests and provides helpers to drive it.
 * device() registers the media-store provider, mounts external storage and grants the storage
 * permissions; tests call it in their set-up before any editor starts. photo() writes two-colour
 * pictures whose halves later assertions check by colour. render, tapOnScreen and await advance
 * the paused main looper's clock so that posted work, fades and loads finish before the views are
 * read.
 */
package com.next.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.gallery.PhotoEditorActivity;
import com.next.bean.MenuItem;
import mediastore.MediaStoreProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Shared test set-up: made-up photos, the media-store stand-in, storage permission, waiting on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Registers the media-store stand-in (authority "media"), mounts storage and grants the storage permissions. */
    public static void device() {
        mediaStore();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Registers the media-store stand-in, the host's provider for authority "media". */
    public static void mediaStore() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        // create(info) attaches the provider under authority "media", so content-resolver calls
        // for that authority reach it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(info);
    }

    /** Writes a w x h picture (two colours, so that crops and rotations show) as PNG or JPEG by the file's name. */
    public static File photo(File file, int w, int h) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Columns 0 to w/2 - 1 are red and the rest stay blue; for 400 x 300 that is columns 0 to
        // 199 red and 200 to 399 blue, so (100,150) reads red and (300,150) reads blue. An odd w,
        // such as 5, gives 2 red columns and 3 blue ones.
        for (int x = 0; x < w / 2; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        // Creating the folders lets a picture go into a folder that does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only a name ending in lowercase ".png" gives PNG, so "x.PNG" is written as JPEG; the
            // quality of 100 matters only for JPEG, since PNG is lossless.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** A picture in the public Pictures folder. */
    public static File photo(String name, int w, int h) throws IOException {
        return photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name), w, h);
    }

    /** A tap on the editor's menu entry of that title. */
    public static void tapMenu(PhotoEditorActivity editor, String title) {
        // Assumes the list's first child is the row that holds one view per menu item, in the same
        // order as menuItems, so index i of the row is entry i.
        ViewGroup row = (ViewGroup) editor.lvFuntion.getChildAt(0);
        for (int i = 0; i < editor.menuItems.size(); i++) {
            if (title.equals(((MenuItem) editor.menuItems.get(i)).title)) {
                row.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** A pixel of a saved JPEG is the expected colour, within its compression's error. */
    public static void assertNear(int expected, int actual) {
        // Each channel may differ by at most 23. For expected red (255,0,0), (240,10,5) passes and
        // (230,0,0) fails. The failure message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    /** The view drawn as the screen shows it, a second after its first frame, when fades in have ended. */
    public static Bitmap render(View view) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // This first draw starts any animation on its first frame. Idling a second of looper time
        // lets it run to its end, and the second draw paints over the same bitmap in the settled
        // state.
        view.draw(new Canvas(picture));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.draw(new Canvas(picture));
        return picture;
    }

    /** A finger's tap on the middle of the view, given to its window; the view must show there, on screen and uncovered. */
    public static void tapOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        // Centre in window coordinates; for example, a 200 x 80 view at (40,100) gives (140,140).
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        Bitmap screen = render(window);
        assertTrue(x < screen.getWidth() && y < screen.getHeight());
        // The window must show, at that point, the pixel the view draws at its own centre, so a
        // hidden, covered or off-screen view fails here before any touch is sent. Each render
        // advances the looper by a further second.
        assertEquals(render(view).getPixel(view.getWidth() / 2, view.getHeight() / 2), screen.getPixel(x, y));
        long t = SystemClock.uptimeMillis();
        // The down and the up share the down time t and come 50 ms apart at one point, which the
        // view treats as a click.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handler and whatever it posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock 20 ms a step, while worker threads go on, until the condition holds, 10 s at most. */
    public static boolean await(BooleanSupplier condition) {
        // The wall clock bounds the wait because idleFor moves only the looper's own clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The real sleep gives worker threads time to progress between looper steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and gives up with false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the deadline, so a condition that came true during the final sleep
        // still counts.
        return condition.getAsBoolean();
    }
}
