/*
 * Loads the shared image into a CropImageView with Glide, wires the ratio, rotate, crop and back
 * buttons to listener classes, and starts loading an interstitial ad. saveCropped writes a bitmap
 * on a worker thread. Back on the main thread, it closes loadingDialog and shows the ad, if one is
 * ready, before ViewActionHandler continues. ratioButtons gathers all six ratio buttons in binding
 * order, and selectedColor holds the blue2 colour read at creation.
 */
package com.next.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.github.nikartm.button.FitButton;
import com.isseiaoki.simplecropview.CropImageView;
import com.next.womendayphotoframes.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.ads.InterstitialAd;
import app.dialog.LoadingDialog;
import app.dialog.MenuClickListener;
import app.dialog.SwitchClickListener;
import app.gallery.CropDrawableCallback;
import app.gallery.CropErrorCallback;
import app.gallery.CropModeClickListener;
import app.gallery.CropRatioClickListener;
import app.gallery.CustomRatioClickListener;
import app.gallery.ErrorHandler;
import app.gallery.ViewActionHandler;
import app.util.DialogUtils;
import config.AppSettings;
import util.ViewUtils;
import utils.FileUtils;

/**
 * Crops and rotates the photo sent with ACTION_SEND, saves the result and opens the result screen.
 */
public class NE_CropActivity extends Activity {
    public CropImageView cropImageView;
    public LoadingDialog loadingDialog;
    public Uri sourceUri;
    /**
     * A rotation to re-apply once the photo has loaded: 0, -90, -180 or -270.
     */
    public float rotationAngle = 0;
    public final ArrayList<FitButton> ratioButtons = new ArrayList<>();
    public int selectedColor;
    public InterstitialAd interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImageView = findViewById(R.id.cropImageView);
        selectedColor = getResources().getColor(R.color.blue2);
        // For any other action, sourceUri stays null.
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            sourceUri = getIntent().getData();
        }
        // CropDrawableCallback receives the load result; the crop view is the target.
        Glide.with(this).load(sourceUri).listener(new CropDrawableCallback(this)).into(cropImageView);

        // Four preset modes, then two custom ratios that pass width then height, so 3,2 is
        // landscape and 2,3 portrait.
        bindRatio(R.id.btnRatioFree, CropImageView.CropMode.FREE);
        bindRatio(R.id.btnRatio11, CropImageView.CropMode.SQUARE);
        bindRatio(R.id.btnRatio43, CropImageView.CropMode.RATIO_4_3);
        bindRatio(R.id.btnRatio169, CropImageView.CropMode.RATIO_16_9);
        bindCustomRatio(R.id.btnRatio32, 3, 2);
        bindCustomRatio(R.id.btnRatio23, 2, 3);
        findViewById(R.id.btnRotateLeft).setOnClickListener(new CropModeClickListener(this, true));
        findViewById(R.id.btnRotateRight).setOnClickListener(new CropModeClickListener(this, false));
        findViewById(R.id.btnCrop).setOnClickListener(new MenuClickListener(2, this));
        findViewById(R.id.btnBack).setOnClickListener(new SwitchClickListener(2, this));

        // Loading starts at creation so the ad may be ready by the time a crop is saved; if it is
        // not, saving goes on without it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.load();
    }

    /**
     * Both bind methods attach the listener first, then record the button in ratioButtons.
     */
    public final void bindRatio(int id, CropImageView.CropMode mode) {
        FitButton button = findViewById(id);
        button.setOnClickListener(new CropRatioClickListener(this, mode, button));
        ratioButtons.add(button);
    }

    public final void bindCustomRatio(int id, int ratioX, int ratioY) {
        FitButton button = findViewById(id);
        button.setOnClickListener(new CustomRatioClickListener(this, ratioX, ratioY, button));
        ratioButtons.add(button);
    }

    /**
     * Saves the cropped picture into the save folder off the main thread, then opens the result
     * screen. A failed save is reported by ErrorHandler and keeps this screen.
     */
    public final void saveCropped(Bitmap bitmap, CropErrorCallback callback) {
        // Created on the calling thread but bound to the main looper, so posted UI work runs on
        // the main thread whatever thread calls saveCropped.
        Handler handler = new Handler(Looper.getMainLooper());
        ErrorHandler errorHandler = new ErrorHandler(callback);
        // Each call creates its own single-thread executor for the write.
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                String folder = AppSettings.getFolderPath(this);
                // The folder is created on every save, although only the pre-Q branch writes into
                // it.
                FileUtils.createDir(folder);
                // From Android 10 (Q) the picture goes through MediaStore; older versions write a
                // file in the folder. Both branches return the new picture's Uri.
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? ViewUtils.saveToMediaStore(this, bitmap, ViewUtils.newFileName())
                        : ViewUtils.saveToFile(this, folder, ViewUtils.newFileName(), bitmap);
                if (uri == null) {
                    // Turning a null Uri into an exception sends both kinds of failure down the
                    // same catch path.
                    throw new IOException("Save fail! Please check space storage for saving photo.");
                }
                handler.post(() -> {
                    // The loading dialog is closed here only on the success path; on failure,
                    // ErrorHandler receives the exception.
                    DialogUtils.dismiss(loadingDialog);
                    ViewActionHandler next = new ViewActionHandler(errorHandler, uri);
                    if (interstitialAd.isReady()) {
                        interstitialAd.show(next);
                    } else {
                        // With no ad ready, onAdClosed is called directly so the next step still
                        // runs.
                        next.onAdClosed();
                    }
                });
            } catch (Exception e) {
                // Any exception, including the null-Uri one, is moved to the main thread before
                // ErrorHandler sees it.
                handler.post(() -> errorHandler.onError(e));
            }
        });
    }
}
