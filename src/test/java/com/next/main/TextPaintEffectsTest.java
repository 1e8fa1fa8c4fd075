package com.next.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.InputStream;
import java.util.function.Consumer;

import app.dialog.PaintDialog;
import app.dialog.StickerPickerDialog;
import app.gallery.PhotoEditorActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The greeting (text-first), paint-first and effects editors, each from its home button on a made-up photo. */
@RunWith(RobolectricTestRunner.class)
public class TextPaintEffectsTest {
    private File input;

    @Before
    public void setUp() throws Exception {
        TestSupport.device();
        input = TestSupport.photo("in.png", 400, 300);
    }

    /** The home button, the picker answering with the photo, the editor that home starts, loaded with the photo. */
    private <T extends PhotoEditorActivity> T open(Consumer<NE_MainActivity> button, Class<T> screen) {
        NE_MainActivity home = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        button.accept(home);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, -1, new Intent().putExtra("all_path", new String[]{input.getPath()}));
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), start.getComponent().getClassName());
        return loaded(Robolectric.buildActivity(screen, start).setup().get());
    }

    private static <T extends PhotoEditorActivity> T loaded(T editor) {
        assertTrue(TestSupport.await(() -> editor.photoImage != null && editor.photoImage.getDrawable() instanceof BitmapDrawable
                && editor.photoImage.getVisibility() == View.VISIBLE));
        assertTrue(editor.isIntentMode);
        return editor;
    }

    /** Save writes the photo at full size with the layers over it and opens the result screen with its uri. */
    private static Bitmap save(PhotoEditorActivity editor) throws Exception {
        while (shadowOf(editor).getNextStartedActivity() != null) ;
        editor.btnSave.performClick();
        assertTrue(TestSupport.await(() -> shadowOf(editor).peekNextStartedActivity() != null));
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(NE_ResuitActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, result.getAction());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(result.getData())) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            assertEquals(400, saved.getWidth());
            assertEquals(300, saved.getHeight());
            return saved;
        }
    }

    private static StickerPickerDialog picker() {
        assertTrue(ShadowDialog.getLatestDialog() instanceof StickerPickerDialog);
        return (StickerPickerDialog) ShadowDialog.getLatestDialog();
    }

    private static void tap(StickerPickerDialog dialog, int position) {
        GridView grid = dialog.gridView;
        grid.performItemClick(null, position, position);
    }

    @Test
    public void greetingOpensOnWritingPickerPlacesTextAndSaves() throws Exception {
        NE_SMSActivity editor = open(home -> home.onSMSClick(new View(home)), NE_SMSActivity.class);
        StickerPickerDialog dialog = picker();
        assertEquals(editor.getString(com.next.womendayphotoframes.R.string.Writing), dialog.currentCategory.title);
        tap(dialog, 0);
        assertTrue(TestSupport.await(() -> editor.layerItems.size() == 2 && editor.currentIV != null
                && editor.currentIV.getDrawable() != null));
        assertSame(editor.currentIV, editor.panelFrame.getChildAt(editor.panelFrame.getChildCount() - 1));
        save(editor);
    }

    @Test
    public void greetingTakesASharedImage() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(input));
        NE_SMSActivity editor = loaded(Robolectric.buildActivity(NE_SMSActivity.class, share).setup().get());
        assertEquals(Uri.fromFile(input), editor.photoUri);
    }

    @Test
    public void paintOpensOnPaintDialogStrokesBecomeALayerAndSave() throws Exception {
        NE_PaintActivity editor = open(home -> home.onPaintClick(new View(home)), NE_PaintActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PaintDialog);
        PaintDialog paint = (PaintDialog) ShadowDialog.getLatestDialog();
        assertTrue(paint.isShowing());
        assertEquals(View.GONE, editor.btnSave.getVisibility());
        TestSupport.await(() -> paint.drawView.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        paint.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        for (int i = 1; i <= 10; i++) {
            paint.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 5 + 10 * i, 5 + 10 * i, 0));
        }
        paint.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 105, 105, 0));
        paint.findViewById(com.next.womendayphotoframes.R.id.btnSave).performClick();
        assertTrue(!paint.isShowing());
        assertEquals(2, editor.layerItems.size());
        Bitmap stroke = ((BitmapDrawable) editor.currentIV.getDrawable()).getBitmap();
        Bitmap tb=Bitmap.createBitmap(4,4,Bitmap.Config.ARGB_8888); new android.graphics.Canvas(tb).drawColor(Color.RED); System.out.println("DBG canvas "+Integer.toHexString(tb.getPixel(1,1))); int n=0; for(int x=0;x<stroke.getWidth();x++)for(int y=0;y<stroke.getHeight();y++)if(stroke.getPixel(x,y)!=0)n++; System.out.println("DBG "+stroke.getWidth()+"x"+stroke.getHeight()+" n="+n+" dv="+paint.drawView.getWidth()+" "+System.getProperty("robolectric.graphicsMode")+" "+org.robolectric.annotation.GraphicsMode.Mode.class);
        assertEquals(Color.RED, stroke.getPixel(55, 55));
        assertEquals(View.VISIBLE, editor.btnSave.getVisibility());
        save(editor);
    }

    @Test
    public void effectsOpenOnOverlaysApplyWithTransparencyAndSave() throws Exception {
        NE_EffectsActivity editor = open(home -> home.onEffectClick(new View(home)), NE_EffectsActivity.class);
        StickerPickerDialog dialog = picker();
        assertSame(editor.effectItem, dialog.currentCategory);
        tap(dialog, 1);
        assertTrue(TestSupport.await(() -> editor.fitImage.getDrawable() != null && editor.alphaSeekBar.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, editor.fitImage.getVisibility());
        editor.alphaSeekBar.setProgress(128);
        assertEquals(128 / 255f, editor.fitImage.getAlpha(), 0.001f);
        save(editor);
        tap(dialog, 1);
        assertEquals(View.GONE, editor.fitImage.getVisibility());
    }
}
