package app.gallery;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.next.bean.NE_Photo;
import com.next.main.NE_BlurActivity;
import util.ViewUtils;
import app.task.BlurPreviewTask;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * The argument order is target, then kind, then argument.
     */
    public MultiTaskRunnable(Object o, int k, Object a) {
        this.kind = k;
        this.target = o;
        this.arg = a;
    }

    // kind 0 renders the blur preview; any other kind reloads the photo from its url
    @Override
    public final void run() {
        // Kind 0 expects an NE_BlurActivity and a Handler. Other kinds expect a
        // BlurPhotoBitmapCallback and an NE_Photo. A mismatched pair throws ClassCastException.
        switch (this.kind) {
            case 0: {
                NE_BlurActivity a = (NE_BlurActivity) this.target;
                Handler h = (Handler) this.arg;
                // The bitmap is read on the thread running this task, and only the result is
                // posted to the handler.
                Bitmap bp = ViewUtils.loadBitmap(a, a.photoUri);
                h.post(new BlurPreviewTask(a, 2, bp));
                return;
            }
            default: {
                MultiTaskRunnable self = this;
                BlurPhotoBitmapCallback b = (BlurPhotoBitmapCallback) self.target;
                NE_Photo p = (NE_Photo) self.arg;
                Log.e("AAA", "Load sever 2 : " + p.getServer2Url());
                BlurPhotoLoader owner = b.owner;
                // This reload uses PhotoDrawableCallback, which does not post another retry.
                Glide.with(owner.activity.getApplicationContext())
                        .load(p.getServer2Url())
                        .listener(new PhotoDrawableCallback(b))
                        .into(owner.activity.overlay);
                return;
            }
        }
    }
}
