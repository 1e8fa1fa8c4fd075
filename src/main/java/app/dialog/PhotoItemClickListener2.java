package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.next.bean.NE_Photo;
import com.next.main.GridImageListener;
import com.next.main.NE_GridActivity;
import com.next.view.ScaleImageView;

import app.gallery.DialogBitmapCallback2;
import config.AppSettings;

/**
 * dialog.listener must be a DialogBitmapCallback2 whose target is an NE_GridActivity and whose
 * dialog is a ScaleImageView, or the casts throw.
 */
public final class PhotoItemClickListener2 implements AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        FrameDialog.FrameSelectionListener frameSelectionListener;
        NE_Photo selectedPhoto;
        FrameDialog dialog;
        dialog = this.dialog;
        frameSelectionListener = dialog.listener;
        selectedPhoto = dialog.photos.get(position);
        dialog.seekBar.getProgress();
        dialog.seekBar.getMax();
        final DialogBitmapCallback2 bitmapCallback = (DialogBitmapCallback2) frameSelectionListener;
        final NE_GridActivity activity = ((NE_GridActivity)bitmapCallback.target);
        final View imageView = (View)bitmapCallback.dialog;
        final NE_Photo photo = selectedPhoto;
        String photoPath = photo.getUrl();
        // Asset paths always use getUrl. Other photos switch to the alternate path once
        // AppSettings.server exceeds 1, which FrameDialog sets to 2 after ten failed thumbnail
        // loads.
        if (!photoPath.contains("android_asset")) {
            if (AppSettings.server > 1)
                photoPath = photo.getServer2Url();
            else
                photoPath = photo.getUrl();
        }


        Glide.with(activity.getApplicationContext())
                .load(photoPath).centerInside().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .listener(new GridImageListener(activity)).into((ScaleImageView)imageView);
        // The dialog is dismissed as soon as the load is requested, without waiting for it to
        // finish.
        dialog.dismiss();
    }

    public final FrameDialog dialog;

    public PhotoItemClickListener2(FrameDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
