package com.next.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.next.bean.MenuItem;
import com.next.bean.NE_Photo;

import java.io.File;

import app.dialog.FrameDialog2;
import app.gallery.MultiChoiceActivity;
import app.prefs.PrefsHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Frame editor (jobs J9-J14, J37): NE_ItemActivity on a picked or shared photo. */
@RunWith(RobolectricTestRunner.class)
public class FrameEditorTest {
    private File photo;

    @Before
    public void setUp() throws Exception {
        TestSupport.device();
        photo = TestSupport.photo("in.png", 400, 300);
    }

    private static void prefs(boolean firstOpen) {
        PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).edit().putBoolean("KEY_SHOWFRAMES_START", firstOpen).commit();
    }

    /** Home's Start button, the in-app picker answering with the photo, then the editor it opens, with the photo loaded. */
    private NE_ItemActivity openEditor() {
        System.out.println("DBG0 " + System.currentTimeMillis());
        NE_MainActivity main = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        main.onStartClick(main.findViewById(android.R.id.content));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MultiChoiceActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[]{photo.getPath()}));
        Intent edit = shadowOf(main).getNextStartedActivity();
        System.out.println("DBG1 " + System.currentTimeMillis());
        NE_ItemActivity editor = Robolectric.buildActivity(NE_ItemActivity.class, edit).setup().get();
        long t=System.currentTimeMillis();System.out.println("DBG2 " + t);
        boolean ok = TestSupport.await(() -> editor.tempIV != null && editor.tempIV.getDrawable() != null && editor.layerItems.size() == 1);
        System.out.println("DBG " + (System.currentTimeMillis()-t) + " " + editor.tempIV + " " + (editor.tempIV == null ? null : editor.tempIV.getDrawable()) + " " + editor.layerItems.size()+" "+editor.photoImage);
        assertTrue(ok);
        return editor;
    }

    /** Taps the editor's menu entry with this title. */
    private static void tapMenu(NE_ItemActivity editor, String title) {
        ViewGroup row = (ViewGroup) editor.lvFuntion.getChildAt(0);
        for (int i = 0; i < editor.menuItems.size(); i++) {
            if (title.equals(((MenuItem) editor.menuItems.get(i)).title)) {
                row.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void pickedPhotoTakesAFrame() {
        prefs(false);
        NE_ItemActivity editor = openEditor();
        assertEquals(Uri.fromFile(photo), editor.photoUri);
        tapMenu(editor, editor.getString(com.next.womendayphotoframes.R.string.Purple));
        FrameDialog2 dialog = (FrameDialog2) ShadowDialog.getLatestDialog();
        TestSupport.await(() -> dialog.gridView.getChildCount() > 0);
        assertEquals(2, dialog.gridView.getAdapter().getCount());
        NE_Photo frame = dialog.photos.get(1);
        dialog.gridView.performItemClick(dialog.gridView.getChildAt(1), 1, 1);
        assertFalse(dialog.isShowing());
        assertTrue(TestSupport.await(() -> editor.photoImage != null && editor.photoImage.getDrawable() != null));
        assertTrue(editor.photos.contains(frame));
        assertTrue(editor.photoBox.getAll().stream().anyMatch(p -> p.getKey().equals(frame.getKey())));
    }
}
