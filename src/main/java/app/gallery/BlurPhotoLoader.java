/*
 * Applies the blur screen's picker selections to an NE_BlurActivity. Photo and URL picks build a
 * new ZoomImageView layer, register it in both layerViews and panel, and fill it through Glide,
 * rolling the layer back if setup throws. Frame and overlay picks toggle a selected index and load
 * into the activity's frame or overlay view, showing progress that the Glide listeners later hide.
 * Sticker selections switch on a type code to restyle borders, change the layout mode or swap the
 * grid layout, and most paths mark the work unsaved.
 */
package app.gallery;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.next.bean.GridCell2;
import com.next.bean.NE_Photo;
import com.next.bean.PhotoOption;
import com.next.main.BlurImageListener;
import com.next.main.NE_BlurActivity;
import com.next.main.PhotoLoaderTask;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;

import config.AppSettings;
import app.dialog.StickerPickerDialog;
import app.dialog.TextEditDialog;
import app.ads.Dimens;
import toast.ToastUtils;
import util.ViewUtils;
import widget.ZoomImageView;

public final class BlurPhotoLoader implements StickerPickerDialog.StickerSelectionListener {
    /**
     * The activity whose views and fields every callback reads and writes.
     */
    public final NE_BlurActivity activity;

    @Override
    public final void onPhotoClicked(NE_Photo photo, int position) {
        int maxSize;
        // Position 13 decodes at up to 500px per side and every other position at 350px. The value
        // is kept on the activity and reused by onImageUrlSelected.
        if (position == 13) {
            boolean highQuality = AppSettings.enabled;
            maxSize = 500;
        } else {
            boolean highQuality = AppSettings.enabled;
            maxSize = 350;
        }
        activity.thumbSize = maxSize;
        ArrayList layerViews = activity.layerViews;
        ZoomImageView zoomImageView = new ZoomImageView(activity.getBaseContext());
        try {
            // With a frame present, the layer takes the frame's current size so it lines up with
            // it. Without one, the layer fills its parent.
            zoomImageView.setLayoutParams(activity.frame != null ? new FrameLayout.LayoutParams(activity.frame.getWidth(), activity.frame.getHeight()) : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
            // The activity receives this layer's touch events.
            zoomImageView.setOnTouchListener(activity);
            // Scale is applied before translation, so the focus offset is not scaled. For example,
            // scale 2 with focus (10, 20) maps point (5, 5) to (20, 30).
            zoomImageView.getmMatrix().postScale(zoomImageView.getmScaleFactor(), zoomImageView.getmScaleFactor());
            zoomImageView.getmMatrix().postTranslate(zoomImageView.getmFocusX(), zoomImageView.getmFocusY());
            // The MATRIX scale type draws with the image matrix, so the combined matrix has to be
            // pushed to the view.
            zoomImageView.setImageMatrix(zoomImageView.getmMatrix());
            // The layer joins layerViews and panel before the load starts, so the catch block has
            // to remove it from both.
            layerViews.add(zoomImageView);
            activity.panel.addView(zoomImageView);
            String url = photo.getUrl();
            // Asset URLs are used as they are. Other URLs switch to the server2 URL when
            // AppSettings.server exceeds 1.
            if (!url.contains("android_asset")) {
                if (AppSettings.server > 1) {
                    url = photo.getServer2Url();
                } else {
                    url = photo.getUrl();
                }
            }
            activity.showProgress();
            // override bounds the decoded image to a square of thumbSize, for example 350 by 350
            // for most positions. The load runs at high priority, and PhotoLoaderTask gets the
            // result.
            Glide.with(activity.getApplicationContext()).load(url).priority(Priority.HIGH).override(activity.thumbSize, activity.thumbSize).listener(new PhotoLoaderTask(activity, photo, zoomImageView)).into(zoomImageView);
        } catch (OutOfMemoryError | Exception error) {
            ToastUtils.show(activity.getBaseContext(), activity.getString(R.string.getphotofail));
            layerViews.remove(zoomImageView);
            activity.panel.removeView(zoomImageView);
        }
    }

    @Override
    public final void onPhotoPicked(NE_Photo photo, int position) {
        // Position 0, or the position that is already selected, clears the frame. For example,
        // picking 4 while 4 is selected hides the frame, while picking 4 while 2 is selected shows
        // it and loads photo 4.
        if (position == 0 || activity.selectedFrameIndex == position) {
            activity.selectedFrameIndex = -1;
            ViewUtils.setVisibility(activity.frame, View.GONE);
        } else {
            activity.selectedFrameIndex = position;
            ViewUtils.setVisibility(activity.frame, View.VISIBLE);
            String url = photo.getUrl();
            if (!url.contains("android_asset")) {
                if (AppSettings.server > 1) {
                    url = photo.getServer2Url();
                } else {
                    url = photo.getUrl();
                }
            }
            activity.showProgress();
            // BlurPhotoLoadCallback hides progress on success. On failure it posts a follow-up
            // task for this photo.
            Glide.with(activity.getApplicationContext())
                 .load(url).listener(new BlurPhotoLoadCallback(this, photo)).into(activity.frame);
        }
        // Both branches mark the work unsaved.
        activity.setSaved(false);
    }

    @Override
    public final void onImageUrlSelected(String str) {
        // Builds a layer from a raw URL. Unlike onPhotoClicked, it does no server choice and sizes
        // the request by whatever thumbSize the activity last stored.
        ArrayList layerViews = activity.layerViews;
        ZoomImageView zoomImageView = new ZoomImageView(activity.getBaseContext());
        try {
            zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
            zoomImageView.setOnTouchListener(activity);
            zoomImageView.getmMatrix().postScale(zoomImageView.getmScaleFactor(), zoomImageView.getmScaleFactor());
            zoomImageView.getmMatrix().postTranslate(zoomImageView.getmFocusX(), zoomImageView.getmFocusY());
            zoomImageView.setImageMatrix(zoomImageView.getmMatrix());
            zoomImageView.setLayoutParams(activity.frame != null ? new FrameLayout.LayoutParams(activity.frame.getWidth(), activity.frame.getHeight()) : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            layerViews.add(zoomImageView);
            activity.panel.addView(zoomImageView);
            activity.showProgress();
            // BlurImageListener receives the result of this layer's load.
            Glide.with(activity.getApplicationContext()).load(str).priority(Priority.HIGH).override(activity.thumbSize, activity.thumbSize).listener(new BlurImageListener(activity, zoomImageView)).into(zoomImageView);
            // The work is marked unsaved only when setup throws nothing. The catch path leaves the
            // saved state as it was.
            activity.setSaved(false);
        } catch (OutOfMemoryError | Exception error) {
            error.printStackTrace();
            ToastUtils.show(activity.getBaseContext(), activity.getString(R.string.getphotofail));
            layerViews.remove(zoomImageView);
            activity.panel.removeView(zoomImageView);
        }
    }

    @Override
    public final void onPhotoChosen(NE_Photo photo, int position) {
        // Position 0 always clears the overlay index and hides both the overlay and alphaBar.
        if (position == 0) {
            activity.selectedOverlayIndex = -1;
            ViewUtils.setVisibility(activity.overlay, View.GONE);
            ViewUtils.setVisibility(activity.alphaBar, View.GONE);
        } else if (activity.selectedOverlayIndex != position) {
            activity.selectedOverlayIndex = position;
            ViewUtils.setVisibility(activity.overlay, View.VISIBLE);
            String url = photo.getUrl();
            if (!url.contains("android_asset")) {
                if (AppSettings.server > 1) {
                    url = photo.getServer2Url();
                } else {
                    url = photo.getUrl();
                }
            }
            activity.showProgress();
            // alphaBar stays hidden while the new overlay loads, and BlurPhotoBitmapCallback
            // receives the result.
            ViewUtils.setVisibility(activity.alphaBar, View.GONE);
            Glide.with(activity.getApplicationContext())
                 .load(url).listener(new BlurPhotoBitmapCallback(this, photo)).into(activity.overlay);
        } else {
            // Choosing the selected overlay again deselects it and hides the alpha bar, like
            // position 0.
            activity.selectedOverlayIndex = -1;
            ViewUtils.setVisibility(activity.overlay, View.GONE);
            ViewUtils.setVisibility(activity.alphaBar, View.GONE);
        }
        // Every branch marks the work unsaved, including both deselect cases.
        activity.setSaved(false);
    }

    public BlurPhotoLoader(NE_BlurActivity blurActivity) {
        this.activity = blurActivity;
    }

    @Override
    public final void onStickerRequested(StickerPickerDialog stickerPickerDialog, PhotoOption photoOption) {
        // The text dialog is created once and then reused. Its DialogBitmapCallback stays bound to
        // the picker dialog passed on that first call, even when later calls pass a different one.
        if (activity.textDialog == null) {
            activity.textDialog = new TextEditDialog(activity, new DialogBitmapCallback(this, stickerPickerDialog));
        }
        activity.textDialog.show();
        // The style is applied after show, on every request.
        activity.textDialog.applyStyle(photoOption);
    }

    // type 100: background, 101: border, 103: layout mode, anything else: layout change
    @Override
    public final void onStickerSelected(PhotoOption photoOption, int size, int type) {
        // The background is stored on cell 0, then a MULTIPLY tint goes on cells 0 and 1,
        // mainPanelSub and captionView. The layout must therefore hold at least two cells.
        if (type == 100) {
            activity.borderRes = photoOption.value;
            activity.layout.cells.get(0).getBorderView().setBackgroundResource(activity.borderRes);
            activity.layout.cells.get(0).getBorderView().getBackground().setColorFilter(activity.tintColor, PorterDuff.Mode.MULTIPLY);
            activity.layout.cells.get(1).getBorderView().getBackground().setColorFilter(activity.tintColor, PorterDuff.Mode.MULTIPLY);
            activity.mainPanelSub.getBackground().setColorFilter(activity.tintColor, PorterDuff.Mode.MULTIPLY);
            activity.captionView.getBackground().setColorFilter(activity.tintColor, PorterDuff.Mode.MULTIPLY);
            // applyItemLayout is re-run for every cell after the restyle.
            for (int i = 0; i < activity.layout.cells.size(); i++) {
                NE_BlurActivity.applyItemLayout(activity, activity.layout.cells.get(i), false);
            }
            activity.setSaved(false);
            int dimensionPixelOffset;
            LinearLayout.LayoutParams layoutParams;
            // A size of 1 clears the padding. Only if the second border was on does it turn it off
            // and rebuild panelContainer's params with zero margins. If the border was already
            // off, the method returns with padding cleared and params untouched.
            if (size == 1) {
                activity.mainPanelSub.setPadding(0, 0, 0, 0);
                if (activity.hasSecondBorder) {
                    activity.hasSecondBorder = false;
                    if (activity.layoutMode == 0) {
                        // Height depends on layoutMode: 0 uses the screen width, 1 adds
                        // sizeOffset to it, 3 uses layoutHeight, and any other mode takes
                        // height 0 with weight 1 to fill the remaining space.
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.screenWidth, 0.0f);
                    } else if (activity.layoutMode == 1) {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.screenWidth + activity.sizeOffset, 0.0f);
                    } else if (activity.layoutMode == 3) {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.layoutHeight, 0.0f);
                    } else {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
                    }
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    return;
                }
            } else if (size > 1) {
                // A size above 1 pads mainPanelSub by dp5 on every side. Turning the second border
                // on also gives the params borderMargin on every side. For example, with
                // layoutMode 1 the height is screenWidth plus sizeOffset.
                dimensionPixelOffset = activity.getResources().getDimensionPixelOffset(R.dimen.dp5);
                activity.mainPanelSub.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset);
                if (!activity.hasSecondBorder) {
                    activity.hasSecondBorder = true;
                    if (activity.layoutMode == 0) {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.screenWidth, 0.0f);
                    } else if (activity.layoutMode == 1) {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.screenWidth + activity.sizeOffset, 0.0f);
                    } else if (activity.layoutMode == 3) {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.layoutHeight, 0.0f);
                    } else {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
                    }
                    dimensionPixelOffset = activity.borderMargin;
                    layoutParams.setMargins(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset);
                } else {
                    return;
                }
            } else {
                // A size of 0 or below makes no layout change.
                return;
            }
            // Reached only when hasSecondBorder has just flipped.
            activity.panelContainer.setLayoutParams(layoutParams);
        } else if (type == 101) {
            // A value of -1 keeps the current background resource but still re-tints it.
            activity.secondBorderRes = photoOption.value;
            if (activity.secondBorderRes != -1) {
                activity.layout.cells.get(1).getBorderView().setBackgroundResource(activity.secondBorderRes);
            }
            activity.layout.cells.get(1).getBorderView().getBackground().setColorFilter(activity.tintColor, PorterDuff.Mode.MULTIPLY);
            activity.mainPanelSub.getBackground().setColorFilter(activity.tintColor, PorterDuff.Mode.MULTIPLY);
            activity.captionView.getBackground().setColorFilter(activity.tintColor, PorterDuff.Mode.MULTIPLY);
            for (int i = 0; i < activity.layout.cells.size(); i++) {
                NE_BlurActivity.applyItemLayout(activity, activity.layout.cells.get(i), false);
            }
            activity.setSaved(false);
        } else if (type == 103) {
            // Choosing the current mode does nothing. mainPanel matches its parent's height for
            // mode 0 and for unknown modes, and wraps its content for modes 1 and 3.
            // panelContainer gets the same heights as the background branch.
            if (activity.layoutMode != photoOption.value) {
                int mode = photoOption.value;
                LinearLayout.LayoutParams layoutParams;
                activity.layoutMode = mode;
                if (mode == 0) {
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    activity.mainPanel.setLayoutParams(layoutParams);
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.screenWidth, 0.0f);
                } else {
                    if (mode == 1) {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        activity.mainPanel.setLayoutParams(layoutParams);
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.screenWidth + activity.sizeOffset, 0.0f);
                    } else if (mode == 3) {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        activity.mainPanel.setLayoutParams(layoutParams);
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.layoutHeight, 0.0f);
                    } else {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        activity.mainPanel.setLayoutParams(layoutParams);
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
                    }
                }
                // With the second border off or a margin of zero, the new params have no margins.
                if (activity.hasSecondBorder && activity.borderMargin != 0) {
                    layoutParams.setMargins(activity.borderMargin, activity.borderMargin, activity.borderMargin, activity.borderMargin);
                }
                activity.panelContainer.setLayoutParams(layoutParams);
                for (GridCell2 gridCell2 : activity.layout.cells) {
                    ImageView.ScaleType scaleType = gridCell2.getImageView().getScaleType();
                }
                // Posted so it runs after the next layout pass. The applyItemLayout loop below runs
                // before it.
                activity.panelContainer.post(new BlurLayoutRunnable(this));
                for (GridCell2 gridCell2 : activity.layout.cells) {
                    NE_BlurActivity.applyItemLayout(activity, gridCell2, false);
                }
            }
        } else if (activity.gridReady && activity.layout.id != photoOption.id) {
            // Any other type swaps the grid layout, but only once the grid is ready and only when
            // the id differs. loadLayout runs before arrangeLayout.
            activity.loadLayout(photoOption.id);
            activity.arrangeLayout();
            activity.setSaved(false);
        }
    }
}
