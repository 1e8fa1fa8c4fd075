package app.gallery;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.next.bean.NE_Photo;

public final class PhotoLoadRunnable2 implements Runnable {
    public final NE_Photo photo;
    public final PhotoEditorActivity activity;

    public PhotoLoadRunnable2(PhotoEditorActivity activity, NE_Photo photo) {
        this.activity = activity;
        this.photo = photo;
    }

    @Override
    public final void run() {
        PhotoEditorActivity editorActivity = this.activity;
        NE_Photo photo = this.photo;
        Log.e("AAA", "Load sever 2 : " + photo.getServer2Url());
        // Built from the application context rather than the activity itself, it loads the photo's
        // image URL at high priority and is then wired to a PhotoBitmapLoadCallback and the photo
        // view.
        // The same address again would make Glide restart the finished request, undersized check and all.
        Glide.with(editorActivity.getApplicationContext()).clear(editorActivity.photoImage);
        RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(editorActivity.getApplicationContext()).asBitmap()
                .load(photo.getServer2Url()).priority(Priority.HIGH)).centerInside();
        request.listener(new PhotoBitmapLoadCallback(editorActivity)).into(editorActivity.photoImage);
    }
}
