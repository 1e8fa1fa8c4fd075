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
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        FrameDialog.FrameSelectionListener frameSelectionListener;
        NE_Photo localPhoto;
        FrameDialog dialog;
        dialog = this.dialog;
        frameSelectionListener = dialog.listener;
        localPhoto = dialog.photos.get(i);
        dialog.seekBar.getProgress();
        dialog.seekBar.getMax();
        final DialogBitmapCallback2 localDialogBitmapCallback2 = (DialogBitmapCallback2) frameSelectionListener;
        final NE_GridActivity selectedActivity = ((NE_GridActivity)localDialogBitmapCallback2.target);
        final View imageView = (View)localDialogBitmapCallback2.dialog;
        final int zero = NE_GridActivity.DEFAULT_STATE;
        final NE_Photo photo = localPhoto;
        String photoPath = photo.getUrl();
        // Asset paths always use getPath. Other photos switch to the alternate path once loadMode
        // exceeds 1, which FrameDialog sets to 2 after ten failed thumbnail loads.
        if (!photoPath.contains("android_asset")) {
            if (AppSettings.server > 1)
                photoPath = photo.getServer2Url();
            else
                photoPath = photo.getUrl();
        }


        Glide.with(selectedActivity.getApplicationContext())
                .load(photoPath).centerInside().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .listener(new GridImageListener(selectedActivity)).into((ScaleImageView)imageView);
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
