/*
 * Runnable that fills the FontDialog's fontFiles with the asset files under fonts, sorts them by
 * file name, then posts an ImageTaskRunnable with mode 1 to the given Handler. The handler decides
 * which thread runs that follow-up step, so the listing and sorting can run on a different thread.
 */
package app.dialog;

import android.content.res.AssetManager;
import android.os.Handler;

import app.gallery.ImageTaskRunnable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public final class FontListLoader implements Runnable  {

    private final void makeFontList() {
        AssetManager assetManager;
        String[] fonts = null;
        try {
            assetManager = picker.activity.getAssets();
            fonts = assetManager.list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        int length = fonts.length;
         for(int i = 0; i < length; i++) {
            String font = fonts[i];
            // Names containing tahoma are skipped. The rest get the fonts/ prefix so they are full
            // asset paths; for example, a.ttf becomes fonts/a.ttf.
            if (!font.contains("tahoma"))
                picker.fontFiles.add("fonts/" + font);
        }

        // fontFiles is appended to and never cleared here, so a second run adds every entry again.
        ArrayList<String> fontList = picker.fontFiles;
        FontNameComparator fontNameComparator = new FontNameComparator(picker);
        Collections.sort(fontList, fontNameComparator);

        handler.post(new ImageTaskRunnable(1, this.picker));
    }

    @Override
    public final void run() {
        makeFontList();
    }

    public final FontDialog picker;
    public final Handler handler;

    public FontListLoader(FontDialog picker, Handler handler) {
        super();
        this.picker = picker;
        this.handler = handler;
    }


}
