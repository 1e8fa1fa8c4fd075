/*
 * Glide request listener that, when a drawable for a cell of the blur screen loads, resizes that
 * cell's image view. It also resets the cell's label and enables its action button. A follow-up
 * task carrying the image URI is then queued on the view.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dialog.ActionClickListener4;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.next.bean.GridCell2;
import com.next.main.NE_BlurActivity;

import app.ads.Dimens;

public final class BlurThumbnailTarget implements RequestListener<Drawable> {
    public final NE_BlurActivity activity;
    public final GridCell2 holder;
    public final Uri imageUri;

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide go on with its normal failure handling for the target.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        GridCell2 cell = this.holder;
        // Width is a tenth of the screen per ratio unit, using integer maths: 1080 px with
        // widthRatio 4 gives 1080 * 4 / 10 = 432 px. The height fills the parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Dimens.screenWidth * cell.widthRatio / 10, LinearLayout.LayoutParams.MATCH_PARENT);
        cell.getImageView().setLayoutParams(params);
        cell.getLabelView().setOnClickListener(null);
        cell.getLabelView().setText("");
        cell.getLabelView().setBackgroundColor(this.activity.tintColor);
        cell.getActionButton().setVisibility(View.VISIBLE);
        // The action button's listener gets this listener, kind 2 and the cell.
        cell.getActionButton().setOnClickListener(new ActionClickListener4(this, 2, cell));
        cell.getImageView().setScaleType(ImageView.ScaleType.CENTER);
        cell.getImageView().post(new BlurSelectTask(this, cell, this.imageUri));
        // Returning false still lets Glide deliver the drawable to its target.
        return false;
    }

    public BlurThumbnailTarget(NE_BlurActivity activity, GridCell2 cell, Uri imageUri) {
        this.activity = activity;
        this.holder = cell;
        this.imageUri = imageUri;
    }
}
