/*
 * Rotates each loaded bitmap by a fixed angle for Glide, drawing the source through a rotation
 * matrix with filtering. The angle is also written into the disk cache key, so a picture cached at
 * one angle is not reused for another.
 */
package utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class RotateTransformation extends BitmapTransformation {
    public final int degrees;

    public RotateTransformation(int degrees) {
        super();
        this.degrees = degrees;
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(this.degrees);
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key text carries the degrees, so 90 and 180 produce different keys, while two
        // instances with equal degrees share cached results.
        messageDigest.update(("rotate transformation " + this.degrees).getBytes(StandardCharsets.UTF_8));
    }
}
