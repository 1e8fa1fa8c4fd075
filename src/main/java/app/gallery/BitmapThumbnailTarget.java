/*
 * Receives a loaded bitmap for one grid cell of the blur screen and puts the cell into its filled
 * state. It shows the image and clears the cell's label. It tints the label and enables an action
 * button wired to this target. Further work for the image URI is then queued on the image view.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.dialog.PhotoLoadRunnable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.next.bean.GridCell2;
import com.next.main.NE_BlurActivity;

import listeners.TargetClickListener;

public final class BitmapThumbnailTarget extends CustomTarget<Bitmap> {
    public final NE_BlurActivity activity;
    public final GridCell2 holder;
    public final Uri imageUri;

    @Override
    public final void onLoadCleared(Drawable placeholder) {}

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        GridCell2 cell = this.holder;
        cell.getImageView().setImageBitmap(bitmap);
        // Removes the label's click handler and text so the filled cell no longer behaves as an
        // empty slot.
        cell.getLabelView().setOnClickListener(null);
        cell.getLabelView().setText("");
        cell.getLabelView().setBackgroundColor(this.activity.tintColor);
        cell.getActionButton().setVisibility(View.VISIBLE);
        // The listener gets this target, kind 1 and the same holder, so later clicks act on this
        // cell.
        cell.getActionButton().setOnClickListener(new TargetClickListener(this, 1, this.holder));
        cell.getImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Queued with post so it runs on the UI thread after the current layout work, once the
        // bitmap is set.
        cell.getImageView().post(new PhotoLoadRunnable(this, cell, imageUri, 1));
    }

    public BitmapThumbnailTarget(NE_BlurActivity activity, GridCell2 cell, Uri imageUri) {
        this.activity = activity;
        this.holder = cell;
        this.imageUri = imageUri;
    }
}
