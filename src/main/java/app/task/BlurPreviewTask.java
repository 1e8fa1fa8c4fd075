package app.task;

import android.app.Activity;
import android.graphics.Bitmap;

import com.next.main.NE_BlurActivity;
import com.next.main.NE_GridActivity;

public final class BlurPreviewTask implements Runnable {
    public final Activity activity;
    public final int kind;
    public final Bitmap bitmap;

    public BlurPreviewTask(Activity activity, int kind, Bitmap bitmap) {
        this.activity = activity;
        this.kind = kind;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((NE_BlurActivity) activity).addBitmapLayer(bitmap);
        } else {
            ((NE_GridActivity) activity).addLayerBitmap(bitmap);
        }
    }
}
