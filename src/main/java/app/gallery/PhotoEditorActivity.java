/*
 * Runs a photo editing screen in which a base photo, photoImage, sits in panelFrame under a stack
 * of ZoomImageView layers. Each layer is recorded as a GridCell in layerItems, and LayerAdapter
 * shows that list as a drag-sortable layer list. Images arrive through pickPhoto and
 * onActivityResult, or through handleIntent. They load as the base photo, as a movable layer, or
 * on a background executor when loadPhoto gets a nonzero mode. A touch on a layer feeds three
 * gesture detectors, whose listeners update currentIV's stored scale, rotation and focus, and
 * onTouch rebuilds the matrix from those fields. A save runs from onClick through the storage
 * permission check to savePanel or savePanelOverPhoto, each of which hands the arranged panel to a
 * one-shot executor with a main-thread Handler.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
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
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import catalog.EditorCatalog;
import catalog.MenuCatalog;
import com.mobeta.android.dslv.DragSortListView;
import com.next.ads.BannerNE;
import com.next.bean.GridCell;
import com.next.bean.MenuItem;
import com.next.bean.NE_Photo;
import com.next.view.ScaleImageView;
import com.next.womendayphotoframes.R;

import toast.ToastUtils;
import config.AppSettings;
import app.dialog.ActionDispatcher;
import app.dialog.ConfirmDialog2;
import app.dialog.LoadingDialog;
import app.dialog.PaintDialog;
import app.dialog.RandomDialog;
import app.dialog.RewardUnlockDialog;
import dialog.SameImageDialog;
import app.dialog.StickerPickerDialog;
import app.dialog.TextEditDialog;
import gesture.MoveGestureDetector;
import gesture.RotateGestureDetector;
import app.ads.Dimens;
import app.ads.InterstitialAd;
import app.settings.FullscreenCheckListener;
import utils.BoxHolder;
import utils.FileUtils;
import app.util.PrefsUtils;
import utils.RotateTransformation;
import util.ViewUtils;
import widget.ZoomImageView;
import catalog.GridCatalog;

import io.objectbox.Box;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every layer this class creates gets the activity as its touch listener, while onCreate registers
 * the click listener only on btnSave. The public empty hooks initData, initViews, initListeners
 * and onLayersReady are not final, so a subclass can fill them in, and onCreate calls them at
 * fixed points.
 */
public class PhotoEditorActivity extends Activity implements View.OnTouchListener, View.OnClickListener {

    public HListView lvFuntion;
    public InterstitialAd interstitialAd;
    public StickerPickerDialog stickerPickerDialog;
    public TextEditDialog textEditDialog;
    public RewardUnlockDialog rewardUnlockDialog;
    public Box<NE_Photo> photoBox;
    public SameImageDialog sameImageDialog;
    public BannerNE adView;
    public Uri photoUri;
    public LoadingDialog loadingDialog;
    public RandomDialog randomDialog;
    public SeekBar alphaSeekBar;
    public MenuItem effectItem;
    public PaintDialog paintDialog;
    public ScaleGestureDetector scaleGestureDetector;
    public RotateGestureDetector rotateGestureDetector;
    public MoveGestureDetector moveGestureDetector;
    public Button btnSave;
    public Button btnPickFile;
    public ToggleButton hideLayerToggle;
    /**
     * The layer that the gesture listeners and onTouch work on. It is set whenever a layer is
     * added or finishes loading, and cleared in onDestroy. The listeners use it inside try blocks,
     * so a null value there is caught and printed.
     */
    public ZoomImageView currentIV;
    /**
     * A single layer that loadPhotoLayer(Uri) reuses for picked photos. It is created and added to
     * panelFrame once, and it joins layerItems only the first time an image finishes loading into
     * it.
     */
    public ZoomImageView tempIV;
    public FrameLayout panelFrame;
    public FrameLayout mainPanel;
    public ScaleImageView photoImage;
    public ImageView overlayImage;
    public ImageView borderImage;
    public LayerAdapter layerAdapter;
    public DragSortListView lvLayer;
    public LinearLayout progressPanel;
    public View progress;
    public List<NE_Photo> photos = new ArrayList<>();
    /**
     * Holds the panel stack in order, including the base photo when one exists. LayerAdapter
     * counts and draws its rows straight from this list, so a change only shows in the layer list
     * after notifyDataSetChanged.
     */
    public final ArrayList<GridCell> layerItems = new ArrayList<>();
    /**
     * Stays true until the first content change or layer move, and while it is true onBackClick
     * finishes without asking.
     */
    public boolean isPristine = true;
    /**
     * The output file name under AppSettings.getFolderPath. onCreate sets it from
     * ViewUtils.newFileName, and onClick replaces it when the user chooses to save to a new photo.
     */
    public String saveFileName = "";
    /**
     * A raw list of MenuItem entries that backs MenuItemAdapter on lvFuntion. The add*MenuItems
     * helpers and addEffectMenuItem append to it.
     */
    public final ArrayList menuItems = new ArrayList();
    /**
     * The pixel bound that addSavedPhotoLayer passes to Glide's override for both width and
     * height.
     */
    public int thumbSize = 350;
    /**
     * Set by handleIntent. It makes even-coded pick results replace the base photo, and it makes
     * saves go through savePanelOverPhoto.
     */
    public boolean isIntentMode = false;
    /**
     * Guards the one-time reset of tempIV's focus, scale and rotation in loadPhotoLayer(Uri).
     */
    public boolean is1stMatrixSet = false;
    /**
     * Counts how many times loadPhotoLayer(Uri) calls itself again while tempIV has not been
     * measured. The check lets this happen while the count is 0 to 3.
     */
    public int loadRetryCount = 0;
    /**
     * Half the amount by which the fitted photo's width exceeds the screen width.
     * loadPhotoLayer(Uri) sets it back to 0 and recomputes it on each call.
     */
    public int offsetX = 0;
    /**
     * When true, loadPhotoLayer(Uri) does not post MatrixResetTask after a load. It is set for
     * portrait sources, for EXIF-rotated sources and for the unmeasured-layer retry.
     */
    public boolean skipMatrixAdjust = false;
    /**
     * LayerAdapter gives this row the pressed hand icon ahead of the currentIV row. With -1 no
     * position matches, so the currentIV row decides.
     */
    public int selectedIndex = -1;
    /**
     * The number of quarter turns applied to photoUri when saving in intent mode. The save
     * multiplies it by 90 for RotateTransformation, so 3 becomes 270 degrees, and a successful
     * base photo load sets it back to 0.
     */
    public int rotateAngle = 0;
    public int overlayIndex = -1;

    /**
     * Creates the sticker dialog on first use and reuses it afterwards. setCategory runs only
     * after show, and it receives both the item's title and the item itself.
     */
    public final void showStickerPicker(MenuItem item) {
        if (stickerPickerDialog == null) {
            stickerPickerDialog = new StickerPickerDialog(this, new PhotoEditorListener(this));
        }

        stickerPickerDialog.show();
        stickerPickerDialog.setCategory(item.title, item);
    }

    public final void requestStoragePermission() {
        // Intent mode reprocesses the shared photoUri; otherwise the panel goes to SaveBitmapRunnable.
        // Both paths run only once the storage permission is held.
        if (isIntentMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String permission = StoragePermissions.getStoragePermission();
                // Request code 1 must match the check in onRequestPermissionsResult. Below API 23 no
                // runtime request is made.
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{permission}, 1);
                    return;
                }
            }
            // This line runs directly when the permission is already held or the API level is
            // below 23. Otherwise onRequestPermissionsResult makes the same call after the user
            // grants the permission.
            savePanelOverPhoto();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String permission = StoragePermissions.getStoragePermission();
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{permission}, 1);
                    return;
                }
            }
            // This is the non-intent counterpart of savePanelOverPhoto and has the same permission
            // guard above it.
            savePanel();
        }
    }

    /**
     * Picks a flow from a stored preference: 180 opens a system chooser, 190 opens the gallery
     * with cropped output, and any other value opens the in-app MultiChoiceActivity. Each request
     * code is the flow's base value plus 1 when fileonly is set. onActivityResult sends even codes
     * to photoUri and tempIV (or to the base photo in intent mode) and odd codes to the background
     * bitmap loader.
     */
    public final void pickPhoto(boolean fileonly) {
        int action = PrefsUtils.getInt(170, getBaseContext(), "KEY_METHOD_SELECTPHOTO");
        if (fileonly) {
            // fileonly overrides the preference, so the crop flow is always used and the request
            // code comes out as 191.
            action = 190;
        }
        if (action == 180) {
            try {
                Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentIntent.setType("image/*");

                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // The chooser leads with GET_CONTENT for any image and offers the gallery PICK
                // intent as an extra entry.
                Intent chooserIntent = Intent.createChooser(contentIntent, "Select a photo");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        new Intent[]{galleryIntent});
                // This line is reached only with fileonly false, because fileonly forces the
                // action to 190, so the code here is always 180.
                startActivityForResult(chooserIntent, (fileonly ? 1 : 0) + 180);
            } catch (ActivityNotFoundException | IllegalStateException e) {
                // Fall back to the built-in picker and remember that choice
                Intent multiIntent = new Intent(this, MultiChoiceActivity.class);
                multiIntent.setAction("at.ACTION_PICK");
                multiIntent.putExtra("KEY_NUMBER_PHOTO", 1);
                int requestCode = (fileonly ? 1 : 0) + 170;
                startActivityForResult(multiIntent, requestCode);
                // Stores 170 as the preference, so later picks skip the chooser and go straight to
                // MultiChoiceActivity.
                PrefsUtils.putInt(requestCode, getBaseContext(), "KEY_METHOD_SELECTPHOTO");
            }
        } else {
            Intent intent;
            int requestCode;
            if (action == 190) {
                intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.putExtra("crop", "true");
                String dir = AppSettings.tempDir;
                // Any old temp.jpg is deleted and the folder is created before the picker is told
                // to write its cropped result there. onActivityResult for codes 190 and 191 later
                // reads that same path.
                FileUtils.deleteFile(dir + "temp.jpg");
                FileUtils.createDir(dir);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir + "temp.jpg")));
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
                requestCode = (fileonly ? 1 : 0) + 190;
            } else {
                intent = new Intent(this, MultiChoiceActivity.class);
                intent.setAction("at.ACTION_PICK");
                intent.putExtra("KEY_NUMBER_PHOTO", 1);
                requestCode = (fileonly ? 1 : 0) + 170;
            }
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Showing the dialog may fail if the window is gone. The refresh is still scheduled after
     * delay ms on a non-daemon Timer thread, which the task cancels once it has run.
     */
    public final void showLoadingForDelay(int delay, List photoList) {
        // The dialog is created once and shown again on each call. The refresh below is scheduled
        // even when showing fails.
        try {
            if (randomDialog == null) {
                randomDialog = new RandomDialog(this);
            }
            randomDialog.show();
        } catch (NullPointerException | WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        Timer timer = new Timer(false);
        timer.schedule(new ListRefreshTimerTask(this, photoList, timer), delay);
    }

    public final void loadPhotoLayer(NE_Photo photo) {
        String text;
        // Loads a stored photo as the base photo. photoImage is created, added to panelFrame and
        // listed in layerItems only on first use, and later calls reuse it.
        if (photoImage == null) {
            photoImage = new ScaleImageView(getBaseContext());
            photoImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            panelFrame.addView(photoImage);
            layerItems.add(new GridCell(photoImage));
            layerAdapter.notifyDataSetChanged();
        }
        try {
            // A null URL makes contains throw a NullPointerException, and the first catch turns
            // that into a retry message.
            text = photo.getUrl();
            // Asset paths are always used as they are. Other photos switch to the alternate path
            // when AppSettings.server is above 1.
            if (!text.contains("android_asset")) {
                if (AppSettings.server > 1) {
                    text = photo.getServer2Url();
                } else {
                    text = photo.getUrl();
                }
            }
            showLoading();
            // The bitmap goes straight into photoImage, and PhotoBitmapCallback receives the load
            // result together with the photo it belongs to.
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(text)
                    .priority(Priority.HIGH)
                    .centerInside()
                    .listener(new PhotoBitmapCallback(this, photo))
                    .into(photoImage);
        } catch (NullPointerException e3) {
            text = "Sorry! Please try again or restart program.";
            ToastUtils.show(getBaseContext(), text);
        } catch (OutOfMemoryError e4) {
            // When memory runs out, the base view is taken out of panelFrame and set to null, so
            // the next call builds a new one.
            if (photoImage != null) {
                panelFrame.removeView(photoImage);
            }
            photoImage = null;
            layerAdapter.notifyDataSetChanged();
            text = getString(R.string.OutOfMemoryError);
            ToastUtils.show(getBaseContext(), text);
        }
    }

    /**
     * Reuses one LoadingDialog and sets its message to Processing on every call. A failure to
     * show, such as a missing window token, is printed and ignored, so the caller continues.
     */
    public final void showProcessing() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            TextView messageView = loadingDialog.messageView;
            if (messageView != null) {
                messageView.setText(R.string.Processing);
            }
            loadingDialog.show();
        } catch (NullPointerException | WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * The intent-mode save. It decodes photoUri at its original size (Glide's Target.SIZE_ORIGINAL
     * is Integer.MIN_VALUE), bypasses both the disk and the memory cache, and applies rotateAngle
     * quarter turns. For example, rotateAngle 1 rotates the decoded bitmap by 90 degrees before
     * the panel is combined with it.
     */
    public final void savePanelOverPhoto() {
        RequestBuilder<Bitmap> builder = Glide.with(getApplicationContext())
                .asBitmap()
                .load(photoUri)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(new RotateTransformation(rotateAngle * 90));
        builder.into(new CustomTarget<Bitmap>() {
            @Override
            public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // From here on the steps match savePanel: stop the base animation, show the
                // processing dialog and arrange the views. The only difference is that the decoded
                // photo goes to TaskRunnable, with 1 as its last argument.
                Bitmap bitmap = resource;
                if (photoImage != null) {
                    photoImage.clearAnimation();
                }
                showProcessing();
                ViewUtils.arrangeViews(mainPanel, panelFrame, photoImage, layerItems, overlayImage, borderImage);
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());
                ViewUtils.setVisibility(photoImage, View.INVISIBLE);
                executorService.execute(new TaskRunnable(PhotoEditorActivity.this, bitmap, handler, 1));
                // shutdown still lets the one queued task run, then lets the thread end, so each
                // save gets a fresh thread.
                executorService.shutdown();
            }

            @Override
            public final void onLoadCleared(Drawable drawable) {
            }
        });
    }

    /**
     * Adds a ready bitmap as a new top layer. The matrix starts from the view's own scale factor
     * and focus. The layer takes photoImage's current size, or fills the panel when there is no
     * base photo. It becomes currentIV at once, so the next gestures move it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void addBitmapLayer(Bitmap bitmap) {
        String message;
        // A null bitmap only shows the failure toast, and nothing is added.
        if (bitmap == null) {
            ToastUtils.show(getBaseContext(), getString(R.string.getphotofail));
            return;
        }
        try {
            FrameLayout.LayoutParams layoutParams;
            ZoomImageView iv = new ZoomImageView(getBaseContext());
            iv.setImageBitmap(bitmap);
            iv.setAlpha(1f);
            iv.setScaleType(ImageView.ScaleType.MATRIX);
            iv.setOnTouchListener(this);
            iv.getmMatrix().postScale(iv.getmScaleFactor(), iv.getmScaleFactor());
            iv.getmMatrix().postTranslate(iv.getmFocusX(), iv.getmFocusY());
            iv.setImageMatrix(iv.getmMatrix());
            if (photoImage != null) {
                layoutParams = new FrameLayout.LayoutParams(photoImage.getWidth(), photoImage.getHeight());
            } else {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            iv.setLayoutParams(layoutParams);
            currentIV = iv;
            // The GridCell is listed and the adapter notified before the view joins panelFrame, so
            // the new row and the new top view appear together.
            layerItems.add(new GridCell(iv));
            layerAdapter.notifyDataSetChanged();
            panelFrame.addView(iv);
            isPristine = false;
            iv.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_in2));
        } catch (NullPointerException e2) {
            message = "NullPointerException";
            e2.printStackTrace();
            ToastUtils.show(getBaseContext(), message);
        } catch (OutOfMemoryError e3) {
            message = getString(R.string.OutOfMemoryError);
            e3.printStackTrace();
            ToastUtils.show(getBaseContext(), message);
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Adds a stored photo as a movable layer. The view goes into layerItems and panelFrame before
     * Glide starts, so it holds its stacking slot while loading. currentIV, the layer list and
     * isPristine change only once the image arrives.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void addSavedPhotoLayer(final NE_Photo photo) {
        FrameLayout.LayoutParams sizeParams;
        final ArrayList arrayList = layerItems;
        final ZoomImageView zoomImageView = new ZoomImageView(getBaseContext());
        try {
            zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
            zoomImageView.setOnTouchListener(this);
            zoomImageView.getmMatrix().postScale(zoomImageView.getmScaleFactor(), zoomImageView.getmScaleFactor());
            zoomImageView.getmMatrix().postTranslate(zoomImageView.getmFocusX(), zoomImageView.getmFocusY());
            zoomImageView.setImageMatrix(zoomImageView.getmMatrix());
            if (photoImage != null) {
                sizeParams = new FrameLayout.LayoutParams(photoImage.getWidth(), photoImage.getHeight());
            } else {
                sizeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            zoomImageView.setLayoutParams(sizeParams);
            arrayList.add(new GridCell(zoomImageView));
            panelFrame.addView(zoomImageView);
            // Uses the same path rule as loadPhotoLayer(NE_Photo): asset paths are kept as they
            // are, and other photos use getServer2Url when AppSettings.server is above 1.
            String photoPath = photo.getUrl();
            if (!photoPath.contains("android_asset")) {
                if (AppSettings.server > 1) {
                    photoPath = photo.getServer2Url();
                } else {
                    photoPath = photo.getUrl();
                }
            }
            showLoading();
            Glide.with(getApplicationContext())
                    .load(photoPath)
                    .priority(Priority.HIGH)
                    .override(thumbSize, thumbSize)
                    .listener(
                            new RequestListener<Drawable>() {
                                @Override
                                public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // A failed load is retried on the main thread through
                                    // PhotoReloadTask.
                                    new Handler(Looper.getMainLooper()).post(new PhotoReloadTask(PhotoEditorActivity.this, photo, zoomImageView));
                                    // Returning false lets Glide go on with its own failure
                                    // handling on the target as well.
                                    return false;
                                }

                                @Override
                                public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    hideLoading();
                                    currentIV = zoomImageView;
                                    if (layerAdapter != null) {
                                        layerAdapter.notifyDataSetChanged();
                                    }

                                    zoomImageView.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_in2));

                                    isPristine = false;
                                    // Returning false lets Glide put the drawable into
                                    // zoomImageView itself.
                                    return false;
                                }
                            }
                    ).into(zoomImageView);
        } catch (Exception | OutOfMemoryError e) {
            // If setup fails before or during the request, both additions are undone: the GridCell
            // through ViewUtils.removeLayer and the view through panelFrame.
            e.printStackTrace();
            ToastUtils.show(getBaseContext(), getString(R.string.getphotofail));
            ViewUtils.removeLayer(zoomImageView, arrayList);
            panelFrame.removeView(zoomImageView);
        }
    }

    /**
     * Records that a photo was used. A stored record with the same key gets the current date and
     * is saved back, and the matching in-memory entry in photos also gets a new date. Otherwise
     * the given photo is stamped, stored and appended. The lookup loads every record with getAll,
     * so its cost grows with the size of the box.
     */
    public final void savePhotoRecord(NE_Photo photo) {
        String key = photo.getKey();
        // This looks up the stored record with the same key as the photo.
        NE_Photo savedPhoto = null;
        for (NE_Photo storedPhoto : this.photoBox.getAll()) {
            if (key.equals(storedPhoto.getKey())) {
                savedPhoto = storedPhoto;
                break;
            }
        }
        Date date = new Date();
        if (savedPhoto != null) {
            savedPhoto.date = date;
            this.photoBox.put(savedPhoto);
            // The in-memory list is searched separately because photos holds its own objects, not
            // the record just saved.
            Iterator<NE_Photo> it = this.photos.iterator();
            while (it.hasNext()) {
                NE_Photo listedPhoto = it.next();
                if (listedPhoto.getKey().equals(photo.getKey())) {
                    listedPhoto.date = new Date();
                    break;
                }
            }
        } else {
            photo.date = date;
            this.photoBox.put(photo);
            this.photos.add(photo);
        }
        // Sorting after both branches keeps photos ordered by DateDescComparator whether an entry
        // was updated or appended.
        Collections.sort(this.photos, new DateDescComparator());
    }

    /**
     * Routes each pick result by request code. The even codes 170, 180 and 190 set photoUri and
     * then either load it into tempIV through loadPhoto(0) or, in intent mode, fall through to
     * loadPhotoFromUri as the base photo. The odd codes 171, 181 and 191 pass the image to
     * loadPhoto(1) and leave photoUri alone. Any other code is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks do nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri;
        if (requestCode == 170) {
            if (data == null) {
                return;
            }
            // all_path holds the file paths returned by MultiChoiceActivity. Only the first path
            // is used, and an empty array leaves photoUri unchanged.
            String[] paths = data.getStringArrayExtra("all_path");
            if (paths.length > 0) {
                photoUri = Uri.parse("file://" + paths[0]);
            }
            // uri takes photoUri even when no new path arrived. If there was no earlier photo it
            // is null, and both loadPhotoLayer and loadPhotoFromUri answer null with the failure
            // toast.
            uri = photoUri;
            if (!isIntentMode) {
                loadPhoto(0, uri);
                return;
            }
        } else if (requestCode == 171) {
            if (data == null) {
                return;
            }
            String[] paths = data.getStringArrayExtra("all_path");
            if (paths.length <= 0) {
                return;
            }
            loadPhoto(1, Uri.parse("file://" + paths[0]));
            return;
        } else if (requestCode == 180) {
            if (data == null) {
                ToastUtils.show(getBaseContext(), "Cannot use this image, Please try again.");
                return;
            }
            photoUri = data.getData();
            String path = FileUtils.getPath(this, photoUri);
            uri = Uri.parse("file://" + (path == null || path.equals("") ? FileUtils.getPathFromUri(this, photoUri) : path));
            photoUri = uri;
            if (!isIntentMode) {
                loadPhoto(0, uri);
                return;
            }
        } else if (requestCode == 181) {
            if (data == null) {
                ToastUtils.show(getBaseContext(), "Cannot use this image, Please try again.");
                return;
            }
            loadPhoto(1, data.getData());
            return;
        } else if (requestCode == 190) {
            // The cropped result is read from temp.jpg under AppSettings.tempDir, the path
            // pickPhoto gave the picker. Nothing is read while external storage is not mounted.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            uri = Uri.fromFile(new File(AppSettings.tempDir + "temp.jpg"));
            photoUri = uri;
            if (!isIntentMode) {
                loadPhoto(0, uri);
                return;
            }
        } else if (requestCode == 191) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            loadPhoto(1, Uri.fromFile(new File(AppSettings.tempDir + "temp.jpg")));
            return;
        } else {
            return;
        }
        // Only the intent-mode branches of codes 170, 180 and 190 reach this line.
        loadPhotoFromUri(uri);
    }

    public void onBackClick(View view) {
        // With no changes the screen closes at once. Otherwise a prompt decides, and only its
        // onRejected callback finishes, while every other callback leaves the editor open.
        if (isPristine) {
            finish();
            return;
        }
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, new ConfirmDialog2.ConfirmListener() {
            @Override
            public final void onConfirmed() {
            }

            @Override
            public final void onRejected() {
                finish();
            }

            @Override
            public final void onAccepted() {
            }

            @Override
            public final void onExtra() {
            }

            @Override
            public final void onDismissed() {
            }

            @Override
            public final void onCancel() {
            }
        });
        confirmDialog.messageResId = R.string.ConfirmSave3;
        confirmDialog.titleResId = -1;
        confirmDialog.showClose = Boolean.FALSE;
        confirmDialog.positiveResId = R.string.Keepediting;
        confirmDialog.negativeResId = R.string.Leaveeditor;
        confirmDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only btnSave is handled here, so a click from any other view does nothing.
        if (view.equals(btnSave)) {
            // The target is the save folder plus saveFileName. Finding an existing file at that
            // path means an earlier save used this name.
            String path = AppSettings.getFolderPath(getBaseContext()) + saveFileName;
            // When the file already exists, the user is asked first. onConfirmed (Replace) keeps
            // the name and overwrites the file; onRejected picks a fresh file name first.
            if (new File(path).exists()) {
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public final void onConfirmed() {
                        requestStoragePermission();
                    }

                    @Override
                    public final void onRejected() {
                        saveFileName = ViewUtils.newFileName();
                        requestStoragePermission();
                    }

                    @Override
                    public final void onAccepted() {
                    }

                    @Override
                    public final void onExtra() {
                    }

                    @Override
                    public final void onDismissed() {
                    }

                    @Override
                    public final void onCancel() {
                    }
                });
                confirmDialog.messageResId = R.string.ConfirmSave2;
                confirmDialog.titleResId = -1;
                confirmDialog.showClose = Boolean.FALSE;
                confirmDialog.positiveResId = R.string.Replace;
                confirmDialog.negativeResId = R.string.Savetonewphoto;
                confirmDialog.show();
            } else {
                requestStoragePermission();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Setup order matters. Dimens.init comes before anything that reads screen sizes. initData
        // runs before the photo box, detectors and views exist. initViews runs after the main
        // views are found but before lvFuntion gets an adapter over menuItems. initListeners and
        // onLayersReady run only after the layer list and its adapter are ready.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_item);
        Dimens.init(this, new ActionDispatcher(this));

        FileUtils.init();
        initData();

        this.photoBox = BoxHolder.boxStore.boxFor(NE_Photo.class);
        // photos starts as all stored records and stays unsorted until savePhotoRecord sorts it.
        this.photos = this.photoBox.getAll();
        this.scaleGestureDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleGestureListener());
        this.rotateGestureDetector = new RotateGestureDetector(getApplicationContext(), new RotateGestureListener());
        this.moveGestureDetector = new MoveGestureDetector(getApplicationContext(), new MoveGestureListener());

        this.progressPanel = findViewById(R.id.viewProgressPanel);
        this.progress = findViewById(R.id.viewProgress);
        this.btnSave = findViewById(R.id.btnSave);
        this.btnPickFile = findViewById(R.id.btnPickFile);
        this.mainPanel = findViewById(R.id.mainpanelc);
        this.panelFrame = findViewById(R.id.panelc);
        this.lvFuntion = findViewById(R.id.listFuntion);
        this.overlayImage = findViewById(R.id.overlaypanel);
        this.borderImage = findViewById(R.id.borderpanel);
        initViews();
        this.lvFuntion.setAdapter(new MenuItemAdapter(this, this.menuItems));
        this.lvFuntion.setOnItemClickListener(new ActivityItemClickListener(this));

        btnSave.setOnClickListener(this);
        // Each opening of the screen starts with a fresh output name.
        this.saveFileName = ViewUtils.newFileName();
        this.hideLayerToggle = findViewById(R.id.btnhidelayer);
        this.hideLayerToggle.setOnCheckedChangeListener(new FullscreenCheckListener(this, 3));

        this.alphaSeekBar = findViewById(R.id.sbAlPha);
        this.alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener2(this));
        this.lvLayer = findViewById(R.id.lv);
        this.layerAdapter = new LayerAdapter(getBaseContext());
        this.lvLayer.setAdapter(this.layerAdapter);
        this.lvLayer.setDropListener(new ReorderDropListener(this, 1));
        initListeners();
        onLayersReady();

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View view, MotionEvent event) {
        int action;
        try {
            // Events from any touched layer go to all three detectors, but the listeners change
            // currentIV, which need not be the view that was touched.
            scaleGestureDetector.onTouchEvent(event);
            rotateGestureDetector.onTouchEvent(event);
            moveGestureDetector.onTouchEvent(event);
            if (currentIV != null) {
                Drawable drawable = currentIV.getDrawable();
                if (drawable != null) {
                    // The matrix is rebuilt from scratch on every event from the layer's stored
                    // scale, rotation and focus, so the gesture listeners only ever update those
                    // three fields. The pivot is the centre of the scaled drawable; with a factor
                    // of 2 and a 100x50 drawable the pivot is (100, 50).
                    float pivotX = drawable.getIntrinsicWidth() * currentIV.getmScaleFactor() / 2;
                    float pivotY = drawable.getIntrinsicHeight() * currentIV.getmScaleFactor() / 2;
                    // The order is scale, then rotate about the pivot, then translate the top-left
                    // corner to the focus point. Swapping these steps changes where the layer lands.
                    currentIV.getmMatrix().reset();
                    currentIV.getmMatrix().postScale(currentIV.getmScaleFactor(), currentIV.getmScaleFactor());
                    currentIV.getmMatrix().postRotate(currentIV.getmRotationDegrees(), pivotX, pivotY);
                    currentIV.getmMatrix().postTranslate(currentIV.getmFocusX(), currentIV.getmFocusY());
                    currentIV.setImageMatrix(currentIV.getmMatrix());
                    isPristine = false;
                }
            }
            // getAction also carries the pointer index on multi-touch events. A pointer down or
            // pointer up therefore matches none of the checks below and falls through to the final
            // comparison.
            action = event.getAction();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            try {
                // Dim the other layers and hide the controls while dragging
                for (GridCell cell : layerItems) {
                    if (!cell.view.equals(currentIV)) {
                        cell.view.setAlpha(0.5f);
                    }
                }
                if (!hideLayerToggle.isChecked()) {
                    ViewUtils.setVisibility(lvLayer, View.GONE);
                    ViewUtils.setVisibility(hideLayerToggle, View.GONE);
                }
                ViewUtils.setVisibility(btnSave, View.GONE);
                ViewUtils.setVisibility(btnPickFile, View.GONE);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // On release, every other layer goes back to the alpha stored in its GridCell and the
        // controls reappear. The layer list and the toggle come back only while the toggle is
        // unchecked.
        if (action == MotionEvent.ACTION_UP) {
            try {
                for (GridCell cell : layerItems) {
                    if (!cell.view.equals(currentIV)) {
                        cell.view.setAlpha(cell.alpha);
                    }
                }
                if (!hideLayerToggle.isChecked()) {
                    ViewUtils.setVisibility(lvLayer, View.VISIBLE);
                    ViewUtils.setVisibility(hideLayerToggle, View.VISIBLE);
                }
                ViewUtils.setVisibility(btnSave, View.VISIBLE);
                ViewUtils.setVisibility(btnPickFile, View.VISIBLE);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // MOVE is consumed, and any other action, including pointer events, returns false.
        return action == MotionEvent.ACTION_MOVE;
    }

    /**
     * Loads a picked image into the shared tempIV layer. The image is first read twice through the
     * ContentResolver, once for its size and once for its EXIF orientation, to choose a Glide
     * target size. When the load finishes, the listener lists tempIV once, makes it currentIV and
     * may post MatrixResetTask. While tempIV still measures 0 wide, the listener calls this method
     * again until loadRetryCount passes 3.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void loadPhotoLayer(final Uri uri) {
        String message;
        if (uri == null) {
            ToastUtils.show(getBaseContext(), getString(R.string.getphotofail));
            return;
        }
        try {
            if (tempIV == null) {
                tempIV = new ZoomImageView(this);
                tempIV.setOnTouchListener(this);
                panelFrame.addView(tempIV);
            }
            // tempIV may have been hidden elsewhere, so it is made visible again on every load.
            ViewUtils.setVisibility(tempIV, View.VISIBLE);
            FrameLayout.LayoutParams params;
            if (photoImage != null) {
                params = new FrameLayout.LayoutParams(photoImage.getMeasuredWidth(), photoImage.getMeasuredHeight());
            } else {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            tempIV.setLayoutParams(params);
            tempIV.setScaleType(ImageView.ScaleType.MATRIX);

            ContentResolver contentResolver = getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels. A stream
            // that cannot be decoded leaves both at -1.
            options.inJustDecodeBounds = true;
            InputStream boundsStream = contentResolver.openInputStream(uri);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            // A second stream is opened because the bounds decode has already used up the first.
            InputStream exifStream = contentResolver.openInputStream(uri);
            int orientation = new ExifInterface(exifStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            exifStream.close();
            int exifAngle;
            // Only the three plain rotation tags map to an angle, and flipped or transposed
            // orientations count as 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                exifAngle = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                exifAngle = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                exifAngle = 270;
            } else {
                exifAngle = 0;
            }
            offsetX = 0;
            // tmpH starts at 1440 and drops to the available space when that is smaller. It is the
            // fitted side before the swap in the rotated and portrait branches.
            int tmpH = 1440;
            int tmpW;
            // A landscape source shown without rotation fits its height to the screen height minus
            // the bottom bar. For example, 4000x3000 on a screen that leaves 1200 gives tmpH 1200
            // and tmpW (1200/3000)*4000 = 1600. On a 1080-wide screen offsetX is then
            // (1600-1080)/2 = 260.
            if (outWidth > outHeight) {
                if (exifAngle != 90 && exifAngle != 270) {
                    int available = Dimens.screenHeight - getResources().getDimensionPixelOffset(R.dimen.heightBottomBar);
                    if (available < 1440) {
                        tmpH = available;
                    }
                    tmpW = (int) ((float) tmpH / outHeight * outWidth);
                    offsetX = (tmpW - Dimens.screenWidth) / 2;
                } else {
                    // Here landscape pixels are turned upright by EXIF, so the fitted side follows
                    // the screen width and the two sizes swap. For example, 4000x3000 on a
                    // 1080-wide screen gives tmpH 1080 and scaledW 1440, so the override is 1080
                    // wide by 1440 high.
                    int screenWidth = Dimens.screenWidth;
                    if (screenWidth < 1440) {
                        tmpH = screenWidth;
                    }
                    int scaledW = (int) ((float) tmpH / outHeight * outWidth);
                    offsetX = (scaledW - screenWidth) / 2;
                    Log.e("AAA3", "3 - " + tmpH + "-" + scaledW);
                    skipMatrixAdjust = true;
                    tmpW = tmpH;
                    tmpH = scaledW;
                }
            } else {
                // A portrait or square source fits its width to the screen width, and its height
                // follows the ratio. For example, 3000x4000 on a 1080-wide screen gives an
                // override of 1080x1440.
                int screenWidth = Dimens.screenWidth;
                if (screenWidth < 1440) {
                    tmpH = screenWidth;
                }
                int scaledH = (int) ((float) tmpH / outWidth * outHeight);
                skipMatrixAdjust = true;
                tmpW = tmpH;
                tmpH = scaledH;
            }
            // An EXIF rotation of 90 or 270 skips the delayed matrix reset whichever branch ran
            // above.
            if (exifAngle == 90 || exifAngle == 270) {
                skipMatrixAdjust = true;
            }
            showLoading();
            Glide.with(getApplicationContext())
                    .load(uri)
                    .placeholder(R.color.grey)
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH)
                    .override(tmpW, tmpH)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            hideLoading();
                            if (tempIV != null) {
                                // tempIV is reused across picks, so it is added to layerItems only
                                // when it is not there already.
                                boolean imageExist = false;
                                ViewUtils.setVisibility(tempIV, View.VISIBLE);
                                for (GridCell image : layerItems) {
                                    if (image.view.equals(tempIV)) {
                                        imageExist = true;
                                        break;
                                    }
                                }

                                if (!imageExist) {
                                    layerItems.add(new GridCell(tempIV));
                                }
                                currentIV = tempIV;
                                if (layerAdapter != null) {
                                    layerAdapter.notifyDataSetChanged();
                                }
                                if (!skipMatrixAdjust) {
                                    // Both resets run on tempIV's message queue, 300 ms and 500 ms
                                    // after the image is ready.
                                    tempIV.postDelayed(new MatrixResetTask(PhotoEditorActivity.this), 300L);
                                    tempIV.postDelayed(new MatrixResetTask(PhotoEditorActivity.this), 500L);
                                }
                                // Retry a few times while the layer has not been measured yet
                                if (loadRetryCount <= 3 && tempIV.getMeasuredWidth() == 0) {
                                    skipMatrixAdjust = true;
                                    // This runs the whole load again, probes included, and
                                    // skipMatrixAdjust is set first so that run posts no matrix
                                    // resets.
                                    loadPhotoLayer(uri);
                                    loadRetryCount = loadRetryCount + 1;
                                }
                            }
                            return false;
                        }

                        @Override
                        public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            hideLoading();
                            ToastUtils.show(getBaseContext(), "Fail to load photo");
                            return false;
                        }
                    }).into(tempIV);
            // The first call sets tempIV's stored focus, scale and rotation to identity values and
            // applies its matrix. Later calls keep whatever the gestures have set.
            if (!is1stMatrixSet) {
                tempIV.setImageMatrix(tempIV.getmMatrix());
                tempIV.setmFocusX(0);
                tempIV.setmFocusY(0);
                tempIV.setmScaleFactor(1f);
                tempIV.setmRotationDegrees(0);
                is1stMatrixSet = true;
                tempIV.getmMatrix().postTranslate(tempIV.getmFocusX(), tempIV.getmFocusY());
            }
            // The screen counts as changed as soon as a load starts, before the image arrives.
            isPristine = false;
        } catch (NullPointerException e2) {
            message = "NullPointerException";
            e2.printStackTrace();
            ToastUtils.show(getBaseContext(), message);
        } catch (OutOfMemoryError e4) {
            message = getString(R.string.OutOfMemoryError);
            e4.printStackTrace();
            ToastUtils.show(getBaseContext(), message);
        } catch (Exception e5) {
            message = "Fail to load photo";
            e5.printStackTrace();
            ToastUtils.show(getBaseContext(), message);
        }
    }

    /**
     * Appends the paint group: a spacer icon item, the Paint entry whose click opens
     * showPaintDialog, and two catalog items for art and arrows that share the same settings.
     */
    public final void addPaintMenuItems() {
        ArrayList arrayList = this.menuItems;
        if (arrayList != null) {
            arrayList.add(new MenuItem(R.drawable.menu_space_paint));
            arrayList.add(new MenuItem(getString(R.string.paint), R.drawable.menu_paint, new MenuItem.ItemLoadedListener() {
                @Override
                public final void onItemClicked(MenuItem menuItem) {
                    showPaintDialog();
                }
            }));
            MenuItem paintItem = new MenuItem(getString(R.string.Art), R.drawable.hl_paintart, EditorCatalog.getArtItems(), 13);
            paintItem.backgroundColor = -1;
            arrayList.add(paintItem);
            MenuItem arrowItem = new MenuItem(getString(R.string.Arrow), R.drawable.hl_arrow, MenuCatalog.getArrowItems(), 13);
            arrowItem.backgroundColor = -1;
            arrayList.add(arrowItem);
        }
    }

    /**
     * Appends the text group: an icon item, the Writing catalog item and a Text item built from
     * EditorCatalog text styles. The same Writing object goes to the picker, so the picker opens
     * on the entry the menu shows.
     */
    public final void addTextMenuItems(boolean showDialog) {
        ArrayList arrayList = this.menuItems;
        arrayList.add(new MenuItem(R.drawable.menu_text));
        MenuItem writingItem = new MenuItem(getString(R.string.Writing), R.drawable.hl_textart, EditorCatalog.getWritingItems(), 13);
        writingItem.backgroundColor = -1;
        arrayList.add(writingItem);
        arrayList.add(new MenuItem(getString(R.string.Text), EditorCatalog.getTextStyles()));
        // This opens the sticker picker on the writing category right away.
        if (showDialog) {
            showStickerPicker(writingItem);
        }
    }

    /**
     * An empty hook called from onCreate after the main views are found and before lvFuntion gets
     * its adapter.
     */
    public void initViews() {
    }

    /**
     * An empty hook called from onCreate after the layer list and its drop listener are set, just
     * before onLayersReady.
     */
    public void initListeners() {
    }

    /**
     * Creates the paint dialog once and reuses it afterwards. Its onSave turns the returned bitmap
     * into a new top layer the same way addBitmapLayer does, except that the focus is forced to
     * 0,0 and the entry animation is fadeout.
     */
    public final void showPaintDialog() {
        if (paintDialog == null) {
            paintDialog = new PaintDialog(this, new PaintDialog.PaintListener() {
                @Override
                public final void onSave(Bitmap resBitmap) {
                    String message;
                    if (resBitmap == null) {
                        message = getString(R.string.getphotofail);
                        ToastUtils.show(getBaseContext(), message);
                    } else {
                        try {
                            ZoomImageView iv = new ZoomImageView(getBaseContext());
                            iv.setmFocusX(0);
                            iv.setmFocusY(0);
                            iv.setImageBitmap(resBitmap);
                            iv.setScaleType(ImageView.ScaleType.MATRIX);
                            iv.setOnTouchListener(PhotoEditorActivity.this);
                            iv.getmMatrix().postScale(iv.getmScaleFactor(), iv.getmScaleFactor());
                            iv.getmMatrix().postTranslate(iv.getmFocusX(), iv.getmFocusY());
                            iv.setImageMatrix(iv.getmMatrix());
                            if (photoImage != null) {
                                iv.setLayoutParams(new FrameLayout.LayoutParams(photoImage.getWidth(), photoImage.getHeight()));
                            } else {
                                iv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                            }

                            currentIV = iv;
                            iv.startAnimation(AnimationUtils.loadAnimation(PhotoEditorActivity.this, R.anim.fadeout));
                            layerItems.add(new GridCell(iv));
                            layerAdapter.notifyDataSetChanged();
                            panelFrame.addView(iv);
                            isPristine = false;
                        } catch (NullPointerException e22) {
                            message = "NullPointerException";
                            e22.printStackTrace();
                            ToastUtils.show(getBaseContext(), message);
                        } catch (OutOfMemoryError e3) {
                            message = getString(R.string.OutOfMemoryError);
                            e3.printStackTrace();
                            ToastUtils.show(getBaseContext(), message);
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                }


                @Override
                public final void onCancel() {
                    // onCancel shows the save, pick and layer controls again, and onOpened hides
                    // them. The layer list is touched only while hideLayerToggle is unchecked.
                    ViewUtils.setVisibility(btnSave, View.VISIBLE);
                    ViewUtils.setVisibility(btnPickFile, View.VISIBLE);
                    if (!hideLayerToggle.isChecked()) {
                        ViewUtils.setVisibility(lvLayer, View.VISIBLE);
                    }

                    ViewUtils.setVisibility(hideLayerToggle, View.VISIBLE);
                }

                // Mirrors onCancel so the controls stay hidden for as long as the paint dialog is
                // open.
                @Override
                public final void onOpened() {
                    ViewUtils.setVisibility(btnSave, View.GONE);
                    ViewUtils.setVisibility(btnPickFile, View.GONE);
                    if (!hideLayerToggle.isChecked()) {
                        ViewUtils.setVisibility(lvLayer, View.GONE);
                    }

                    ViewUtils.setVisibility(hideLayerToggle, View.GONE);
                }
            });
        }
        // The canvas is sized after show on every opening, so it follows the current base photo or
        // layer size.
        paintDialog.show();
        if (photoImage != null) {
            // The size comes from photoImage first, then from tempIV. With neither, a square as
            // wide as the screen is used, and the banner height is passed as the third value in
            // every case.
            paintDialog.applyCanvasSize(photoImage.getWidth(), photoImage.getHeight(), adView.getHeight());
        } else if (tempIV == null) {
            paintDialog.applyCanvasSize(Dimens.screenWidth, Dimens.screenWidth, adView.getHeight());
        } else {
            paintDialog.applyCanvasSize(tempIV.getWidth(), tempIV.getHeight(), adView.getHeight());
        }

    }

    /**
     * Shows the progress panel and starts its animation, and hideLoading undoes each step. Both do
     * nothing while progress has not been found yet.
     */
    public final void showLoading() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
            progressPanel.setVisibility(View.VISIBLE);
            progress.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.loadsound));
        }
    }

    /**
     * Mode 0 goes through loadPhotoLayer(Uri) on the calling thread. Any other mode decodes on a
     * one-shot background executor through BitmapLoadRunnable, which gets a main-thread Handler
     * for posting back its result.
     */
    public final void loadPhoto(int mode, Uri uri) {
        if (mode == 0) {
            loadPhotoLayer(uri);
        } else {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());

            executorService.execute(new BitmapLoadRunnable(this, uri, handler));
            executorService.shutdown();
        }
    }

    /**
     * The non-intent save. It stops any running animation on photoImage, shows the processing
     * dialog and arranges the panel views. Only then does it start SaveBitmapRunnable on a
     * one-shot executor with a main-thread Handler.
     */
    public final void savePanel() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        if (photoImage != null) {
            photoImage.clearAnimation();
        }
        showProcessing();
        ViewUtils.arrangeViews(mainPanel, panelFrame, photoImage, layerItems, overlayImage, borderImage);
        executorService.execute(new SaveBitmapRunnable(this, handler));
        executorService.shutdown();
    }

    @Override
    public final void onDestroy() {
        // Empties layerItems and drops currentIV before the base teardown. System.gc only asks the
        // runtime to collect.
        layerItems.clear();
        currentIV = null;
        System.gc();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        onBackClick(null);
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The save goes ahead only for request code 1 with the first result granted. A denial, or
        // an empty result such as an interrupted request, leaves the save unstarted with no
        // message.
        if (grantResults != null && grantResults.length != 0 && requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (isIntentMode) {
                savePanelOverPhoto();
            } else {
                savePanel();
            }
        }
    }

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
     * A click handler that takes a View, and it calls pickPhoto with fileonly false so the stored
     * pick method decides the flow.
     */
    public void pickFromFileClick(View view) {
        pickPhoto(false);
    }

    /**
     * Loads the base photo from a Uri. photoImage is created and listed once, then hidden while
     * Glide loads it with a centerInside fit and without disk or memory caching. On success,
     * rotateAngle returns to 0, the view goes back to WRAP_CONTENT, and a posted block shows it,
     * animates it, arranges the panel and refreshes the layer list.
     */
    public final void loadPhotoFromUri(Uri uri) {
        String message;
        if (uri == null) {
            ToastUtils.show(getBaseContext(), getString(R.string.getphotofail));
            return;
        }
        try {
            if (photoImage == null) {
                photoImage = new ScaleImageView(getBaseContext());
                photoImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                panelFrame.addView(photoImage);
                layerItems.add(new GridCell(photoImage));
            }
            // The view is hidden rather than removed, so it keeps its place in panelFrame and
            // layerItems while the new image loads.
            ViewUtils.setVisibility(photoImage, View.INVISIBLE);
            showLoading();
            Glide.with(getApplicationContext())
                    .load(uri)
                    .placeholder(R.color.grey)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            rotateAngle = 0;

                            // setLayoutParams requests a new layout, and the posted block runs in
                            // a later main-loop message, after that request has been queued.
                            photoImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                            photoImage.post(() -> {
                                hideLoading();
                                ViewUtils.setVisibility(photoImage, View.VISIBLE);
                                photoImage.startAnimation(AnimationUtils.loadAnimation(PhotoEditorActivity.this, R.anim.fadeout));
                                ViewUtils.arrangeViews(mainPanel, panelFrame, photoImage, layerItems, overlayImage, borderImage);
                                if (layerAdapter != null) {
                                    layerAdapter.notifyDataSetChanged();
                                }
                                isPristine = false;
                            });
                            return false;
                        }

                        @Override
                        public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            hideLoading();
                            ToastUtils.show(getBaseContext(), "Fail to load photo");
                            return false;
                        }
                    })
                    .into(photoImage);
        } catch (NullPointerException e2) {
            message = "NullPointerException";
            e2.printStackTrace();
            ToastUtils.show(getBaseContext(), message);
        } catch (OutOfMemoryError e3) {
            message = getString(R.string.OutOfMemoryError);
            e3.printStackTrace();
            ToastUtils.show(getBaseContext(), message);
        } catch (Exception e4) {
            message = "Fail to load photo";
            e4.printStackTrace();
            ToastUtils.show(getBaseContext(), message);
        }
    }

    /**
     * Renders mainPanel into a bitmap, trying up to three ways, each only if the one before left
     * the bitmap null. It first draws the laid-out panel onto a new ARGB_8888 canvas, then copies
     * the drawing cache, and finally forces a layout at photoImage's size, or the panel's measured
     * size, and draws again. If every attempt fails the result is null.
     */
    public final Bitmap captureMainPanel() {
        if (mainPanel == null) {
            mainPanel = findViewById(R.id.mainpanelc);
        }

        Bitmap bitmap = null;
        try {
            // A panel that has not been laid out has width 0, which makes createBitmap throw, so
            // the catch moves on to the next attempt. At 4 bytes per pixel, a 1080x1440 panel
            // needs about 6.2 MB.
            bitmap = Bitmap.createBitmap(mainPanel.getWidth(), mainPanel.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            mainPanel.draw(canvas);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            try {
                mainPanel.setDrawingCacheEnabled(true);
                mainPanel.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                // The cache bitmap is copied before the cache is turned off, because turning it
                // off releases the cached bitmap.
                bitmap = Bitmap.createBitmap(mainPanel.getDrawingCache());
                mainPanel.setDrawingCacheEnabled(false);
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            try {
                int width, height;
                if (photoImage != null) {
                    width = photoImage.getWidth();
                    height = photoImage.getHeight();
                } else {
                    width = mainPanel.getMeasuredWidth();
                    height = mainPanel.getMeasuredHeight();
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Laying out at the chosen size gives the panel real bounds before drawing, even
                // if it was never laid out on screen.
                mainPanel.layout(0, 0, width, height);
                mainPanel.draw(canvas);
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Switches the screen to intent mode and reads the image from an ACTION_SEND intent. With an
     * image MIME type it comes from EXTRA_STREAM, and with no type from getData. A non-image type
     * or any other action leaves photoUri unchanged. Whatever photoUri then holds, new or from
     * earlier, is loaded as the base photo when it is not null.
     */
    public final void handleIntent() {
        isIntentMode = true;
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (action != null && action.equals(Intent.ACTION_SEND) && type != null) {
            if (type.startsWith("image/")) {
                photoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            }
        } else if (action != null && action.equals(Intent.ACTION_SEND)) {
            photoUri = intent.getData();
        }
        if (photoUri != null) {
            loadPhotoFromUri(photoUri);
        }
    }

    public final void hideLoading() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
            progressPanel.setVisibility(View.GONE);
            progress.clearAnimation();
        }
    }

    /**
     * An empty hook and the last step of onCreate, when every view, adapter and listener is in
     * place.
     */
    public void onLayersReady() {
    }

    /**
     * An empty hook that runs after FileUtils.init but before the photo box, detectors and views
     * are set, so an override cannot use those fields yet.
     */
    public void initData() {
    }

    /**
     * Builds the Effect entry from GridCatalog's effect items and keeps it in effectItem. A click
     * shows the alpha seek bar, but only while the overlay image is visible.
     */
    public final void addEffectMenuItem() {
        ArrayList effects = GridCatalog.getEffectItems();
        this.effectItem = new MenuItem(getString(R.string.Effect), R.drawable.menu_effects, effects, new MenuItem.ItemLoadedListener() {
            @Override
            public final void onItemClicked(MenuItem menuItem) {
                if (overlayImage.getVisibility() == View.VISIBLE) {
                    ViewUtils.setVisibility(alphaSeekBar, View.VISIBLE);
                }
            }
        }, 8);
        this.menuItems.add(this.effectItem);
    }

    /**
     * Adapter for the drag-sort layer list, backed directly by layerItems. getItem returns null,
     * so listeners are given row positions and GridCell objects instead.
     */
    public final class LayerAdapter extends BaseAdapter {
        public ViewHolder holder;
        public LayoutInflater inflater = null;
        /**
         * getView updates this to the row whose view is currentIV, unless selectedIndex has
         * already claimed that row.
         */
        public int selectedPosition = 0;
        public final PhotoEditorActivity activity = PhotoEditorActivity.this;

        public LayerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            return layerItems.size();
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View layout;
            Bitmap thumb;
            // Rows are recycled through the tag, so every field set below must be set again for
            // each position.
            if (convertView == null) {
                layout = inflater.inflate(R.layout.item_gv_layer, parent, false);
                holder = new ViewHolder();
                holder.thumbView = layout.findViewById(R.id.img);
                holder.editButton = layout.findViewById(R.id.btnEdit);
                holder.dragHandle = layout.findViewById(R.id.drag_handle);
                layout.setTag(holder);
            } else {
                layout = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            final GridCell item = layerItems.get(position);
            // Text layers hide the thumbnail. Image layers get an unfiltered 70x70 copy of their
            // bitmap, and a drawable that is missing or not a BitmapDrawable throws inside the
            // try, leaving the thumbnail untouched.
            if (item.view instanceof TextView) {
                ViewUtils.setVisibility(holder.thumbView, View.INVISIBLE);
            } else if (item.view instanceof ImageView) {
                try {
                    thumb = ((BitmapDrawable) ((ImageView) item.view).getDrawable()).getBitmap();
                    // A new scaled bitmap is allocated on every bind.
                    thumb = Bitmap.createScaledBitmap(thumb, 70, 70, false);
                    if (holder.thumbView != null) {
                        holder.thumbView.setImageBitmap(thumb);
                        ViewUtils.setVisibility(holder.thumbView, View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // selectedIndex takes priority. Otherwise the row holding currentIV gets the pressed
            // hand icon, and every other row gets the default one.
            if (selectedIndex == position) {
                holder.dragHandle.setBackgroundResource(R.drawable.ico_hand_pes);
            } else if (item.view == currentIV) {
                selectedPosition = position;
                holder.dragHandle.setBackgroundResource(R.drawable.ico_hand_pes);
            } else {
                holder.dragHandle.setBackgroundResource(R.drawable.ico_hand_def);
            }

            if (holder.thumbView != null) {
                // New listeners are made on each bind with this row's position and item, so a
                // recycled row never keeps the ones it had before.
                holder.thumbView.setOnClickListener(new ItemSelectListener(this, position));
            }

            if (holder.editButton != null) {
                holder.editButton.setOnClickListener(new ItemMenuClickListener(this, item));
            }

            return layout;
        }

        public final class ViewHolder {
            public ImageView dragHandle;
            public ImageView thumbView;
            public ImageView editButton;
        }
    }

    /**
     * Adds each move's focus delta to currentIV's stored focus, which onTouch then applies as the
     * final matrix translation.
     */
    public final class MoveGestureListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public final void onMove(MoveGestureDetector detector) {
            try {
                PointF delta = detector.focusDelta;
                currentIV.setmFocusX(currentIV.getmFocusX() + delta.x);
                currentIV.setmFocusY(currentIV.getmFocusY() + delta.y);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Subtracts each event's rotation delta from currentIV's stored angle, which onTouch uses as
     * the postRotate angle about the layer's centre.
     */
    public final class RotateGestureListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public final void onRotate(RotateGestureDetector detector) {
            try {
                currentIV.setmRotationDegrees(currentIV.getmRotationDegrees() - detector.getRotationDegreesDelta());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Multiplies currentIV's scale by the detector's factor and clamps the result to the range 0.1
     * to 10. For example, 8 times 1.5 gives 12, which is stored as 10. Returning true makes the
     * detector measure its next factor from this event.
     */
    public final class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            try {
                currentIV.setmScaleFactor(Math.max(0.1f, Math.min(currentIV.getmScaleFactor() * detector.getScaleFactor(), 10.0f)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

}
