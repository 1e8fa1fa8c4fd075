/*
 * Tests the result activity as an editor reaches it after saving. setUp saves a 40x30 bitmap
 * through ViewUtils.saveToMediaStore as Photo_1.jpg, keeping the returned uri and the File
 * expected in the app folder. open() passes that uri to EditorCatalog.openResult from a bare
 * activity and builds the result activity from the intent that call started. Tests then click
 * handlers or views and inspect the next started intent, the latest dialog or toast, and
 * activity-result callbacks. tearDown resets the static AdHelper.catalog so promo state does not
 * carry from one test to the next.
 */
package com.next.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import catalog.EditorCatalog;
import com.next.bean.AdInfo;
import com.next.womendayphotoframes.R;

import java.io.File;

import app.ads.AdHelper;
import config.AppSettings;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import promo.PhotoCatalog;
import util.ViewUtils;

/** The result screen (NE_ResuitActivity) on a picture saved the way the editors save it. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    private Application app;
    private Uri uri;
    private File saved;

    @Before
    public void setUp() throws Exception {
        TestSupport.device();
        app = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        uri = ViewUtils.saveToMediaStore(app, bitmap, "Photo_1.jpg");
        saved = new File(AppSettings.getFolderPath(app), "Photo_1.jpg");
    }

    @After
    public void tearDown() {
        AdHelper.catalog = null;
    }

    /** Opens the result screen as a finished save does. */
    private NE_ResuitActivity open() {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent that openResult starts is replayed into the result activity, so the test sees
        // the same intent that a finished save produces.
        EditorCatalog.openResult(editor, uri);
        return Robolectric.buildActivity(NE_ResuitActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    private Intent chosen(Activity activity) {
        // Share, wallpaper and folder actions wrap their intent in a chooser; this takes one
        // started intent, checks that it is a chooser and returns the inner EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void previewShareWallpaperFolderDetailsEditBack() {
        NE_ResuitActivity activity = open();
        assertTrue(saved.exists());
        ImageView preview = activity.findViewById(R.id.img1);
        // The preview loads asynchronously, so the test polls until the image view holds a
        // BitmapDrawable.
        assertTrue(TestSupport.await(() -> preview.getDrawable() instanceof BitmapDrawable));
        assertEquals("Photo_1.jpg", ((TextView) activity.findViewById(R.id.tvwName)).getText().toString());
        assertEquals(saved.getParent(), ((TextView) activity.findViewById(R.id.tvwPath)).getText().toString());
        View button = activity.findViewById(R.id.Button03);

        activity.onShareClick(button);
        // Share sends ACTION_SEND as image/jpeg with the saved uri as EXTRA_STREAM; set-as uses
        // ACTION_ATTACH_DATA with the same uri as its data.
        Intent share = chosen(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.onWallpaperClick(button);
        Intent setAs = chosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(uri, setAs.getData());

        activity.onOpenFileClick(button);
        Intent folder = chosen(activity);
        assertEquals(AppSettings.getFolderPath(app), folder.getData().toString());
        // Opening the folder puts the folder path in the inner intent's data and shows the parent
        // directory in a toast.
        assertEquals(saved.getParent(), ShadowToast.getTextOfLatestToast());

        activity.onDetailClick(button);
        android.app.Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Photo_1.jpg", ((TextView) details.findViewById(R.id.textView2)).getText().toString());
        assertEquals("JPG", ((TextView) details.findViewById(R.id.tvwv1)).getText().toString());
        // The details dialog reports the name, the type "JPG" and a width of "40px", taken from
        // the 40x30 bitmap saved in setUp.
        assertEquals("40px", ((TextView) details.findViewById(R.id.width)).getText().toString());

        activity.onEditorClick(button);
        // Robolectric does not check by default that an activity exists, so the hand-off intent is
        // recorded as started, with the absolute path in the extra "patch".
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("go.com.atsdev.hdphotoeditor", edit.getAction());
        assertEquals(saved.getAbsolutePath(), edit.getStringExtra("patch"));

        activity.onBackClick(button);
        assertTrue(activity.isFinishing());
    }

    /** Without the external editor installed: its store page, and a word on why. */
    /** Replace writes new pixels under the same uri: the result screen shows them, not the first save's. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewAfterReplaceShowsTheNewPixels() throws Exception {
        ImageView first = open().findViewById(R.id.img1);
        assertTrue(TestSupport.await(() -> first.getDrawable() instanceof BitmapDrawable));
        TestSupport.assertNear(Color.BLACK, ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(20, 15));
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        assertEquals(uri, ViewUtils.saveToMediaStore(app, red, "Photo_1.jpg"));
        ImageView second = open().findViewById(R.id.img1);
        assertTrue(TestSupport.await(() -> second.getDrawable() instanceof BitmapDrawable));
        TestSupport.assertNear(Color.RED, ((BitmapDrawable) second.getDrawable()).getBitmap().getPixel(20, 15));
    }

    @Test
    public void editWithoutEditorOpensItsStorePage() {
        NE_ResuitActivity activity = open();
        // With activity checking on, a start that nothing resolves throws. A store activity with a
        // VIEW, DEFAULT and market filter is registered, so only the market link resolves; the
        // editor hand-off then fails and the handler falls back to the store page.
        shadowOf(app).checkActivities(true);
        ComponentName store = new ComponentName("com.android.vending", "Store");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
        activity.onEditorClick(activity.findViewById(R.id.Button03));
        assertEquals("market://details?id=com.atsdev.hdphotoeditor",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("HD Photo Editor"));
    }

    @Test
    public void deleteAfterConsentRemovesTheFileAndCloses() {
        NE_ResuitActivity activity = open();
        // For a MediaStore uri, the delete click launches an IntentSender request with code 1. The
        // test deletes the uris listed in its ClipData itself, then reports RESULT_OK for code 1.
        // After that, the file is gone, the deleted marker shows, the button reads delsucc and the
        // activity finishes.
        activity.findViewById(R.id.Button03).performClick();
        assertEquals(1, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        ClipData items = shadowOf(app).getNextStartedActivity().getClipData();
        assertTrue(saved.exists());
        for (int i = 0; i < items.getItemCount(); i++) {
            app.getContentResolver().delete(items.getItemAt(i).getUri(), null, null);
        }
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertFalse(saved.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_deleted).getVisibility());
        assertEquals(app.getString(R.string.delsucc), ((TextView) activity.findViewById(R.id.Button03)).getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declinedOrFailedDeleteKeepsTheFile() {
        NE_ResuitActivity activity = open();
        View delete = activity.findViewById(R.id.Button03);
        delete.performClick();
        // A cancelled consent does nothing: no toast, no finish.
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        // When the IntentSender launch throws, the handler shows deleror, keeps the file, leaves
        // the deleted marker GONE and does not finish.
        shadowOf(activity).setThrowIntentSenderException(true);
        delete.performClick();
        assertEquals(app.getString(R.string.deleror), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.exists());
        assertEquals(View.GONE, activity.findViewById(R.id.img_deleted).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deleteOfAFileUriAsksThenDeletes() {
        uri = Uri.fromFile(saved);
        NE_ResuitActivity activity = open();
        activity.findViewById(R.id.Button03).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertFalse(saved.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void starsOpenTheStorePageAndNoPromoWithoutCatalog() {
        NE_ResuitActivity activity = open();
        // With no catalog, opening the screen starts nothing and the promo banner stays GONE; the
        // fifth star opens the app's own store page.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.bannerPanel).getVisibility());
        activity.findViewById(R.id.s5).performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void promoBannerShowsTheCatalogItemAndOpensItsLink() {
        AdInfo info = new AdInfo();
        info.title = "Puzzle Game";
        info.packageName = "com.example.puzzle";
        AdHelper.catalog = new PhotoCatalog();
        AdHelper.catalog.items.add(info);
        NE_ResuitActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerPanel).getVisibility());
        assertEquals("Puzzle Game", ((TextView) activity.findViewById(R.id.bannerName)).getText().toString());
        activity.findViewById(R.id.btnCTad).performClick();
        assertEquals("market://details?id=com.example.puzzle",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }
}
