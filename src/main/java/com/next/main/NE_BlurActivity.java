/*
 * Hosts a photo editor screen that shows one chosen photo in the first two cells of a grid: cell 0
 * goes through BlurTransformation and cell 1 is plain. The user can then add sticker layers, a
 * caption, borders and a tint before saving. onCreate reads the LISTPHOTO paths, picks grid layout
 * 6 through loadLayout, wires the views and builds menuItems for the function strip, then calls
 * arrangeLayout to size and fill the cells. Photos picked elsewhere return through
 * onActivityResult: odd request codes add a sticker through addPhotoLayer, the others swap the
 * selected panel's photo through replacePanelPhoto. onTouch feeds three gesture detectors whose
 * listeners change currentSticker's scale, angle and focus, then rebuilds its matrix. setSaved
 * keeps pristine and savedLabel in step, and onBackClick reads pristine to decide whether leaving
 * needs confirmation.
 */
package com.next.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import catalog.EditorCatalog;
import catalog.MenuCatalog;
import catalog.FrameCatalog;
import com.mobeta.android.dslv.DragSortListView;
import com.next.ads.BannerNE;
import com.next.bean.GridCell2;
import com.next.bean.GridState;
import com.next.bean.MenuItem;
import com.next.bean.PhotoOption;
import com.next.womendayphotoframes.R;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dialog.ActionCallback;
import app.dialog.ActionClickListener3;
import app.dialog.ActionRouter;
import app.dialog.CaptionDialog;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialog2;
import app.dialog.DialogClickListener2;
import app.dialog.LoadingDialog;
import app.dialog.PaintDialog;
import app.dialog.RewardUnlockDialog;
import app.dialog.StickerPickerDialog;
import app.dialog.SwitchClickListener;
import app.dialog.TextEditDialog;

import app.gallery.ActivityCallback;
import app.gallery.MultiChoiceActivity;
import app.gallery.AlphaSeekBarListener;
import app.gallery.BitmapThumbnailTarget;
import app.gallery.BlurDialogCallback;
import app.gallery.BlurDragListener;
import app.gallery.BlurExitCallback;
import app.gallery.BlurItemClickListener;
import app.gallery.BlurItemClickListener2;
import app.gallery.BlurLayoutSizer;
import app.gallery.BlurOptionClickListener;
import app.gallery.BlurPhotoLoader;
import app.gallery.BlurRadioGroupListener;
import app.gallery.BlurSetupListener;
import app.gallery.BlurPanelClickListener;
import app.gallery.BlurThumbnailTarget;
import app.gallery.BlurTransformation;
import app.gallery.BlurViewToggleListener;
import app.gallery.BlurVisibilityListener;
import app.gallery.ColorPickerCallback;
import app.gallery.EmptyBeanCallbackB;
import app.gallery.EmptyDialogCallback;
import app.gallery.MenuItemAdapter;
import app.gallery.MultiTaskRunnable;
import app.gallery.NoOpCallback;

import util.AnimatorHolder;
import utils.FileUtils;
import app.util.PrefsUtils;
import util.ViewUtils;

import app.ads.Dimens;
import app.ads.InterstitialAd;

import config.AppSettings;
import toast.ToastUtils;
import path.PathUtils;
import text.TextJoiner;
import catalog.GridCatalog;
import catalog.OverlayCatalog;
import tasks.DelayedRunnable;
import tasks.ListRefreshTask;
import app.menu.ActionMenu;
import app.menu.ActionMenuItem;
import gesture.MoveGestureDetector;
import gesture.RotateGestureDetector;
import widget.ZoomImageView;

public class NE_BlurActivity extends Activity implements View.OnTouchListener, View.OnClickListener {

    /**
     * showPopup compares its menuId against this value; only a match adds the rotate and flip
     * entries and uses the Edit title.
     */
    public final int editIndex = 1;
    public final String captionHint = "Enter Text";
    /**
     * Holds one Uri per grid cell by index. onCreate fills entries 0 and 1 from the same first
     * path, arrangeLayout reads both, and replacePanelPhoto overwrites the selected cell's entry
     * once a load succeeds.
     */
    public final ArrayList<Uri> photoList = new ArrayList<>();
    public int selectedIndex = -1;
    public int pendingIndex = -1;
    public int selectedFrameIndex = -1;
    public int selectedOverlayIndex = -1;
    /**
     * The default border drawable. arrangeLayout compares against this exact resource to choose
     * zero padding on mainPanelSub rather than the dp5 inset.
     */
    public int borderRes = R.drawable.bborder12;
    /**
     * Read from the KEY_BORDER_SIZEblur preference in onCreate and applied as equal margins inside
     * cell 0 for its border, label and scroll container.
     */
    public int borderPadding = 0;
    /**
     * Read from the KEY_BORDER2_SIZEblur preference; used as the outer margin of panelContainer,
     * and any non-zero value sets hasSecondBorder.
     */
    public int borderMargin = 0;
    public final ImageView.ScaleType photoScaleType = ImageView.ScaleType.FIT_CENTER;
    public GridState layout;
    public boolean gridReady = false;
    public Uri photoUri;
    public ImageView frame;
    public ImageView overlay;
    /**
     * A value of -1 means no second border, so arrangeLayout leaves cell 1's border background
     * untouched.
     */
    public int secondBorderRes = -1;
    public boolean hasSecondBorder = false;
    /**
     * Extra height added to the screen width when layoutMode is 1.
     */
    public int sizeOffset = 0;
    /**
     * Chooses the container height in arrangeLayout and the caption listener: 0 is square (screen
     * width), 1 is screen width plus sizeOffset, 3 is layoutHeight, and any other value takes the
     * remaining space with weight 1.
     */
    public int layoutMode = 0;
    /**
     * Set in onCreate to three quarters of the screen width, for example 1080 gives 810, and used
     * when layoutMode is 3.
     */
    public int layoutHeight = 0;
    public FrameLayout mainPanel;
    public FrameLayout mainPanelSub;
    public LinearLayout panelContainer;
    public Button saveButton;
    public TextView savedLabel;
    public LinearLayout progressPanel;
    public View progressView;
    public ScaleGestureDetector scaleDetector;
    public RotateGestureDetector rotateDetector;
    public MoveGestureDetector dragDetector;
    /**
     * Replaced in onCreate by a fraction of the screen width chosen from the screen-size class;
     * 350 remains only if that computation throws.
     */
    public int thumbSize = 350;
    /**
     * True means there are no unsaved changes; only setSaved writes it, and onBackClick finishes
     * at once while it is true.
     */
    public boolean pristine = true;
    public TextView captionView;
    /**
     * File name checked under AppSettings.getFolderPath when Save is pressed; a fresh one comes
     * from ViewUtils.newFileName in onCreate and again when the user picks "save to new photo".
     */
    public String saveName = "";
    /**
     * Starts true and is narrowed by the stored KEY_FRISTTUTGRID1 preference in showTutorial, then
     * set false after the dialog shows once per activity.
     */
    public boolean firstRun = true;
    public LoadingDialog loadingDialog;
    public HListView functionList;
    /**
     * Sticker layers in the order they were added. LayerAdapter lists them, addBitmapLayer appends
     * to it, and onTouch changes their alpha during a drag.
     */
    public final ArrayList<View> layerViews = new ArrayList<>();
    public AnimatorHolder menuFlipper;
    public DragSortListView layerList;
    public LayerAdapter layerAdapter;
    /**
     * A row whose position equals this value gets the pressed hand icon in LayerAdapter.getView.
     */
    public int selectedLayer = -1;
    public final ArrayList<MenuItem> menuItems = new ArrayList<>();
    public CaptionDialog captionDialog;
    public StickerPickerDialog stickerDialog;
    public FrameLayout panel;
    public RadioButton frameRadio;
    public RadioButton stickerRadio;
    public ToggleButton hideLayerToggle;
    public SeekBar alphaBar;
    /**
     * The sticker that the gesture listeners and onTouch change; addBitmapLayer sets it to the
     * newest layer.
     */
    public ZoomImageView currentSticker;
    public PaintDialog paintDialog;
    public RewardUnlockDialog rewardDialog;
    public TextEditDialog textDialog;
    public InterstitialAd interstitialAd;
    public BannerNE bannerAd;
    public TextView textView;
    /**
     * Target cell for replacePanelPhoto; it must be set before that method runs, because both the
     * load target and the photoList index come from it.
     */
    public GridCell2 selectedPanel;
    /**
     * Applied through PorterDuff MULTIPLY to backgrounds and set as label colours; -1 is opaque
     * white, which leaves a multiplied colour unchanged.
     */
    public int tintColor = -1;

    /**
     * Width follows the cell's widthType: 3 is half the screen and 2 is two thirds, so 1080 gives
     * 540 and 720; any other value takes the full width. The matrix listener is attached whether
     * or not change is set.
     */
    public static void applyItemLayout(NE_BlurActivity activity, GridCell2 slot, boolean change) {
        int screenWidth = Dimens.screenWidth;
        int viewWidth;

        if (slot.widthType == 3) {
            viewWidth = screenWidth / 2;
        } else if (slot.widthType == 2) {
            viewWidth = (screenWidth * 2) / 3;
        } else {
            viewWidth = screenWidth;
        }

        // Only when change is set are new params applied to the image, its parent container and
        // the scroll view above that. The caption listener passes false, so it only re-attaches
        // the listener.
        if (change) {
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            ((View) slot.getImageView().getParent()).setLayoutParams(containerParams);
            slot.getImageView().setLayoutParams(imageParams);
            ((View) slot.getImageView().getParent().getParent()).setLayoutParams(scrollParams);
        }

        slot.getImageView().setOnMatrixChangeListener(new ActionRouter(slot));
    }

    /**
     * The picker dialog is built once, on first use, and reused afterwards. Each call shows it and
     * sets the category from the chosen menu item's title and item.
     */
    public static void showStickerDialog(NE_BlurActivity activity, MenuItem menuItem) {
       if (activity.stickerDialog == null) {
            activity.stickerDialog = new StickerPickerDialog(activity, new BlurPhotoLoader(activity));
        }

        activity.stickerDialog.show();
        activity.stickerDialog.setCategory(menuItem.title, menuItem);
    }

    /**
     * gridReady is false for the whole method and becomes true only after every cell has been
     * loaded, tinted and sized. Later steps read cells 0 and 1 and photoList entries 0 and 1
     * directly, so the layout and the photo list need at least two entries each.
     */
    public final void arrangeLayout() {
        gridReady = false;

        if (layout != null && layout.cells != null) {

            for (int slotIdx = 0; slotIdx < layout.cells.size(); slotIdx++) {
                GridCell2 slot = layout.cells.get(0);
                if (slot != null) {
                    slot.getActionButton().setOnClickListener(new BlurOptionClickListener(this, slotIdx, slot));
                }
            }

            // The second pass makes every action button visible and replaces any listener the
            // first pass set with a BlurPanelClickListener for that cell's index.
            for (int slotIdx = 0; slotIdx < layout.cells.size(); slotIdx++) {
                GridCell2 slot = layout.cells.get(slotIdx);
                ViewUtils.setVisibility(slot.getActionButton(), View.VISIBLE);
                slot.getActionButton().setOnClickListener(new BlurPanelClickListener(this, slotIdx, slot));
            }

            Uri firstPhoto = photoList.get(0);
            int width = 0;
            int height = 0;
            try {
                ContentResolver resolver = getContentResolver();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds only the image's outWidth and outHeight are filled, and
                // no pixels are decoded, so large photos cost no bitmap memory here.
                options.inJustDecodeBounds = true;
                try (InputStream in = resolver.openInputStream(firstPhoto)) {
                    BitmapFactory.decodeStream(in, null, options);
                }

                int imageWidth = options.outWidth;
                int imageHeight = options.outHeight;

                // The shorter side is pinned to the screen width and the other side scales to keep
                // the aspect ratio. For example, screen 1080 and image 1000x2000 gives 1080 by
                // 1080/1000*2000 = 2160, and image 3000x2000 gives 1620 by 1080.
                if (imageWidth < imageHeight) {
                    width = Dimens.screenWidth;
                    height = (int) ((float) width / imageWidth * imageHeight);
                } else {
                    height = Dimens.screenWidth;
                    width = (int) ((float) height / imageHeight * imageWidth);
                }

                // If a computed side is not positive, the size is recomputed from the other
                // orientation's formula.
                if (width <= 0) {
                    width = Dimens.screenWidth;
                    height = (int) ((float) width / imageWidth * imageHeight);
                }

                if (height <= 0) {
                    height = Dimens.screenWidth;
                    width = (int) ((float) height / imageHeight * imageWidth);
                }

                Log.e("", "----------------------------------------------------");
                Log.e("", width + " --- " + height);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An IOException leaves width and height at 0, and these checks then fall back to a
            // screen-width square.
            if (width == 0) {
                width = Dimens.screenWidth;
            }

            if (height == 0) {
                height = Dimens.screenWidth;
            }

            // Cell 0 gets firstPhoto through BlurTransformation, with the computed width and height
            // passed to the request. Cell 1 loads photoList[1] without the transformation.
            GridCell2 firstCell = layout.cells.get(0);

            // Memory and disk caches are skipped, so the blurred bitmap is decoded fresh at the
            // computed size each time. BitmapThumbnailTarget receives the result together with the
            // cell and its Uri.
            RequestBuilder<Bitmap> sizedRequest = Glide.with(getApplicationContext()).asBitmap().load(firstPhoto)
                .override(width, height);
            RequestBuilder<Bitmap> request = sizedRequest.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .transform(new BlurTransformation(getBaseContext()));
            request.into(new BitmapThumbnailTarget(this, firstCell, firstPhoto));

            // The second photo loads straight into cell 1's ImageView; BlurThumbnailTarget acts
            // only as the request listener, not as the target.
            Uri secondPhoto = photoList.get(1);
            GridCell2 secondCell = layout.cells.get(1);
            Glide.with(getApplicationContext())
                .load(secondPhoto)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .listener(new BlurThumbnailTarget(this, secondCell, secondPhoto))
                .into(secondCell.getImageView());

            // loadLayout normally sets panelContainer already; the lookup only covers the case
            // where it is still null.
            if (panelContainer == null) {
                panelContainer = findViewById(R.id.include);
            }

            ViewGroup.MarginLayoutParams containerParams;
            // This height selection is repeated in the caption listener, so a change to the
            // layoutMode values has to be made in both places.
            if (this.layoutMode == 0) {
                containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.screenWidth, 0.0f);
            } else if (this.layoutMode == 1) {
                containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.screenWidth + this.sizeOffset, 0.0f);
            } else if (this.layoutMode == 3) {
                containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight, 0.0f);
            } else {
                containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
            }

            // Unlike the caption listener, this always applies all four margins, bottom included.
            int margin = borderMargin;
            containerParams.setMargins(margin, margin, margin, margin);
            panelContainer.setLayoutParams(containerParams);
            ((LinearLayout) panelContainer.getParent())
                .getBackground()
                .setColorFilter(this.tintColor, PorterDuff.Mode.MULTIPLY);

            // Cell 0 always gets borderRes, and cell 1 keeps its own background unless
            // secondBorderRes was set.
            layout.cells.get(0).getBorderView().setBackgroundResource(borderRes);
            if (this.secondBorderRes != -1) {
                layout.cells.get(1).getBorderView().setBackgroundResource(this.secondBorderRes);
            }

            // Both cells' border backgrounds are multiplied by tintColor. This needs both border
            // views to have a background after the lines above, or getBackground returns null.
            layout.cells.get(0).getBorderView().getBackground().setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
            layout.cells.get(1).getBorderView().getBackground().setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
            layout.cells.get(0).getLabelView().setBackgroundColor(tintColor);
            layout.cells.get(1).getLabelView().setBackgroundColor(tintColor);

            // One params instance is shared by the border view, the label and the zoom scroll
            // container of cell 0, so all three get the same borderPadding inset.
            FrameLayout.LayoutParams cellParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int padding = borderPadding;
            cellParams.setMargins(padding, padding, padding, padding);
            layout.cells.get(0).getBorderView().setLayoutParams(cellParams);
            layout.cells.get(0).getLabelView().setLayoutParams(cellParams);
            HorizontalScrollView zoomContainer = ((HorizontalScrollView) layout.cells.get(0).getImageView().getParent().getParent());

            zoomContainer.setLayoutParams(cellParams);
            mainPanelSub = findViewById(R.id.mainpanelsub);

            // Only the default border has no inset; every other border resource gets a dp5 padding
            // on mainPanelSub.
            if (this.borderRes == R.drawable.bborder12) {
                mainPanelSub.setPadding(0, 0, 0, 0);
            } else {
                int dp5 = getResources().getDimensionPixelOffset(R.dimen.dp5);
                mainPanelSub.setPadding(dp5, dp5, dp5, dp5);
            }

            mainPanelSub.getBackground().setColorFilter(this.tintColor, PorterDuff.Mode.MULTIPLY);
            captionView.getBackground().setColorFilter(this.tintColor, PorterDuff.Mode.MULTIPLY);
            // setSaved(false) sets pristine to false. Because this runs from onCreate,
            // back navigation asks for confirmation even before any edit.
            setSaved(false);
            // Set only after every cell has been filled and sized.
            gridReady = true;

            // Initialize text view
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Brushsbi.ttf");
            // Repeats the caption setup from onCreate: custom brush font, hint text and the
            // SwitchClickListener.
            textView = findViewById(R.id.tvwText);
            textView.setTypeface(typeface);
            textView.setText(captionHint);
            textView.setOnClickListener(new SwitchClickListener(1, this));
        }
    }

    /**
     * Before the background task renders the result, editing chrome is hidden: the layer list and
     * panel are forced visible, an untouched caption hint is removed, and every cell's action
     * button is hidden.
     */
    public final void saveImage() {
        if (layerViews.size() != 0) {
            selectRadio(stickerRadio);
            hideLayerToggle.setChecked(false);
            ViewUtils.setVisibility(layerList, View.VISIBLE);
            ViewUtils.setVisibility(panel, View.VISIBLE);
        }

        // A caption still showing the hint counts as empty, so it is hidden rather than saved into
        // the image.
        if (textView != null && textView.getText().toString().trim().equals(captionHint)) {
            ViewUtils.setVisibility(textView, View.GONE);
        }

        for (GridCell2 slot : layout.cells) {
            ViewUtils.setVisibility(slot.getActionButton(), View.GONE);
        }

        // Showing the dialog can throw BadTokenException when the window token is gone; it is
        // swallowed so the save task still runs.
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }

            if (loadingDialog.messageView != null) {
                loadingDialog.messageView.setText(R.string.Processing);
            }

            loadingDialog.show();
        } catch (NullPointerException | WindowManager.BadTokenException npe) {
        }

        // A one-shot single-thread executor runs ListRefreshTask with code 1 and a main-looper
        // handler for posting back to the UI; shutdown lets the queued task finish and then ends
        // the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new ListRefreshTask(this, 1, handler));
        executor.shutdown();
    }

    /**
     * Only RESULT_OK goes past the checks, since both cancelled and other codes end here. Codes
     * built by pickPhoto are base plus 1 when the photo should become a layer, so 171, 181 and 191
     * call addPhotoLayer, while 170, 180 and 190 fall through to replacePanelPhoto.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) {
            if (resultCode != RESULT_OK) {
                return;
            }

            switch (requestCode) {
                // The multi-choice picker returns a filesystem path in single_path, which is
                // turned into a file Uri; when that extra is absent or empty, the result's data
                // Uri is used instead.
                case 171:
                    if (data != null) {
                        String path = data.getStringExtra("single_path");
                        if (path != null && !path.equals("")) {
                             photoUri = Uri.parse("file://" + path);
                        } else {
                            photoUri = data.getData();
                        }
                        addPhotoLayer();
                    }
                    return;
                // The system chooser returns a content Uri in data; a null result shows a toast
                // and leaves the panel unchanged.
                case 180:
                    if (data != null) {
                        photoUri = data.getData();
                    } else {
                        ToastUtils.show(getBaseContext(), "Cannot use this image, Please try again.");
                        return;
                    }
                    break;
                // Same source as 180, but the chosen image becomes a sticker layer.
                case 181:
                    if (data == null) {
                        ToastUtils.show(getBaseContext(), "Cannot use this image, Please try again.");
                        return;
                    } else {
                         photoUri = data.getData();
                    }
                    addPhotoLayer();
                    return;
                case 190:
                    // Without mounted external storage the result is dropped.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // The crop intent from pickPhoto wrote its output to tempDir/temp.jpg, so
                        // that file becomes the photo for the selected panel.
                        photoUri = Uri.fromFile(new File(TextJoiner.join(new StringBuilder(), AppSettings.tempDir, "temp.jpg")));
                    } else {
                        return;
                    }
                    break;
                // Same crop output file, added as a sticker layer; without mounted storage nothing
                // happens.
                case 191:
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        photoUri = Uri.fromFile(new File(TextJoiner.join(new StringBuilder(), AppSettings.tempDir, "temp.jpg")));
                        addPhotoLayer();
                    }
                    return;
                // Only the first entry of all_path is used, as a file Uri; an empty array leaves
                // photoUri as it was before replacePanelPhoto reloads it.
                case 170:
                    if (data == null) {
                        return;
                    }

                    String[] paths = data.getStringArrayExtra("all_path");
                    if (paths.length > 0) {
                        this.photoUri = Uri.parse("file://" + paths[0]);
                    }
                    break;
                default:
                    return;
            }

            // Reached only by the 170, 180 and 190 cases.
            replacePanelPhoto();
        }
    }

    /**
     * When pristine, the activity finishes at once. Otherwise only the onRejected callback
     * (Leave editor) finishes it; every other dialog outcome stays in the editor.
     */
    public void onBackClick(View view) {
        // Only onRejected is wired to an action. Keep editing and every other outcome leave the
        // user in the editor.
        if (!pristine) {
            ConfirmDialog2 dialog = new ConfirmDialog2(this, new ConfirmDialog2.ConfirmListener() {
                @Override
                public void onAccepted() {
                }

                @Override
                public void onExtra() {
                }

                @Override
                public void onRejected() {
                    finish();
                }

                @Override
                public void onConfirmed() {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onDismissed() {
                }
            });

            // A titleResId of -1 and showClose false give a title-less dialog with just the two
            // labelled buttons.
            dialog.messageResId = R.string.ConfirmSave3;
            dialog.titleResId = -1;
            dialog.showClose = false;
            dialog.positiveResId = R.string.Keepediting;
            dialog.negativeResId = R.string.Leaveeditor;
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v){
        // Only the save button is handled, even though the activity is the click listener for any
        // view registered with it.
        if (v.getId() == R.id.btnSave ) {
            // The target name already exists. onConfirmed (Replace) saves again under the same
            // saveName. onRejected draws a fresh name first, so the existing file is kept.
            if (new File(AppSettings.getFolderPath(getBaseContext()) + this.saveName).exists()) {
                ConfirmDialog2 dialog = new ConfirmDialog2(this, new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onAccepted() {
                    }

                    @Override
                    public void onExtra() {
                    }

                    @Override
                    public void onRejected() {
                        saveName = ViewUtils.newFileName();
                        saveImage();
                    }

                    @Override
                    public void onConfirmed() {
                        saveImage();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDismissed() {
                    }
                });
                // Positive keeps the current saveName and overwrites, and negative draws a new
                // name first.
                dialog.messageResId = R.string.ConfirmSave2;
                dialog.titleResId = -1;
                dialog.showClose = false;
                dialog.positiveResId = R.string.Replace;
                dialog.negativeResId = R.string.Savetonewphoto;
                dialog.show();

            } else {
                saveImage();
            }


        }
    }

    /**
     * Dimens.init runs first because screenWidth from Dimens feeds thumbSize, layoutHeight and the
     * sizing in arrangeLayout. Menu items and adapters are built before arrangeLayout, which runs
     * last once every view field is bound.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_blur);
        Dimens.init(this, new ActivityCallback(this, 1));
        FileUtils.init();

        // Both photoList entries come from paths[0], so the blurred and the plain cell show the
        // same picture. A missing LISTPHOTO extra leaves the list empty, and arrangeLayout then
        // fails on its get(0).
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String[] paths = extras.getStringArray("LISTPHOTO");
            this.photoList.add(Uri.fromFile(new File(paths[0])));
            this.photoList.add(Uri.fromFile(new File(paths[0])));
        }

        // Layout id 6 is looked up in GridCatalog; this replaces panelContainer's children with
        // that layout's view.
        loadLayout(6);

        try {
            // Large screens and the default use two fifths of the width, 1080 giving 432; xlarge
            // uses one third, giving 360.
            switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                    thumbSize = (Dimens.screenWidth * 2) / 5;
                    break;
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    thumbSize = Dimens.screenWidth / 3;
                    break;
                default:
                    thumbSize = (Dimens.screenWidth * 2) / 5;
                    break;
            }
        } catch (Exception e) {
        }

        layoutHeight = (Dimens.screenWidth * 3) / 4;
        RelativeLayout editorPanel = findViewById(R.id.editorPanel);
        // Posting defers BlurLayoutSizer until editorPanel has been laid out, so it runs after
        // onCreate returns.
        editorPanel.post(new BlurLayoutSizer(this, editorPanel));
        // Both preference reads default to 0, so a first launch has no inner padding and no outer
        // margin.
        this.borderPadding = PrefsUtils.getInt(0, getBaseContext(), "KEY_BORDER_SIZEblur");
        this.borderMargin = PrefsUtils.getInt(0, getBaseContext(), "KEY_BORDER2_SIZEblur");
        if (this.borderMargin != 0) {
            hasSecondBorder = true;
        }

        saveButton = findViewById(R.id.btnSave);
        savedLabel = findViewById(R.id.tvwIsSave);
        captionView = findViewById(R.id.tvwCaption);
        progressPanel = findViewById(R.id.viewProgressPanel);
        progressView = findViewById(R.id.viewProgress);
        mainPanel = findViewById(R.id.mainpanel);
        panel = findViewById(R.id.panel);
        overlay = findViewById(R.id.overlay);
        frame = findViewById(R.id.frame);
        saveButton.setOnClickListener(this);
        saveName = ViewUtils.newFileName();
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Brushsbi.ttf");
        textView = findViewById(R.id.tvwText);
        textView.setTypeface(typeface);
        textView.setText(captionHint);
        // Caption size comes from KEY_CAPTION_SIZE, default 25, and is read again each time the
        // caption dialog applies text.
        textView.setTextSize(PrefsUtils.getInt(25, this.getBaseContext(), "KEY_CAPTION_SIZE"));

        textView.setOnClickListener(new SwitchClickListener(1, this));
        hideLayerToggle = findViewById(R.id.btnhidelayer);
        // Hides the layer toggle at start because layerViews is still empty.
        updateLayerToggle();
        hideLayerToggle.setOnCheckedChangeListener(new BlurViewToggleListener(this));
        frameRadio = findViewById(R.id.rdiFrame);
        stickerRadio = findViewById(R.id.rdiStickee);
        ((RadioGroup) findViewById(R.id.radioGroup1)).setOnCheckedChangeListener(new BlurRadioGroupListener(this));
        alphaBar = findViewById(R.id.sbAlPha);
        alphaBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));

        // A MenuItem built with only a drawable is used here as a spacer or section image; the
        // order of additions is the order shown in functionList.
        this.menuItems.add(new MenuItem(R.drawable.menu_design));
        ArrayList<PhotoOption> formOptions = new ArrayList<>();
        formOptions.add(new PhotoOption( R.drawable.stype_grid_squarer , 0, 0));
        formOptions.add(new PhotoOption( R.drawable.stype_grid_vertical , 1, 0));
        formOptions.add(new PhotoOption( R.drawable.stype_grid_max , 2, 0));
        formOptions.add(new PhotoOption( R.drawable.stype_grid_horizontal , 3, 0));
        this.menuItems.add(new MenuItem(getString(R.string.Form), R.drawable.menu_grid_square, formOptions, 103,
                (MenuItem.ItemLoadedListener) null));

        // Layout Grid
        ArrayList<PhotoOption> layouts = new ArrayList();
        // Each grid layout in the catalog becomes a PhotoOption carrying its icon and id; the id
        // is what loadLayout matches later.
        Iterator iterator = GridCatalog.loadLayouts(this).iterator();
        while (iterator.hasNext()) {
            GridState gridState = (GridState) iterator.next();
            layouts.add(new PhotoOption(gridState.iconRes, 0, gridState.id));
        }
        this.menuItems.add(new MenuItem(getString(R.string.layout), R.drawable.hl_grid, layouts, 102, new NoOpCallback()));

        // Color
        this.menuItems.add(new MenuItem(getString(R.string.Color), R.drawable.menu_color, new ColorPickerCallback(this)));

        ArrayList borderBig = FrameCatalog.getBigBorderItems();
        this.menuItems.add(new MenuItem(getString(R.string.borderbig), R.drawable.menu_borderchange, borderBig, 100, new EmptyDialogCallback()));

        // Border Small
        ArrayList<PhotoOption> smallBorders = new ArrayList<PhotoOption>();
        // Every small-border option pairs a thumbnail with the border drawable applied on
        // selection, all on a black background; the first maps to bborder12, the no-inset default.
        int bgColor0 = Color.parseColor("#000000");
        smallBorders.add(new PhotoOption(R.drawable.cborderno , R.drawable.bborder12, bgColor0, 0));
        smallBorders.add(new PhotoOption(R.drawable.cborder14, R.drawable.bborder14, bgColor0,0));
        smallBorders.add(new PhotoOption(R.drawable.cborder15, R.drawable.bborder15, bgColor0,0));
        smallBorders.add(new PhotoOption(R.drawable.cborder16, R.drawable.bborder16, bgColor0,0));
        smallBorders.add(new PhotoOption(R.drawable.cborder17, R.drawable.bborder17, bgColor0,0));
        smallBorders.add(new PhotoOption(R.drawable.cborder18, R.drawable.bborder18, bgColor0,0));
        smallBorders.add(new PhotoOption(R.drawable.cborder19, R.drawable.bborder19, bgColor0,0));
        smallBorders.add(new PhotoOption(R.drawable.cborder13, R.drawable.bborder13, bgColor0,0));
        smallBorders.add(new PhotoOption(R.drawable.cborder11, R.drawable.bborder11, bgColor0,0));
        smallBorders.add(new PhotoOption(R.drawable.cborder8, R.drawable.bborder8, bgColor0,0));
        this.menuItems.add(new MenuItem(getString(R.string.bordersmall), R.drawable.blur1, smallBorders, 101, new EmptyDialogCallback()));

        // Effect
        ArrayList effects = GridCatalog.getEffectItems();
        this.menuItems.add(new MenuItem(getString(R.string.Effect), R.drawable.menu_effects , effects, new BlurVisibilityListener(this), 8));

        // Comic
        ArrayList comicItems = GridCatalog.getComicItems();
        this.menuItems.add(new MenuItem("Comic", R.drawable.hl_comic, comicItems, 13));

        // Frame
        ArrayList frames = OverlayCatalog.getOverlayItems();
        this.menuItems.add(new MenuItem(getString(R.string.Frames), R.drawable.menu_gridframes, frames, new EmptyBeanCallbackB(), 11));

        // Size
        this.menuItems.add(new MenuItem(getString(R.string.Size), R.drawable.menu_bordersze, new BlurSetupListener(this)));

        this.menuItems.add(new MenuItem(R.drawable.menu_addphoto, 5, getString(R.string.AddPhoto)));

        this.menuItems.add(new MenuItem(R.drawable.menu_text));

        // Writing or Text Art
        ArrayList textArtItems = EditorCatalog.getWritingItems();
        MenuItem writingItem = new MenuItem(getString(R.string.Writing), R.drawable.hl_textart, textArtItems, 13);
        // Setting backgroundColor to -1 here, and for the Art and Arrow items below, gives these
        // three entries a white value instead of the default.
        writingItem.backgroundColor = -1;
        this.menuItems.add(writingItem);

        // Text
        ArrayList textItems = EditorCatalog.getTextStyles();
        this.menuItems.add(new MenuItem(getString(R.string.Text), textItems));
        this.menuItems.add(new MenuItem(getString(R.string.Caption), R.drawable.menu_caption, new BlurExitCallback(this)));

        if (this.menuItems != null) {
            // Paint
            this.menuItems.add(new MenuItem(R.drawable.menu_space_paint));
            this.menuItems.add(new MenuItem(getString(R.string.paint), R.drawable.menu_paint, new BlurDialogCallback(this)));

            ArrayList paintArtItems = EditorCatalog.getArtItems();
            MenuItem paintItem = new MenuItem(getString(R.string.Art), R.drawable.hl_paintart, paintArtItems, 13);
            paintItem.backgroundColor = -1;
            this.menuItems.add(paintItem);

            ArrayList arrowItems = MenuCatalog.getArrowItems();
            MenuItem arrowMenuItem = new MenuItem(getString(R.string.Arrow), R.drawable.hl_arrow, arrowItems, 13);
            arrowMenuItem.backgroundColor = -1;
            this.menuItems.add(arrowMenuItem);
        }

        // The store entry is inserted into menuItems with the argument 3, before the adapter below
        // takes the list.
        MenuCatalog.addStoreItem(this, this.menuItems, 3);
        menuFlipper = new AnimatorHolder(this);
        functionList = findViewById(R.id.listFuntion);
        // The adapter wraps menuItems itself, so the list must be complete by this point;
        // BlurItemClickListener2 handles taps on these entries.
        functionList.setAdapter(new MenuItemAdapter(this, this.menuItems));
        functionList.setOnItemClickListener(new BlurItemClickListener2(this));
        layerList = findViewById(R.id.lv);
        // LayerAdapter reads layerViews directly, and BlurDragListener handles reorder drops in
        // the drag-sort list.
        layerAdapter = new LayerAdapter(getBaseContext());
        layerList.setAdapter(layerAdapter);
        layerList.setDropListener(new BlurDragListener(this));
        // Each detector has a listener that only changes currentSticker's fields; onTouch applies
        // them to the matrix afterwards.
        scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        rotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        dragDetector = new MoveGestureDetector(getApplicationContext(), new FocusDragListener());
        arrangeLayout();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is always consumed here. When the size page (child 1) is
        // showing, back returns to child 0 with the switcher's animations and hides the alpha bar
        // instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuFlipper.viewAnimator.getDisplayedChild() == 1) {
               AnimatorHolder animatorHolder = menuFlipper;
               animatorHolder.viewAnimator.setInAnimation(animatorHolder.inAnimation);
               animatorHolder.viewAnimator.setOutAnimation(animatorHolder.outAnimation);
               animatorHolder.viewAnimator.setDisplayedChild(0);
               ViewUtils.setVisibility(alphaBar, View.GONE);
            } else {
            onBackClick(null);
     }

            return true;
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Checks the button with a press animation. The sticker radio hides every cell's action
     * button, while any other radio shows them; a NullPointerException, for example from a null
     * layout, is swallowed.
     */
    public final void selectRadio(RadioButton radioButton) {
        try {
            Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press);
            radioButton.setChecked(true);
            radioButton.startAnimation(animation);

            if (radioButton.equals(stickerRadio)) {
                for (GridCell2 slot : layout.cells) {
                    ViewUtils.setVisibility(slot.getActionButton(), View.GONE);
                }
            } else {
                for (GridCell2 slot : layout.cells) {
                    ViewUtils.setVisibility(slot.getActionButton(), View.VISIBLE);
                }
            }
        } catch (NullPointerException npe) {
        }
    }

    /**
     * Any current layout is detached first: its cells drop their photo references and
     * panelContainer is cleared. Then, with -1, a random choice among the first seven catalog
     * entries is made; otherwise the entry with the matching id is taken, and its view is added.
     */
    public final void loadLayout(int itemId) {
        panelContainer = findViewById(R.id.include);
        if (layout != null) {
            panelContainer.removeAllViews();
            Iterator<GridCell2> iterator = layout.cells.iterator();
            while (iterator.hasNext()) {
                GridCell2 slot = iterator.next();
                if (slot.getImageView() != null) {
                    slot.photo = null;
                }
            }
            layout = null;
        }
        ArrayList<GridState> layoutList = GridCatalog.loadLayouts(this);
        // A match stops the search at the first entry with that id.
        if (itemId != -1) {
            Iterator<GridState> iterator = layoutList.iterator();
            while (iterator.hasNext()) {
                GridState layout = iterator.next();
                if (layout.id == itemId) {
                    this.layout = layout;
                    break;
                }
            }
            panelContainer.removeAllViews();
        } else {
            // nextInt(7) yields 0 to 6, so the catalog must hold at least seven layouts.
            this.layout = layoutList.get(new Random().nextInt(7));
            panelContainer.removeAllViews();
        }

        // The chosen layout's view becomes panelContainer's only child, since every branch above
        // clears it first.
        panelContainer.addView(this.layout.view);
    }

    /**
     * The stored KEY_METHOD_SELECTPHOTO method, default 170, picks the source. A layer request
     * always uses the crop picker at 190, and the chosen request code is base plus 1 for a layer
     * so onActivityResult can tell the two apart.
     */
    public final void pickPhoto(boolean asLayer) {
        int photoSourceMethod = PrefsUtils.getInt(170, getBaseContext(), "KEY_METHOD_SELECTPHOTO");
        if (asLayer) {
            photoSourceMethod = 190;
        }

        // 180 opens a chooser offering GET_CONTENT for any image, with the gallery PICK intent as
        // an extra initial option.
        if (photoSourceMethod == 180) {
            try {
                Intent getImageIntent = new Intent("android.intent.action.GET_CONTENT");
                getImageIntent.setType("image/*");
                Intent pickImageIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Intent chooserIntent = Intent.createChooser(getImageIntent, "Select a photo");
                chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[]{pickImageIntent});
                startActivityForResult(chooserIntent, 180);

            } catch (ActivityNotFoundException | IllegalStateException e) {
                // When no chooser can start, the in-app multi-choice picker is used and its
                // request code is stored as the new method, so later calls go straight to that
                // branch.
                Intent multiPickIntent = new Intent(this, MultiChoiceActivity.class);
                multiPickIntent.setAction("at.ACTION_PICK");
                multiPickIntent.putExtra("KEY_NUMBER_PHOTO", 1);
                int requestCode = 170 + (asLayer ? 1 : 0);
                startActivityForResult(multiPickIntent, requestCode);
                PrefsUtils.putInt(requestCode, this.getBaseContext(), "KEY_METHOD_SELECTPHOTO");
            }
        } else if (photoSourceMethod == 190) {
            // The crop picker needs its output file ready, so any old temp.jpg is deleted and
            // tempDir created before the intent names it as output.
            Intent cropIntent = new Intent("android.intent.action.PICK",  MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // Launch device photo selector
            cropIntent.putExtra("crop", "true");
            String outputDir = AppSettings.tempDir;
            FileUtils.deleteFile(outputDir + "temp.jpg");
            FileUtils.createDir(outputDir);
            cropIntent.putExtra("output", Uri.fromFile(new File(PathUtils.combine(outputDir, "temp.jpg"))));
            cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
            // asLayer always holds on this path when it was forced above, giving 191; a stored
            // method of 190 with asLayer false gives 190.
            int requestCode = 190 + (asLayer ? 1 : 0);
            startActivityForResult(cropIntent, requestCode);

        } else {
            // Every other stored value, including the fallback codes 170 and 171, uses the
            // multi-choice picker limited to one photo.
            Intent multiPickIntent = new Intent(this, MultiChoiceActivity.class);
            multiPickIntent.setAction("at.ACTION_PICK");
            multiPickIntent.putExtra("KEY_NUMBER_PHOTO", 1);
            int requestCode = 170 + (asLayer ? 1 : 0);
            startActivityForResult(multiPickIntent, requestCode);
        }
    }

    /**
     * Rotate and flip entries are added only for editIndex (1). The flips are marked sticky
     * either way.
     */
    public final void showPopup(View view, int menuId) {
        // The file entry with id 7 is always added; rotate (5) and the vertical (4) and horizontal
        // (3) flips join only in edit mode. ActionCallback with code 2 receives the chosen item.
        ActionMenu menu = new ActionMenu(this);
        ActionMenuItem verticalFlip = new ActionMenuItem(4, -2, R.drawable.ico_flip_vertical);
        ActionMenuItem horizontalFlip = new ActionMenuItem(3, -2, R.drawable.ico_flip_horizontal);
        ActionMenuItem rotateItem = new ActionMenuItem(5, -2, R.drawable.ico_rotate);
        menu.setTitle(menuId == editIndex ? R.string.Edit : R.string.SelectyourPhoto);
        menu.addItem(new ActionMenuItem(7, -2, R.drawable.ico_file));
        if (menuId == editIndex) {
            menu.addItem(rotateItem);
            rotateItem.sticky = true;
            menu.addItem(verticalFlip);
            menu.addItem(horizontalFlip);
        }

        verticalFlip.sticky = true;
        horizontalFlip.sticky = true;
        menu.listener = new ActionCallback(2, this);
        menu.show(view);
    }

    /**
     * Shows the progress panel and starts the loadsound animation; hideProgress undoes both, and
     * neither does anything while progressView is null.
     */
    public final void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
            progressPanel.setVisibility(View.VISIBLE);
            progressView.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.loadsound));
        }
    }

    /**
     * Runs MultiTaskRunnable with code 0 on a one-shot background thread with a main-looper
     * handler, the same pattern saveImage uses.
     */
    public final void addPhotoLayer() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new MultiTaskRunnable(this, 0, handler));
        executor.shutdown();
    }

    /**
     * A null bitmap only shows a toast. Otherwise earlier ZoomImageView layers lose their touch
     * listener, so only the new sticker answers gestures, and it becomes currentSticker.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void addBitmapLayer(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.show(getBaseContext(), "Cannot use this image, Please try again.");
        } else {
            ArrayList<View> layers = layerViews;
            try {
                Iterator iterator = layers.iterator();
                while (iterator.hasNext()) {
                    View view = (View) iterator.next();
                    if (view instanceof ZoomImageView) {
                        view.setOnTouchListener(null);
                    }
                }

                // The initial matrix scales by the view's own scale factor and moves it to its
                // focus point, matching the order onTouch rebuilds later.
                ZoomImageView sticker = new ZoomImageView(getBaseContext());
                sticker.setImageBitmap(bitmap);
                sticker.setScaleType(ImageView.ScaleType.MATRIX);
                sticker.setOnTouchListener(this);
                sticker.getmMatrix().postScale(sticker.getmScaleFactor(), sticker.getmScaleFactor());
                sticker.getmMatrix().postTranslate(sticker.getmFocusX(), sticker.getmFocusY());
                sticker.setImageMatrix(sticker.getmMatrix());
                currentSticker = sticker;
                // The sticker goes into layerViews before the adapter is notified, and into the
                // panel for drawing, so the list and the canvas hold the same objects.
                layers.add(sticker);
                layerAdapter.notifyDataSetChanged();
                panel.addView(sticker);

                if (!stickerRadio.isChecked()) {
                    selectRadio(stickerRadio);
                }

                hideLayerToggle.setChecked(false);
                ViewUtils.setVisibility(layerList, View.VISIBLE);
                ViewUtils.setVisibility(panel, View.VISIBLE);

                // Adding a layer counts as an edit; the toggle is refreshed because the list is
                // now non-empty, and showTutorial may show its first-run dialog.
                setSaved(false);
                updateLayerToggle();
                showTutorial();

            } catch (NullPointerException e) {
                ToastUtils.show(getBaseContext(), "NullPointerException");
            } catch (OutOfMemoryError outOfMemoryError) {
                ToastUtils.show(getBaseContext(), "Sorry! Out Of Memory Error.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This deletes temp0.jpg through temp8.jpg (i runs 0..8), and temp.jpg from the crop picker,
     * which a panel may load from until the screen closes.
     */
    @Override
    public final void onDestroy() {
        for (int i = 0; i < 9; i++) {
            FileUtils.deleteFile(AppSettings.tempDir + "temp" + i + ".jpg");
        }
        String outputDir = AppSettings.tempDir;
        FileUtils.deleteFile(outputDir + "temp.jpg");
        // The media scanner is told about the deleted temp.jpg, presumably so gallery listings
        // drop it.
        FileUtils.scanFile(this, outputDir + "temp.jpg");

        layout = null;
        // layout is cleared so the grid views and their cells are no longer referenced once the
        // activity is gone.
        System.gc();
        super.onDestroy();
    }

    /**
     * The interstitial is created once and loaded again whenever the activity resumes and it is
     * not ready.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (this.interstitialAd == null) {
            this.interstitialAd = new InterstitialAd(this);
        }
        if (!this.interstitialAd.isReady()) {
            this.interstitialAd.load();
        }

    }

    /**
     * Every event goes to all three detectors first, whose listeners change currentSticker's
     * fields. Then the matrix is rebuilt from those fields and the editor is marked changed. A
     * drawable-less or null sticker skips the rebuild.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        try {
            scaleDetector.onTouchEvent(event);
            rotateDetector.onTouchEvent(event);
            dragDetector.onTouchEvent(event);
            if (currentSticker != null) {
                Drawable drawable = currentSticker.getDrawable();
                if (drawable != null) {
                    // The pivot is the centre of the scaled drawable. For example, width 200 at
                    // scale 1.5 gives (200 * 1.5) / 2 = 150.
                    float centerX = (((float) drawable.getIntrinsicWidth()) * currentSticker.getmScaleFactor()) / 2f;
                    float centerY = (((float) drawable.getIntrinsicHeight()) * currentSticker.getmScaleFactor()) / 2f;
                    currentSticker.getmMatrix().reset();
                    // The order matters: scale first, then rotate about the pivot, then translate
                    // so the unturned top-left corner lands at the focus, as addBitmapLayer starts it.
                    currentSticker.getmMatrix().postScale(currentSticker.getmScaleFactor(), currentSticker.getmScaleFactor()); //Scale
                    currentSticker.getmMatrix().postRotate(currentSticker.getmRotationDegrees(), centerX, centerY);  //Rotate
                    currentSticker.getmMatrix().postTranslate(currentSticker.getmFocusX(), currentSticker.getmFocusY()); //Translate
                    currentSticker.setImageMatrix(currentSticker.getmMatrix());
                    setSaved(false);
                }
            }

            // Down dims every other layer to half alpha and hides the layer list and toggle; up
            // restores full alpha and shows both again. Returning true for down and move keeps the
            // gesture stream coming to this listener.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    for (View layer: this.layerViews) {
                        if (layer != currentSticker) {
                            layer.setAlpha(0.5f);
                        }
                    }

                    ViewUtils.setVisibility(layerList, View.GONE);
                    ViewUtils.setVisibility(hideLayerToggle, View.GONE);
                    return true;

                case MotionEvent.ACTION_MOVE:
                    return true;

                case MotionEvent.ACTION_UP:
                    for (View layer: this.layerViews) {
                        layer.setAlpha(1.0f);
                    }
                    ViewUtils.setVisibility(layerList, View.VISIBLE);
                    ViewUtils.setVisibility(hideLayerToggle, View.VISIBLE);
                    return true;
            }
        } catch (Exception ignore) {
            // Any exception, for example from a detector being null, makes the touch unhandled.
            return false;
        }

        return false;
    }

    /**
     * The stored flag is read only while firstRun is still true; the dialog then shows at most
     * once per activity. Only the negative button writes false to KEY_FRISTTUTGRID1, so later
     * sessions skip it.
     */
    public final void showTutorial() {
        if( this.firstRun) {
            this.firstRun = PrefsUtils.getBoolean(getBaseContext(), "KEY_FRISTTUTGRID1", true);
        }

        if (this.firstRun) {
            this.firstRun = false;
            new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onPositive() {
                }

                @Override
                public void onNegative() {
                    PrefsUtils.putBoolean(getBaseContext(), "KEY_FRISTTUTGRID1", false);

                }
            }).show();
        }

        // The sticker radio is checked, which also hides the cells' action buttons through
        // selectRadio.
        if (!stickerRadio.isChecked()) {
            selectRadio(stickerRadio);
        }

    }

    /**
     * This needs selectedPanel to be set. The photoList entry at selectedPanel.index is updated
     * only inside the listener's onResourceReady, not when the load starts.
     */
    public final void replacePanelPhoto() {
        // Memory cache is skipped and priority is high. The image goes into the selected panel's
        // ImageView, and the listener returns false both ways so Glide still sets the image or the
        // error itself.
        RequestBuilder<Drawable> photoRequest = Glide.with(getApplicationContext()).load(photoUri)
                .skipMemoryCache(true).priority(Priority.HIGH);

        photoRequest.listener(new RequestListener<Drawable>() {

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                photoList.set(selectedPanel.index, photoUri);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

        }).into(selectedPanel.getImageView());
        // After the load starts, the panel gets the fixed FIT_CENTER scale, loses its label click
        // and label text, takes the tint colour and shows its action button, now handled by
        // ActionClickListener3 with code 3.
        selectedPanel.getImageView().setScaleType(photoScaleType);
        selectedPanel.getLabelView().setOnClickListener(null);
        selectedPanel.getImageView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.alphachangeeffect));
        selectedPanel.getLabelView().setText("");
        ViewUtils.setVisibility(selectedPanel.getActionButton(), View.VISIBLE);
        selectedPanel.getLabelView().setBackgroundColor(tintColor);
        selectedPanel.getActionButton().setOnClickListener(new ActionClickListener3(3, this));
        // DelayedRunnable with code 3 runs on this thread's looper about one second later.
        new Handler().postDelayed(new DelayedRunnable(3, this), 1000);
        setSaved(false);
    }

    public final void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            progressPanel.setVisibility(View.GONE);
            progressView.clearAnimation();
        }
    }

    /**
     * The dialog and its listener are created once and reused. Blank trimmed text is ignored.
     * Otherwise the caption copies the editor's text, typeface, gravity, colours and stored size,
     * then the frame, overlay and container are re-laid out.
     */
    public final void showCaptionEditor() {
        if (captionDialog == null) {
            captionDialog = new CaptionDialog(this, 0, new CaptionDialog.CaptionListener() {
                @Override
                public void onCaptionSet(EditText captionEditText, boolean hasShapeOverlay, int gravity) {
                    if (captionEditText.getText().toString().trim().equals("")) {
                        return;
                    }

                    String newText = captionEditText.getText().toString().trim();
                    if (!newText.equals("")) {
                        textView.setText(newText);
                        setSaved(false);
                        textView.setTypeface(captionEditText.getTypeface());
                        textView.setGravity(captionEditText.getGravity());
                        textView.setTextSize(PrefsUtils.getInt(25, getBaseContext(), "KEY_CAPTION_SIZE"));
                        textView.setTextColor(captionEditText.getTextColors());
                        // The shape flag from the dialog switches the black shadow on or off.
                        if (hasShapeOverlay) {
                            // A black shadow of radius 2 with a 1,1 offset
                            // draws the shadow; radius 0 removes it.
                            textView.setShadowLayer(2.0f, 1.0f, 1.0f, Color.BLACK);
                        } else {
                            textView.setShadowLayer(0.0f, 0.0f, 0.0f, Color.BLACK);
                        }

                        // A gravity of -1 keeps the current placement; otherwise the gravity is
                        // set on whichever parent params type the caption sits in.
                        if (gravity != -1) {
                            if (textView.getParent() instanceof FrameLayout) {
                                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
                                frameParams.gravity = gravity;
                                textView.setLayoutParams(frameParams);
                            }
                            if (textView.getParent() instanceof LinearLayout) {
                                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                                linearParams.gravity = gravity;
                                textView.setLayoutParams(linearParams);
                            }
                        }
                    } else {
                        ViewUtils.setVisibility(textView, View.GONE);
                        setSaved(false);
                    }

                    // Overlay and frame share one match-parent params instance.
                    FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    overlay.setLayoutParams(overlayParams);
                    frame.setLayoutParams(overlayParams);
                    ViewGroup.MarginLayoutParams containerParams;
                    if (layoutMode == 0) {
                        containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.screenWidth, 0.0f);
                    } else if (layoutMode == 1) {
                        containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.screenWidth + sizeOffset, 0.0f);
                    } else if (layoutMode == 3) {
                        containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight, 0.0f);
                    } else {
                        containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
                    }

                    // A visible caption sits below the grid, so the container's bottom margin is
                    // dropped to 0 and only the other three sides keep borderMargin.
                    if (textView.getVisibility() == View.VISIBLE) {
                        containerParams.setMargins(borderMargin, borderMargin, borderMargin, 0);
                    } else {
                        containerParams.setMargins(borderMargin, borderMargin, borderMargin, borderMargin);
                    }

                    panelContainer.setLayoutParams(containerParams);
                    // Re-attaches each cell's matrix listener without changing its size, because
                    // change is false.
                    Iterator iterator = layout.cells.iterator();
                    while (iterator.hasNext()) {
                        NE_BlurActivity.applyItemLayout(NE_BlurActivity.this, (GridCell2) iterator.next(), false);
                    }
                }
            });
        }

        captionDialog.show();
    }

    /**
     * True marks the editor saved and pristine and hides savedLabel; false marks it
     * changed and shows the label. onBackClick reads pristine to decide whether to confirm.
     */
    public final void setSaved(boolean saved) {
        // Every edit path calls this with false; the true case marks the work saved, which lets
        // onBackClick leave without asking.
        this.pristine = saved;
        ViewUtils.setVisibility(savedLabel, !saved ? View.VISIBLE : View.GONE);
    }

    /**
     * The toggle appears only when at least one layer exists.
     */
    public final void updateLayerToggle() {
        // The toggle is hidden when layerViews is empty and shown otherwise; a null list or toggle
        // skips the update.
        ArrayList<View> layers = layerViews;
        if (layers != null) {
            if (hideLayerToggle != null) {
                ViewUtils.setVisibility(hideLayerToggle, layers.size() == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Each move adds the detector's focus delta to currentSticker's focus, for example focus 100
     * plus delta 12 gives 112. A null sticker throws and only logs the trace.
     */
    public final class FocusDragListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        FocusDragListener() {
        }

        @Override
        public final void onMove(MoveGestureDetector moveDetector) {
            try {
                PointF delta = moveDetector.focusDelta;
                float focusX = currentSticker.getmFocusX() + delta.x;
                float focusY = currentSticker.getmFocusY() + delta.y;
                currentSticker.setmFocusX(focusX);
                currentSticker.setmFocusY(focusY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The delta is subtracted from the stored angle, so the sticker turns the same way as the
     * fingers in view coordinates.
     */
    public final class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        RotateListener() {
        }

        @Override
        public final void onRotate(RotateGestureDetector rotateDetector) {
            try {
                currentSticker.setmRotationDegrees(currentSticker.getmRotationDegrees() - rotateDetector.getRotationDegreesDelta());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The new factor is the old one times the gesture's factor, clamped; for example 9 times 1.5 =
     * 13.5 becomes 10, and 0.2 times 0.4 = 0.08 becomes 0.1.
     */
    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        ScaleListener() {
        }

        @Override
        public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            try {
                // Keep the sticker scale between 0.1 and 10
                currentSticker.setmScaleFactor(
                    Math.max(0.1f, Math.min(currentSticker.getmScaleFactor() * scaleGestureDetector.getScaleFactor(), 10.0f))
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning true makes the detector reset its reference span, so each callback gets a
            // factor relative to the previous one.
            return true;
        }
    }

    /**
     * Lists layerViews for the drag-sort list, one row per layer, with a thumbnail, an edit button
     * and a drag handle whose icon marks the selected or current layer.
     */
    public final class LayerAdapter extends BaseAdapter {
        /**
         * Updated in getView to the row that holds currentSticker when that row is not the
         * selectedLayer row.
         */
        public int selectedPosition = 0;
        public final NE_BlurActivity activity = NE_BlurActivity.this;
        public final LayoutInflater inflater;
        /**
         * Holds the last holder bound by getView, not one per row; each row's own holder lives in
         * its view tag.
         */
        public ViewHolder holder;

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final int getCount() {
            return layerViews.size();
        }

        public LayerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final Object getItem(int i) {
            // No item object is exposed; callers use the position against layerViews instead.
            return null;
        }

        /**
         * Views are recycled through the ViewHolder in the tag. Text layers hide the thumbnail,
         * and image layers get a 70x70 copy of their bitmap. A drawable that is not a
         * BitmapDrawable throws inside the try and leaves the old thumbnail visible.
         */
        @Override
        public final View getView(final int pos, View view, final ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_gv_layer, parent, false);
                holder = new ViewHolder();
                holder.imageView = view.findViewById(R.id.img);
                holder.editButton = view.findViewById(R.id.btnEdit);
                holder.dragHandle = view.findViewById(R.id.drag_handle);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            final View layerView = layerViews.get(pos);
            if (layerView instanceof TextView) {
                ViewUtils.setVisibility(holder.imageView, View.INVISIBLE);

            } else if (layerView instanceof ImageView) {
                try {
                    Bitmap thumbnail = Bitmap.createScaledBitmap(((BitmapDrawable) ((ImageView) layerView).getDrawable()).getBitmap(), 70, 70, false);
                    if (holder.imageView != null) {
                        holder.imageView.setImageBitmap(thumbnail);
                        ViewUtils.setVisibility(holder.imageView, View.VISIBLE);
                    }
                } catch (Exception e) {
                }
                ViewUtils.setVisibility(holder.imageView, View.VISIBLE);
            }

            // The pressed hand icon marks either the selectedLayer row or the row holding
            // currentSticker; all other rows get the default icon.
            if (selectedLayer != pos) {
                if (layerView != currentSticker) {
                    holder.dragHandle.setBackgroundResource(R.drawable.ico_hand_def);
                } else {
                    selectedPosition = pos;
                    holder.dragHandle.setBackgroundResource(R.drawable.ico_hand_pes);
                }
            } else {
                holder.dragHandle.setBackgroundResource(R.drawable.ico_hand_pes);
            }

            if (holder.imageView != null) {
                // Listeners are created on each bind, so a recycled row always acts on its current
                // position and layer.
                holder.imageView.setOnClickListener(new BlurItemClickListener(this, pos));
            }
            if (holder.editButton != null) {
                holder.editButton.setOnClickListener(new DialogClickListener2(this, 4, layerView));
            }

            return view;
        }

        /**
         * Caches the three child views found when a row is first inflated.
         */
        public final class ViewHolder {
            public ImageView dragHandle;
            public ImageView imageView;
            public ImageView editButton;
        }
    }
}
