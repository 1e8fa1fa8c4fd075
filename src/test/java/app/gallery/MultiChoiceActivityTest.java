/*
 * Robolectric tests of the in-app photo picker. Setup registers two photos in the media store and
 * builds the home screen. open() builds a picker from a given intent and waits until its grid
 * lists both photos. The tests then tap grid items, the OK, random and back controls, and check
 * the result code and the "all_path" string array the picker returns, and what home starts from
 * it.
 */
package app.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.next.main.NE_ItemActivity;
import com.next.main.NE_MainActivity;
import com.next.main.TestSupport;
import com.next.womendayphotoframes.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J8: the in-app picker lists the device's photos and returns the chosen paths as all_path. */
@RunWith(RobolectricTestRunner.class)
public class MultiChoiceActivityTest {
    private NE_MainActivity home;
    private String older;
    private String newer;

    @Before
    public void setUp() throws Exception {
        TestSupport.device();
        // Inserted first, yet the tests expect it at grid position 1 and the later one at position
        // 0.
        older = insert(TestSupport.photo("one.png", 60, 40));
        newer = insert(TestSupport.photo("two.jpg", 40, 60));
        home = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
    }

    /**
     * Writes only the DATA column, holding the file path, into the shared images table, which is
     * where the picker's listing is expected to come from; the returned path is what "all_path" is
     * compared with.
     */
    private String insert(File photo) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, photo.getPath());
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return photo.getPath();
    }

    private MultiChoiceActivity open(Intent pick) {
        MultiChoiceActivity picker = Robolectric.buildActivity(MultiChoiceActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.gridGallery);
        // The adapter may not be set, or may not yet hold both rows, when setup returns, so the
        // check is polled rather than made once.
        assertTrue(TestSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
        return picker;
    }

    @Test
    public void homePickReturnsTappedPathAndCancelReturnsNothing() {
        // Home's start button is expected to open the picker for a result with request code 170.
        home.onStartClick(new View(home));
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(170, pick.requestCode);
        MultiChoiceActivity picker = open(pick.intent);
        GridView grid = picker.findViewById(R.id.gridGallery);
        // Without a pick action on the intent, a single tap is enough to finish with RESULT_OK and
        // the tapped path alone: position 0 gives the newer photo.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertArrayEquals(new String[]{newer}, result.getStringArrayExtra("all_path"));
        // Handing the picker's result back to home must start the editor with the chosen file as
        // its data path.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, result);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(NE_ItemActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(newer, editor.getData().getPath());

        // The same intent opens a second picker; pressing back finishes it cancelled, with no
        // result intent at all.
        MultiChoiceActivity cancelled = open(pick.intent);
        cancelled.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
        // Cleared first, so a null afterwards proves that a cancelled result made home start
        // nothing.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void multiPickReturnsEveryChosenPathOnNext() {
        // The pick action with KEY_NUMBER_PHOTO 2 lets several taps collect. Position 1 (older) is
        // tapped before position 0 (newer), and the result lists them in that tap order, not in
        // grid order.
        Intent pick = new Intent(home, MultiChoiceActivity.class).setAction("at.ACTION_PICK").putExtra("KEY_NUMBER_PHOTO", 2);
        MultiChoiceActivity picker = open(pick);
        GridView grid = picker.findViewById(R.id.gridGallery);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        picker.findViewById(R.id.btnGalleryOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertArrayEquals(new String[]{older, newer}, shadowOf(picker).getResultIntent().getStringArrayExtra("all_path"));
    }

    @Test
    public void nextWithNothingChosenKeepsThePickerOpen() {
        MultiChoiceActivity picker = open(new Intent(home, MultiChoiceActivity.class).setAction("at.ACTION_PICK").putExtra("KEY_NUMBER_PHOTO", 2));
        // Pressing OK with nothing chosen must leave the picker open.
        picker.findViewById(R.id.btnGalleryOk).performClick();
        assertFalse(picker.isFinishing());
    }

    @Test
    public void randomWithNoPhotosChoosesNothing() {
        // Deleting every image row leaves the picker with an empty grid, so only a non-null
        // adapter is awaited below, not a count.
        RuntimeEnvironment.getApplication().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null);
        MultiChoiceActivity picker = Robolectric.buildActivity(MultiChoiceActivity.class,
                new Intent(home, MultiChoiceActivity.class).setAction("at.ACTION_PICK").putExtra("KEY_NUMBER_PHOTO", 3)).setup().get();
        GridView grid = picker.findViewById(R.id.gridGallery);
        assertTrue(TestSupport.await(() -> grid.getAdapter() != null));
        // With no photos, random with a limit of 3 must choose nothing.
        picker.findViewById(R.id.btnRandom).performClick();
        assertTrue(picker.selected.isEmpty());
    }
}
