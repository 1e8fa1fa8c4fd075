/*
 * Holds view and bitmap helpers. These cover visibility changes, flip and rotate, downsampled
 * decoding, JPEG saving through MediaStore or to a plain file, and sizing an editor's panel,
 * frame, overlay, border and layer views to the photo view.
 */
package util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.next.bean.GridCell;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import config.AppSettings;
import utils.FileUtils;

public final class ViewUtils {
    /**
     * A null view is ignored, and the view is only touched when its visibility actually changes.
     */
    public static void setVisibility(View v, int visibility) {
        if (v != null && v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }

    public static void setVisibility(Activity a, int id, int visibility) {
        setVisibility(a.findViewById(id), visibility);
    }

    public static void setVisibility(Dialog d, int id, int visibility) {
        setVisibility(d.findViewById(id), visibility);
    }

    public static Bitmap flipBitmap(Bitmap src, int mode) {
        Matrix matrix = new Matrix();
        // Mode 1 mirrors the bitmap top to bottom, and any other mode mirrors it left to right.
        if (mode == 1) {
            matrix.preScale(1f, -1f);
        } else {
            matrix.preScale(-1f, 1f);
        }
        return transform(src, matrix);
    }

    public static Bitmap rotate(Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90f);
        return transform(src, matrix);
    }

    /**
     * Builds a new filtered bitmap from the whole source. Null means the transform failed,
     * including running out of memory.
     */
    private static Bitmap transform(Bitmap src, Matrix matrix) {
        try {
            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes in two passes: the first reads only the bounds, the second decodes with a
     * power-of-two sample size. A 6000 px longest side gives 6000/2 = 3000 and 6000/4 = 1500, both
     * at least 1440, then 6000/8 = 750, so the sample is 4 and the result is about 1500 px.
     */
    public static Bitmap loadBitmap(Context ctx, Uri uri) {
        try {
            ContentResolver resolver = ctx.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds pass consumes the first one.
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 1440) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String newFileName() {
        // Uses the current time in milliseconds, so two calls in the same millisecond return the
        // same name.
        return System.currentTimeMillis() + ".jpg";
    }

    public static Uri saveToMediaStore(Context ctx, Bitmap bmp, String fileName) throws IOException {
        ContentResolver resolver = ctx.getContentResolver();
        // An existing media row for the same path is reused, and "wt" truncates it so the image is
        // overwritten. Otherwise a new row is inserted under Pictures and the folder name. IO
        // errors reach the caller.
        long id = FileUtils.getMediaId(ctx, AppSettings.getFolderPath(ctx) + fileName);
        Uri uri;
        if (id >= 0) {
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        } else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + AppSettings.getFolderName(ctx));
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        try (OutputStream out = resolver.openOutputStream(uri, "wt")) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return uri;
    }

    /**
     * Writes a JPEG at quality 100 into the folder and then asks the media scanner to index it. A
     * write error returns null before any scan.
     */
    public static Uri saveToFile(Context ctx, String folder, String fileName, Bitmap bmp) {
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        FileUtils.scanFile(ctx, file.getAbsolutePath());
        return Uri.fromFile(file);
    }

    public static void removeLayer(View view, ArrayList layers) {
        // Removes through the iterator so the list is not modified behind the loop, and every cell
        // holding the view goes.
        Iterator it = layers.iterator();
        while (it.hasNext()) {
            if (((GridCell) it.next()).view == view) {
                it.remove();
            }
        }
    }

    public static void arrangeViews(View mainPanel, View panelFrame, View photo, ArrayList layers, View overlay, View border) {
        // Does nothing until the photo view has been laid out with a nonzero width.
        if (photo == null || photo.getWidth() == 0) {
            return;
        }
        int width = photo.getWidth();
        int height = photo.getHeight();
        resize(mainPanel, width, height);
        resize(panelFrame, width, height);
        resize(overlay, width, height);
        resize(border, width, height);
        for (Object layer : layers) {
            View view = ((GridCell) layer).view;
            // The photo view is skipped because it already has the target size.
            if (view != photo) {
                resize(view, width, height);
            }
        }
    }

    /**
     * Only views that already have layout params are resized; others are left as they are.
     */
    private static void resize(View view, int width, int height) {
        if (view != null && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
