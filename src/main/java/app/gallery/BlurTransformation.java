/*
 * Glide bitmap transformation that returns a blurred, half-size copy of its input. The source is
 * drawn scaled down into a pooled bitmap, blurred in place with RenderScript's intrinsic blur, and
 * wrapped back into a pooled resource. The disk-cache key is one constant string.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import kotlin.text.Charsets;

public final class BlurTransformation extends BitmapTransformation {
    public final Context context;
    public final int radius = 20;
    public final float scaleFactor = 0.5F;

    public BlurTransformation(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output is half the source size whatever outWidth and outHeight are: 1000x800 becomes
        // 500x400.
        Bitmap output = pool.get((int)((float)toTransform.getWidth() * this.scaleFactor), (int)((float)toTransform.getHeight() * this.scaleFactor), Bitmap.Config.ARGB_8888);
        Context context = this.context;
        // Locks on this instance, so calls sharing one transformation run their drawing and
        // blurring one at a time.
        synchronized(this) {
            Canvas canvas = new Canvas(output);
            // Scaling the canvas by the same factor lets the full-size source be drawn at 0,0 and
            // fit the smaller bitmap exactly.
            canvas.scale(this.scaleFactor, this.scaleFactor);
            Paint paint = new Paint();
            // Flag value 2 is Paint.FILTER_BITMAP_FLAG, giving filtered rather than nearest-pixel
            // downscaling.
            paint.setFlags(2);
            canvas.drawBitmap(toTransform, 0.0F, 0.0F, paint);
            int blurRadius = this.radius;
            RenderScript rs = RenderScript.create(context);
            Allocation tmpIn = Allocation.createFromBitmap(rs, output);
            Allocation tmpOut = Allocation.createTyped(rs, tmpIn.getType());
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            theIntrinsic.setInput(tmpIn);
            // The intrinsic blur accepts radii only in the range above 0 up to 25, so 20 is within
            // range.
            theIntrinsic.setRadius((float)blurRadius);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(output);
            // Destroys the context created above so each call releases its RenderScript resources.
            rs.destroy();
        }

        BitmapResource resource = BitmapResource.obtain(output, pool);
        return resource != null ? resource.get() : null;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key never includes radius or scaleFactor, so changing them without changing this
        // string lets cached results from old settings be reused.
        byte[] bytes = "blur transformation".getBytes(Charsets.UTF_8);
        messageDigest.update(bytes);
    }
}
