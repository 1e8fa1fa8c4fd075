package com.next.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import config.AppSettings;
import app.util.PrefsUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo editor (NE_ItemActivity) opened from the home screen's Start: layers, base photo, save, leave. */
@RunWith(RobolectricTestRunner.class)
public class EditorSaveTest {
    private File input;

    @Before
    public void setUp() throws Exception {
        TestSupport.device();
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_SHOWFRAMES_START", false);
        input = TestSupport.photo("in.png", 400, 300);
    }

    /** Start on home, the picker answers with the photo, the editor opens on it. */
    private NE_ItemActivity open() {
        long t0 = System.currentTimeMillis();
        NE_MainActivity home = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        home.onStartClick(new View(home));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, -1, new Intent().putExtra("all_path", new String[]{input.getPath()}));
        System.out.println("T home " + (System.currentTimeMillis() - t0));
        NE_ItemActivity editor = Robolectric.buildActivity(NE_ItemActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(TestSupport.await(() -> editor.tempIV != null && editor.tempIV.getDrawable() != null));
        System.out.println("T editor " + (System.currentTimeMillis() - t0));
        while (shadowOf(editor).getNextStartedActivity() != null) ;
        return editor;
    }

    private File[] saved() {
        File[] files = new File(AppSettings.getSaveFolder(RuntimeEnvironment.getApplication())).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void saveOpensResultThenReplaceOrSaveToNew() {
        NE_ItemActivity editor = open();
        editor.btnSave.performClick();
        assertTrue(TestSupport.await(() -> shadowOf(editor).peekNextStartedActivity() != null));
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(NE_ResuitActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, saved().length);
    }
}
