/*
 * Drives the home activity under Robolectric, one test per job: each test acts through a public
 * click handler, the back key, the popup menu or a dialog button, then reads what the shadows
 * recorded, such as the next started intent, the latest dialog, popup or toast, and the default
 * shared preferences. setUp builds a fresh resumed activity after TestSupport.device() runs, and
 * tearDown clears the static AdHelper.catalog. Tests that change the catalog, the files or the
 * permissions build a second activity afterwards, because the one from setUp was created before
 * the change.
 */
package com.next.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.next.bean.AdInfo;
import com.next.womendayphotoframes.R;

import java.io.File;
import java.util.Locale;

import app.ads.AdHelper;
import app.dialog.ExitDialog;
import app.gallery.MultiChoiceActivity;
import app.gallery.StoragePermissions;
import app.dialog.RateDialog;
import app.dialog.SettingsDialog;
import app.dialog.UpdateDialog;
import config.AppSettings;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import promo.PhotoCatalog;

/** The home screen's jobs (J1-J7): start, exit, rate, menu, settings, store, external editor. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept so the settings test can tell whether the activity was recreated, by comparing
     * controller.get() with the instance taken in setUp.
     */
    private ActivityController<NE_MainActivity> controller;
    private NE_MainActivity home;
    /**
     * The default shared preferences of the home activity; tests read the keys that the dialogs
     * write here.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.device();
        controller = Robolectric.buildActivity(NE_MainActivity.class).setup();
        home = controller.get();
        prefs = PreferenceManager.getDefaultSharedPreferences(home);
    }

    @After
    public void tearDown() {
        // AdHelper.catalog is static, so every activity sees it; resetting it to null restores the
        // no-catalog case that other tests expect: hidden banner, GONE promo frames and an empty
        // store grid.
        AdHelper.catalog = null;
    }

    private static AdInfo ad(String pkg) {
        AdInfo info = new AdInfo();
        info.iconUrl = "file:///android_asset/none.png";
        info.title = pkg;
        info.packageName = pkg;
        return info;
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities, so consecutive
     * calls match consecutive launches in order; it fails unless the intent's action is VIEW.
     */
    private static Uri nextViewUri(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    /** Clicks the row of the home menu that shows this title. */
    private void menu(int title) {
        // Opens the menu anchored to the saved-count label, then takes the popup the application
        // shadow recorded last, so every call works on a freshly opened menu.
        home.showMenu(home.findViewById(R.id.tvwPhotoSaved));
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) popup.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows are matched by their localized text, not by position, and every direct child of
            // the popup content is cast to TextView; if no row matches, the AssertionError below
            // is thrown.
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(home.getString(title))) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu row " + home.getString(title));
    }

    @Test
    public void startShowsSavedCountProgressAndNoBanner() throws Exception {
        // The png and the jpg placed in the app folder should make the label read "2 " plus
        // gallerystr; the activity is rebuilt because the one from setUp counted before these
        // files existed.
        File dir = new File(AppSettings.getFolderPath(home));
        TestSupport.photo(new File(dir, "a.png"), 20, 20);
        TestSupport.photo(new File(dir, "b.jpg"), 20, 20);
        home = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        assertEquals("2 " + home.getString(R.string.gallerystr),
                ((TextView) home.findViewById(R.id.tvwPhotoSaved)).getText().toString());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // A progress dialog is showing right after start, and this assertion only passes once
        // await reports it hidden; with no catalog, the banner and the promo frame stay hidden.
        assertTrue(TestSupport.await(() -> !progress.isShowing()));
        assertFalse(home.findViewById(R.id.bannerView).isShown());
        assertFalse(home.findViewById(R.id.adsframes1).isShown());
    }

    @Test
    public void withoutStoragePermissionNoCountAndPickWaitsForGrant() {
        // The denial is set on the application shadow, so it only affects activities built
        // afterwards; this is why the test checks fresh instead of home.
        shadowOf(home.getApplication()).denyPermissions(StoragePermissions.getStoragePermission());
        NE_MainActivity fresh = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        // Without the permission, the label is gallerystr alone, with no count in front.
        assertEquals(fresh.getString(R.string.gallerystr), ((TextView) fresh.findViewById(R.id.tvwPhotoSaved)).getText().toString());
        // Instead of opening the picker, the click asks for the storage permission with request
        // code 1; passing a GRANTED result for that code back lets the flow start
        // MultiChoiceActivity for a result.
        fresh.onSMSClick(new View(fresh));
        ShadowActivity.PermissionsRequest request = shadowOf(fresh).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        fresh.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MultiChoiceActivity.class.getName(),
                shadowOf(fresh).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void backShowsExitDialogThatStaysOrExits() {
        // 4 is KeyEvent.KEYCODE_BACK; the event passed is null, so the handler must act on the key
        // code alone.
        home.onKeyDown(4, null);
        ExitDialog exit = (ExitDialog) ShadowDialog.getLatestDialog();
        // With no catalog, the exit dialog's promo frame is GONE, and the negative button closes
        // the dialog without finishing the activity.
        assertEquals(View.GONE, exit.findViewById(R.id.adsframes1).getVisibility());
        exit.findViewById(R.id.dialog_negative).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        // With two catalog items set before the activity is built, both promo frames in the exit
        // dialog become visible, and the positive button finishes the activity.
        AdHelper.catalog = new PhotoCatalog();
        AdHelper.catalog.items.add(ad("com.example.one"));
        AdHelper.catalog.items.add(ad("com.example.two"));
        NE_MainActivity other = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        other.onKeyDown(4, null);
        ExitDialog promo = (ExitDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, promo.findViewById(R.id.adsframes1).getVisibility());
        assertEquals(View.VISIBLE, promo.findViewById(R.id.adsframes2).getVisibility());
        promo.findViewById(R.id.dialog_positive).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void rateHighOpensStoreLowCloses() {
        home.onRateClick(new View(home));
        RateDialog low = (RateDialog) ShadowDialog.getLatestDialog();
        // A low star (s2) only closes the dialog and starts nothing; a five-star choice opens the
        // app's own store page, stores KEY_RATE as true and shows a thank-you toast.
        low.findViewById(R.id.s2).performClick();
        assertFalse(low.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        home.onRateClick(new View(home));
        ShadowDialog.getLatestDialog().findViewById(R.id.s5).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), nextViewUri(home).toString());
        assertTrue(prefs.getBoolean("KEY_RATE", false));
        assertEquals("Thank you so much", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuItemsSendTheirIntents() {
        // The Update row goes through UpdateDialog's OK button, Review goes straight to the store
        // page, MoreApp starts NE_StoreActivity, and the privacy policy opens an https uri; each
        // assertion takes the intent that the row just before it started.
        menu(R.string.Update);
        UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
        update.findViewById(R.id.btnOk).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), nextViewUri(home).toString());
        menu(R.string.Review);
        assertEquals("market://details?id=" + home.getPackageName(), nextViewUri(home).toString());
        menu(R.string.MoreApp);
        assertEquals(NE_StoreActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        menu(R.string.PrivatePolicy);
        assertEquals("https", nextViewUri(home).getScheme());
    }

    @Test
    public void settingsStoreChoicesAndLanguageAppliesOnNextStart() {
        menu(R.string.Setting);
        SettingsDialog settings = (SettingsDialog) ShadowDialog.getLatestDialog();
        // radio1 writes 190 under KEY_METHOD_SELECTPHOTO and cb1 sets KEY_DialogRow; with these
        // values, the start button launches ACTION_PICK with the extra crop set to "true".
        settings.findViewById(R.id.radio1).performClick();
        settings.findViewById(R.id.cb1).performClick();
        settings.findViewById(R.id.cbShowFrameMes).performClick();
        assertEquals(190, prefs.getInt("KEY_METHOD_SELECTPHOTO", 0));
        assertTrue(prefs.getBoolean("KEY_DialogRow", false));
        home.onStartClick(new View(home));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("true", pick.getStringExtra("crop"));

        // Choosing French and confirming stores "fr" under KEY_LANGUAGE and posts a recreate;
        // idling the main looper runs that recreate, after which controller.get() returns a new
        // instance.
        settings.findViewById(R.id.btnFR).performClick();
        settings.findViewById(R.id.btnOk).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("fr", prefs.getString("KEY_LANGUAGE", null));
        assertNotSame(home, controller.get());
        // The default locale is reset to English, so a French configuration on the next activity
        // can only come from the stored preference; that activity must also run with
        // FLAG_FULLSCREEN set.
        Locale.setDefault(Locale.ENGLISH);
        NE_MainActivity next = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        assertEquals("fr", next.getResources().getConfiguration().locale.getLanguage());
        assertTrue((next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void storeListsCatalogAndOpensStoreLink() {
        home.onMaketClick(null);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NE_StoreActivity.class.getName(), open.getComponent().getClassName());
        // The store activity is built from the intent that home started; with no catalog, its grid
        // never gets an adapter.
        NE_StoreActivity empty = Robolectric.buildActivity(NE_StoreActivity.class, open).setup().get();
        assertNull(((GridView) empty.findViewById(R.id.lvItem)).getAdapter());

        AdHelper.catalog = new PhotoCatalog();
        AdHelper.catalog.items.add(ad("com.example.one"));
        AdHelper.catalog.items.add(ad("com.example.two"));
        // With two items, the grid's adapter count is 2, and clicking position 1 (id 1) opens the
        // second item's store link.
        home.onRecomandClick(null);
        NE_StoreActivity store = Robolectric.buildActivity(NE_StoreActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = store.findViewById(R.id.lvItem);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("market://details?id=com.example.two", nextViewUri(store).toString());
    }

    @Test
    public void externalEditorAbsentOpensStoreOrPresentGetsThePhoto() throws Exception {
        View button = new View(home);
        // With the editor not installed, the click shows an installPhotoEditor toast formatted
        // with the editor's name and opens that editor's store page.
        home.onEditorClick(button);
        assertEquals(home.getString(R.string.installPhotoEditor, "HD Photo Editor"), ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.atsdev.hdphotoeditor", nextViewUri(home).toString());

        PackageInfo editor = new PackageInfo();
        editor.packageName = "com.atsdev.hdphotoeditor";
        // Once a package with the editor's name is registered, the click starts a chooser for a
        // result with request code 305; an OK result carrying a file uri leads to an intent whose
        // action is "go." plus the editor's package, with the file path in the extra "patch".
        shadowOf(home.getPackageManager()).installPackage(editor);
        home.onEditorClick(button);
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(305, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        File photo = TestSupport.photo("edit.png", 40, 30);
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent handOff = shadowOf(home).getNextStartedActivity();
        assertEquals("go.com.atsdev.hdphotoeditor", handOff.getAction());
        assertEquals(photo.getPath(), handOff.getStringExtra("patch"));
    }
}
