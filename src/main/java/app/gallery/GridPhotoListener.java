/*
 * Handles each choice made in the grid activity's sticker picker by changing state held on
 * gridActivity. Frame and overlay image picks toggle by id and load through Glide into frameView
 * or overlayView, calling showProgress first and handing the result to a listener object.
 * onPhotoClicked and onImageUrlSelected create a new ZoomImageView layer, add it to layerViews and
 * editPanel before loading, and remove it again if setup throws. For non-asset paths,
 * AppSettings.server decides between the normal and server2 URLs.
 */
package app.gallery;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.next.bean.GridCell2;
import com.next.bean.NE_Photo;
import com.next.bean.PhotoOption;
import com.next.main.GridImageLoadCallback;
import com.next.main.NE_GridActivity;
import com.next.main.ZoomImageLoadCallback;
import com.next.womendayphotoframes.R;
import toast.ToastUtils;
import app.dialog.StickerPickerDialog;
import app.dialog.TextEditDialog;
import app.ads.Dimens;
import config.AppSettings;
import task.PostRunnable;
import util.ViewUtils;
import widget.ZoomImageView;

/**
 * GridPhotoListener — handles the selections made in the sticker picker
 * dialog of the grid activity: frames, borders, layout modes, photos and
 * overlay images.
 */
public final class GridPhotoListener implements StickerPickerDialog.StickerSelectionListener {
    public final NE_GridActivity gridActivity;
    public GridPhotoListener(NE_GridActivity gridActivity) {
        this.gridActivity = gridActivity;
    }

    /**
     * An id of 0, or the id already shown, switches the frame image off. selectedFrameId = -1 records
     * that none is selected.
     */
    @Override
    public final void onPhotoPicked(NE_Photo photo, int id) {
        // Example: with selectedFrameId 5, id 5 turns the frame off and stores -1, while id 7
        // stores 7 and loads that frame.
        if (id == 0 || gridActivity.selectedFrameId == id) {
            gridActivity.selectedFrameId = -1;
            ViewUtils.setVisibility(gridActivity.frameView, View.GONE);
        } else {
            gridActivity.selectedFrameId = id;
            ViewUtils.setVisibility(gridActivity.frameView, View.VISIBLE);
            // The same path rule is used in onPhotoClicked and onPhotoChosen, so a change must be
            // made in all three.
            String pathToUse = photo.getUrl();
            // Asset paths load as they are. Other paths use the server2 URL only when the server
            // setting is above 1.
            if (!pathToUse.contains("android_asset")) {
                if (AppSettings.server > 1) {
                    pathToUse = photo.getServer2Url();
                } else {
                    pathToUse = photo.getUrl();
                }
            }
            // Progress is shown before the request starts, and the result goes to a
            // BlurPhotoPostCallback built with this listener and the photo.
            gridActivity.showProgress();
            Context ctx = gridActivity.getApplicationContext();
            Glide.with(ctx).load(pathToUse)
                    .listener(new BlurPhotoPostCallback(this, photo))
                    .into(gridActivity.frameView);
        }
        // Both the on and the off path mark the collage unsaved.
        gridActivity.setSaved(false);
    }

    /**
     * Category 102 picks a frame, 100 a border and 103 a layout mode. Other categories return
     * without any change, so only 100 and 102 reach the final setSaved call.
     */
    @Override
    public final void onStickerSelected(PhotoOption photoOption, int position, int category) {
        int mode;
        // A frame change is ignored while the loading dialog is showing, and picking the frame
        // already in use returns early without marking the collage unsaved.
        if (category == 102) {
            // ── Frame selected ──────────────────────────────────────────────
            Dialog progress = gridActivity.loadingDialog;
            if (progress == null || !progress.isShowing()) {
                if (gridActivity.currentFrame.id == photoOption.id) {
                    return;
                }
                // The new frame is loaded before buildCollage, which works from currentFrame.
                gridActivity.loadFrame(photoOption.id);
                gridActivity.buildCollage();
            } else {
                return;
            }
        } else if (category != 100) {
            // Layout mode selected
            if (category == 103 && gridActivity.layoutMode != photoOption.value) {
                mode = photoOption.value;
                gridActivity.layoutMode = mode;
                ViewGroup.MarginLayoutParams layoutParams;
                // Modes 1 and 3 give the container a fixed height, so mainPanel wraps its content.
                // Modes 0, 2 and others make mainPanel fill its parent.
                switch (gridActivity.layoutMode) {
                    case 0:
                        gridActivity.mainPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.screenWidth, 0.0f);
                        break;
                    case 1:
                        gridActivity.mainPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.screenWidth + gridActivity.sizeOffset, 0.0f);
                        break;
                    case 2:
                    default:
                        gridActivity.mainPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
                        break;
                    case 3:
                        gridActivity.mainPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gridActivity.layoutHeight, 0.0f);
                        break;
                }
                // Freshly built params have zero margins, so a borderSize2 of 0 needs no
                // setMargins call.
                if (gridActivity.borderSize2 != 0) {
                    layoutParams.setMargins(gridActivity.borderSize2, gridActivity.borderSize2, gridActivity.borderSize2, gridActivity.borderSize2);
                }
                gridActivity.frameContainer.setLayoutParams(layoutParams);
                for (GridCell2 cell2 : gridActivity.currentFrame.cells) {
                    cell2.getImageView().getScaleType();
                }
                // The PostRunnable is queued on frameContainer and runs later on the UI thread,
                // after the cell layouts below have been applied.
                gridActivity.frameContainer.post(new PostRunnable(2, this));
                for (GridCell2 cell : gridActivity.currentFrame.cells) {
                    NE_GridActivity.applyItemLayout(cell, false);
                }
            }
            // Layout-mode changes return here and never reach setSaved.
            return;
        } else {
            // Border pick: the chosen resource is stored on the activity before it is applied.
            gridActivity.borderResId = photoOption.value;
            int frameId = gridActivity.currentFrame.id;
            // For frame ids 1000 to 1100 inclusive, only cell 0 gets the new border resource, and
            // cells 0 and 1 get the multiply tint, so these frames need at least two cells.
            // Example: id 1050 takes this path and id 999 takes the loop.
            if (frameId >= 1000 && frameId <= 1100) {
                gridActivity.currentFrame.cells.get(0).getBorderView().setBackgroundResource(gridActivity.borderResId);
                gridActivity.currentFrame.cells.get(0).getBorderView().getBackground().setColorFilter(gridActivity.backgroundColor, PorterDuff.Mode.MULTIPLY);
                gridActivity.currentFrame.cells.get(1).getBorderView().getBackground().setColorFilter(gridActivity.backgroundColor, PorterDuff.Mode.MULTIPLY);
            } else {
                // Other frames give every cell the border, tint its background with
                // backgroundColor and fill its label with the same colour.
                for (GridCell2 cell : gridActivity.currentFrame.cells) {
                    cell.getBorderView().setBackgroundResource(gridActivity.borderResId);
                    cell.getBorderView().getBackground().setColorFilter(gridActivity.backgroundColor, PorterDuff.Mode.MULTIPLY);
                    cell.getLabelView().setBackgroundColor(gridActivity.backgroundColor);
                }
            }
            // The panel and caption backgrounds are tinted to match, so both views must have a
            // background drawable.
            gridActivity.mainPanelSub.getBackground().setColorFilter(gridActivity.backgroundColor, PorterDuff.Mode.MULTIPLY);
            gridActivity.captionView.getBackground().setColorFilter(gridActivity.backgroundColor, PorterDuff.Mode.MULTIPLY);
        }
        gridActivity.setSaved(false);
    }

    @Override
    public final void onPhotoClicked(NE_Photo photo, int id) {
        // The chosen size stays on the activity and is also used by onImageUrlSelected.
        if (id == 13) {
            gridActivity.thumbSize = 500;
        } else {
            gridActivity.thumbSize = 350;
        }
        // The layer is added to layerViews and editPanel before the load so the load callback can
        // reach it. Either catch removes it from both again.
        ZoomImageView zoom = new ZoomImageView(gridActivity.getBaseContext());
        try {
            // Like the paint stickers, the layer takes frameView's size, or fills its parent when
            // there is no frameView.
            zoom.setLayoutParams(gridActivity.frameView == null ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) : new FrameLayout.LayoutParams(gridActivity.frameView.getWidth(), gridActivity.frameView.getHeight()));
            zoom.setScaleType(ImageView.ScaleType.MATRIX);
            zoom.setOnTouchListener(gridActivity);
            zoom.getmMatrix().postScale(zoom.getmScaleFactor(), zoom.getmScaleFactor());
            zoom.getmMatrix().postTranslate(zoom.getmFocusX(), zoom.getmFocusY());
            zoom.setImageMatrix(zoom.getmMatrix());
            gridActivity.layerViews.add(zoom);
            gridActivity.editPanel.addView(zoom);
            String path = photo.getUrl();
            if (!path.contains("android_asset")) {
                if (AppSettings.server > 1) {
                    path = photo.getServer2Url();
                } else {
                    path = photo.getUrl();
                }
            }
            gridActivity.showProgress();
            Context context = gridActivity.getApplicationContext();
            // The image is decoded at thumbSize by thumbSize with high priority, e.g. id 13 gives
            // 500 x 500 and any other id 350 x 350.
            Glide.with(context).load(path).priority(Priority.HIGH).override(gridActivity.thumbSize, gridActivity.thumbSize)
                    .listener(new GridImageLoadCallback(gridActivity, photo, zoom))
                    .into(zoom);
        } catch (OutOfMemoryError e) {
            ToastUtils.show(gridActivity.getBaseContext(), gridActivity.getString(R.string.getphotofail));
            gridActivity.layerViews.remove(zoom);
            gridActivity.editPanel.removeView(zoom);
        } catch (Exception e2) {
            ToastUtils.show(gridActivity.getBaseContext(), gridActivity.getString(R.string.getphotofail));
            gridActivity.layerViews.remove(zoom);
            gridActivity.editPanel.removeView(zoom);
        }
    }

    @Override
    public final void onImageUrlSelected(String path) {
        // The path is loaded as given, with no asset or server check, at whatever thumbSize the
        // last onPhotoClicked stored.
        ZoomImageView layer = new ZoomImageView(gridActivity.getBaseContext());
        try {
            layer.setScaleType(ImageView.ScaleType.MATRIX);
            layer.setOnTouchListener(gridActivity);
            layer.getmMatrix().postScale(layer.getmScaleFactor(), layer.getmScaleFactor());
            layer.getmMatrix().postTranslate(layer.getmFocusX(), layer.getmFocusY());
            layer.setImageMatrix(layer.getmMatrix());
            layer.setLayoutParams(gridActivity.frameView == null ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) : new FrameLayout.LayoutParams(gridActivity.frameView.getWidth(), gridActivity.frameView.getHeight()));
            gridActivity.layerViews.add(layer);
            gridActivity.editPanel.addView(layer);
            gridActivity.showProgress();
            Context context = gridActivity.getApplicationContext();
            Glide.with(context).load(path).priority(Priority.HIGH).override(gridActivity.thumbSize, gridActivity.thumbSize)
                    .listener(new ZoomImageLoadCallback(gridActivity, layer))
                    .into(layer);
            // setSaved runs only after the request has started, so a failure in setup leaves the
            // saved flag alone.
            gridActivity.setSaved(false);
        } catch (OutOfMemoryError e) {
            // Both failures print the trace, show the fetch-failure toast and undo the layer
            // registration.
            e.printStackTrace();
            ToastUtils.show(gridActivity.getBaseContext(), gridActivity.getString(R.string.getphotofail));
            gridActivity.layerViews.remove(layer);
            gridActivity.editPanel.removeView(layer);
        } catch (Exception e2) {
            e2.printStackTrace();
            ToastUtils.show(gridActivity.getBaseContext(), gridActivity.getString(R.string.getphotofail));
            gridActivity.layerViews.remove(layer);
            gridActivity.editPanel.removeView(layer);
        }
    }

    @Override
    public final void onStickerRequested(StickerPickerDialog dialogIn, PhotoOption option) {
        // The text dialog is created once and reused, so its DialogBitmapCallback2 keeps the
        // picker dialog from the first request.
        if (gridActivity.textEditDialog == null) {
            gridActivity.textEditDialog = new TextEditDialog(gridActivity, new DialogBitmapCallback2(this, dialogIn));
        }
        gridActivity.textEditDialog.show();
        // The style of the given option is applied after show on every request, including reuse.
        gridActivity.textEditDialog.applyStyle(option);
    }

    @Override
    public final void onPhotoChosen(NE_Photo photo, int id) {
        // This is the same toggle as onPhotoPicked, but for the overlay image tracked by selectedOverlayId.
        // The alpha seek bar is hidden on both paths.
        if (id == 0 || gridActivity.selectedOverlayId == id) {
            gridActivity.selectedOverlayId = -1;
            ViewUtils.setVisibility(gridActivity.overlayView, View.GONE);
            ViewUtils.setVisibility(gridActivity.alphaSeekBar, View.GONE);
        } else {
            gridActivity.selectedOverlayId = id;
            ViewUtils.setVisibility(gridActivity.overlayView, View.VISIBLE);
            String pathToUse = photo.getUrl();
            if (!pathToUse.contains("android_asset")) {
                if (AppSettings.server > 1) {
                    pathToUse = photo.getServer2Url();
                } else {
                    pathToUse = photo.getUrl();
                }
            }
            gridActivity.showProgress();
            // Progress is shown and the alpha seek bar is kept hidden while the overlay loads, and
            // the result goes to a BlurPhotoDrawableLoader.
            ViewUtils.setVisibility(gridActivity.alphaSeekBar, View.GONE);
            Context ctx = gridActivity.getApplicationContext();
            Glide.with(ctx).load(pathToUse)
                    .listener(new BlurPhotoDrawableLoader(this, photo))
                    .into(gridActivity.overlayView);
        }
        gridActivity.setSaved(false);
    }
}
