/*
 * Result screen shown for a saved photo. It displays the image passed in a SEND intent with its
 * file name and folder, a randomly chosen promo banner, rating stars and an in-app review request.
 * It offers delete, share, set-as, open-folder, edit and detail actions on that same image, and
 * fileUri, set in onCreate, is what each of those actions reads. Deletion takes one of two routes:
 * a MediaStore consent request whose answer returns through onActivityResult, or a confirm dialog
 * that deletes the file directly.
 */
package com.next.main;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.nikartm.button.FitButton;
import com.next.bean.AdInfo;
import com.next.womendayphotoframes.R;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;


import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import app.dialog.ActionClickListener2;
import app.dialog.ConfirmDialog2;
import app.dialog.DialogClickListener;
import app.dialog.PhotoDetailDialog;
import app.dialog.ToolClickListener;

import utils.DefaultValues;
import utils.EditorLauncher;
import utils.FileUtils;
import util.ViewUtils;

import app.gallery.ReviewFlowListener;

import app.ads.AdHelper;
import promo.PhotoCatalog;

import toast.ToastUtils;

import config.AppSettings;

public class NE_ResuitActivity extends Activity {
    /**
     * The shown image's URI; it stays null unless the launching intent's action is SEND and the
     * intent carries data.
     */
    public Uri fileUri;
    public ImageView image;
    /**
     * Base request code; the delete consent request is sent with DEFAULT_CODE + 1, which is 1, and
     * onActivityResult checks for that value.
     */
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DefaultValues.init(this);
        // setStatusBarColor exists only from Lollipop, hence the version check; if setting the
        // first colour throws, a second fixed colour is tried.
        final int color = Color.parseColor("#272a33");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            try {
                window.setStatusBarColor(color);
            } catch (Exception e) {
                window.setStatusBarColor(Color.parseColor("#222222"));
            }
        }
        this.setContentView(R.layout.activity_resuilt);
        // The banner and ad frames start hidden; showBannerAd makes the banner visible once an
        // entry or the fallback is chosen.
        ViewUtils.setVisibility(this, R.id.bannerPanel, View.GONE);
        ViewUtils.setVisibility(this, R.id.tvwTitle, View.GONE);
        ViewUtils.setVisibility(this, R.id.adsframes1, View.GONE);
        ViewUtils.setVisibility(this, R.id.adsframes2, View.GONE);
        ViewUtils.setVisibility(this, R.id.adsframes3, View.GONE);
        final Intent intent = this.getIntent();
        final String action = intent.getAction();
        // Only a SEND intent supplies the image, and it is read from the intent's data URI.
        if (action != null && action.equals("android.intent.action.SEND")) {
            this.fileUri = intent.getData();
        }
        this.image = findViewById(R.id.img1);
        if (this.fileUri != null) {
            // Skipping both the memory and disk cache makes Glide decode the file's current
            // contents rather than a cached copy.
            Glide.with(this.getApplicationContext()).load(this.fileUri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.color.bgmenu3).into(this.image);
            final TextView textView = findViewById(R.id.tvwSucc);
            textView.setText(textView.getText().toString().toUpperCase(Locale.US));
            // getPath can return null for a URI it cannot map to a file; the name and folder
            // labels then keep their layout text.
            final String path = FileUtils.getPath(this.getBaseContext(), this.fileUri);
            if (path != null) {
                final File file = new File(path);
                ((TextView) findViewById(R.id.tvwName)).setText(file.getName());
                ((TextView) findViewById(R.id.tvwPath)).setText(file.getParent());
            }
        }
        final PhotoCatalog catalog = AdHelper.catalog;
        if (catalog != null) {
            final ArrayList<AdInfo> ads = catalog.getAds(this);
            // One random entry feeds the banner; with 3 ads, nextInt(3) gives 0, 1 or 2.
            if (ads != null && ads.size() > 0 && ads.size() != 0) {
                try {
                    this.showBannerAd(ads.get(new Random().nextInt(ads.size())));
                    final TextView bannerDes = this.findViewById(R.id.bannerDes);
                    if (bannerDes != null) {
                        // nextInt(5) yields 0 to 4, and each value is matched by its case label;
                        // the order of the labels has no effect.
                        switch (new Random().nextInt(5)) {
                            default: {
                                bannerDes.setText("Game of the year");
                                break;
                            }
                            case 1: {
                                bannerDes.setText("Game of the year");
                                break;
                            }
                            case 2: {
                                bannerDes.setText("Recommend for you");
                                break;
                            }
                            case 3: {
                                bannerDes.setText("Your friends also play");
                                break;
                            }
                            case 4: {
                                bannerDes.setText("Free for today");
                                break;
                            }
                            case 0: {
                                bannerDes.setText("Google play editor choice");
                                break;
                            }
                        }
                    }
                    final Button button = this.findViewById(R.id.btnCTad);
                    // Picks one of four call-to-action backgrounds from the values 0 to 3.
                    switch (new Random().nextInt(4)) {
                        case 3: {
                            button.setBackgroundResource(R.drawable.ico_downloadads4);
                            break;
                        }
                        case 2: {
                            button.setBackgroundResource(R.drawable.ico_downloadads3);
                            break;
                        }
                        case 1: {
                            button.setBackgroundResource(R.drawable.ico_downloadads2);
                            break;
                        }
                        case 0: {
                            button.setBackgroundResource(R.drawable.ico_downloadads1);
                            break;
                        }
                    }
                } catch (IndexOutOfBoundsException e2) {
                    // An index error while filling the banner still shows it, with the built-in
                    // fallback entry. Any other exception leaves the banner hidden.
                    this.showBannerAd(null);
                } catch (NoSuchFieldError e3) {

                } catch (Exception e4) {

                }
            }
        }
        final View starFour = this.findViewById(R.id.s4);
        final View starFive = this.findViewById(R.id.s5);
        final TextView rateText = this.findViewById(R.id.tvwContentRate);
        if (rateText != null) {
            // ratecontent is a format string whose placeholder receives the app name.
            rateText.setText(String.format(this.getResources().getString(R.string.ratecontent), this.getString(R.string.app_name)));
        }
        // One listener instance serves both the four-star and five-star views.
        final DialogClickListener clickListener = new DialogClickListener(4, this);
        if (starFive != null) {
            starFive.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_out_repeat));
            starFive.setOnClickListener(clickListener);
        }
        if (starFour != null) {
            starFour.setOnClickListener(clickListener);
        }
        // request the in-app review flow
        Context applicationContext = this.getApplicationContext();
        if (applicationContext == null) {
            // Uses the activity itself when no application context is available.
            applicationContext = this;
        }
        // The review request runs asynchronously; ReviewFlowListener receives the finished task
        // together with the manager and this activity.
        final ReviewManager reviewManager = ReviewManagerFactory.create(applicationContext);
        // Three listeners go onto the request task in order: reviewFlowListener, a failure
        // listener, then a completion listener.
        reviewManager.requestReviewFlow()
                .addOnCompleteListener(new ReviewFlowListener(reviewManager, this))
                .addOnFailureListener(e -> { })
                .addOnCompleteListener(t -> { });
    }

    /**
     * From API 30 the system is asked to delete a media row's URI through a MediaStore consent
     * request. The outcome arrives in onActivityResult with request code 1.
     */
    public void onDeleteClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && fileUri != null && "content".equals(fileUri.getScheme())
                && TextUtils.isDigitsOnly(String.valueOf(fileUri.getLastPathSegment()))) {
            ArrayList<Uri> uris = new ArrayList<>();
            // parseId reads the last path segment of fileUri as the row id, so only a content URI
            // that ends in a number comes here; any other goes to the dialog below.
            uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), ContentUris.parseId(fileUri)));
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), uris);
            try {
                startIntentSenderForResult(pendingIntent.getIntentSender(),
                        1, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e1) {
                // If the consent screen cannot be launched, only an error toast is shown and the
                // image stays.
                ToastUtils.show(getBaseContext(), getString(R.string.deleror));
            }
        } else {
            // Dialog route: ask for confirmation, then delete the file on disk directly.
            final ConfirmDialog2 dialog = new ConfirmDialog2(this,
                    new ConfirmDialog2.ConfirmListener() {

                        @Override
                        public void onConfirmed() {
                            if (fileUri != null) {
                                // With no file path, nothing is deleted and no feedback is given.
                                String path = FileUtils.getPath(getBaseContext(), fileUri);
                                if (path == null) {
                                    return;
                                }
                                boolean deleted = false;
                                File file = new File(path);
                                if (file.exists())
                                    deleted = file.delete();
                                // The media scanner is told about the path whether or not the
                                // delete succeeded, so the media index follows what is on disk.
                                FileUtils.scanFile(NE_ResuitActivity.this, path);
                                // Success marks the image deleted, disables the delete button,
                                // toasts and closes the screen; onActivityResult repeats these
                                // steps for the consent route.
                                if (deleted) {
                                    ViewUtils.setVisibility(findViewById(R.id.img_deleted), View.VISIBLE);
                                    FitButton fitButton = findViewById(R.id.Button03);
                                    fitButton.setText(R.string.delsucc);
                                    fitButton.setClickable(false);
                                    ToastUtils.show(Toast.LENGTH_LONG, getBaseContext(), getString(R.string.delsucc));
                                    finish();
                                } else {
                                    ToastUtils.show(getBaseContext(), getString(R.string.deleror));
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onRejected() {

                        }

                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onExtra() {

                        }

                        @Override
                        public void onAccepted() {

                        }
                    });
            // The dialog is set up through its fields, with no close button and Yes/No labels,
            // before show().
            dialog.messageResId = R.string.confirmdelete;
            dialog.titleResId = R.string.Delete;
            dialog.showClose = false;
            dialog.positiveResId = R.string.Yes;
            dialog.negativeResId = R.string.No;
            dialog.show();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public void onBackClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.scale_press));
        finish();
    }

    public void onWallpaperClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.scale_press));
        // The first attempt passes fileUri as it is, with a read grant. If building or launching
        // the chooser throws, the retry wraps the URI's path in a FileProvider URI under the
        // authority packageName + ".provider".
        try {
            Intent target = new Intent(Intent.ACTION_ATTACH_DATA);
            target.addCategory(Intent.CATEGORY_DEFAULT);
            target.setDataAndType(fileUri, "image/jpeg");
            target.putExtra("mimeType", "image/jpeg");
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(target, "Set as:"));
        } catch (Exception e1) {
            try {
                Intent target = new Intent(Intent.ACTION_ATTACH_DATA);
                target.addCategory(Intent.CATEGORY_DEFAULT);
                File file = new File(fileUri.getPath());
                target.setDataAndType(FileProvider.getUriForFile(NE_ResuitActivity.this, getPackageName() + ".provider", file), "image/jpeg");
                target.putExtra("mimeType", "image/jpeg");
                target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(target, "Set as:"));
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(this, "Activity Not Found Exception");
            } catch (Exception e) {
                ToastUtils.show(getBaseContext(), e.getMessage());
            }
        }
    }

    public void onShareClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.scale_press));
        // The first attempt shares fileUri directly and returns after launching the chooser or
        // after the no-file toast. Only an exception thrown on the way reaches the provider-based
        // retry below.
        try {
            if (fileUri != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The body text is empty; only the subject names the app.
                String shareBody = "";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Share from \"" + getString(R.string.app_name) + "\"");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent,
                        getString(R.string.Share)));
                return;
            } else {
                ToastUtils.show(getBaseContext(), "Sorry! file not found.");
                return;
            }
        } catch (Exception e) {

        }
        // fall back to sharing through the file provider
        try {
            if (fileUri != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String shareBody = "";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Share from \"" + getString(R.string.app_name) + "\"");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                shareIntent.setType("image/jpeg");
                // getUriForFile throws when no provider with this authority covers the file; the
                // generic catch then toasts that message.
                String authority = getPackageName() + ".provider";
                File file = new File(fileUri.getPath());
                Uri providerUri = FileProvider.getUriForFile(NE_ResuitActivity.this, authority, file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, providerUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent,
                        getString(R.string.Share)));
            } else {
                ToastUtils.show(getBaseContext(), "Sorry! file not found.");
            }
        } catch (NullPointerException e) {
            ToastUtils.show(getBaseContext(), "Cannot share! Null Pointer Exception.");
        } catch (Exception e) {
            ToastUtils.show(getBaseContext(), "Cannot share! "
                    + e.getMessage());
        }
    }

    public void onOpenFileClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.scale_press));
        // The file is resolved only to toast its folder; the chooser is opened on the save folder
        // read from AppSettings.
        File file = new File(FileUtils.getPath(getBaseContext(), fileUri));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(AppSettings.getFolderPath(getBaseContext()));
        ToastUtils.show(getBaseContext(), file.getParent());
        intent.setDataAndType(uri, "resource/folder");
        startActivity(Intent.createChooser(intent, "Open folder"));
    }

    public void onEditorClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.scale_press));
        // The editor receives the file path resolved from fileUri, not the URI itself.
        EditorLauncher.open(NE_ResuitActivity.this, FileUtils.getPath(this, fileUri));
    }

    public void onDetailClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.scale_press));
        // The detail dialog is given the URI itself.
        new PhotoDetailDialog(this, fileUri).show();
    }

    /**
     * Fills and shows the promo banner, doing nothing if any of its four views is absent from the
     * layout. A non-null entry shows its icon and title, and its button goes to ToolClickListener.
     * Null shows a fixed title, and the button goes to ActionClickListener2.
     */
    public final void showBannerAd(final AdInfo info) {
        final View button = findViewById(R.id.btnCTad);
        final ImageView icon = findViewById(R.id.bannerIcon);
        final TextView name = findViewById(R.id.bannerName);
        final ViewGroup banner = findViewById(R.id.bannerPanel);
        if (button != null && icon != null && name != null && banner != null) {
            ViewUtils.setVisibility(banner, View.VISIBLE);
            View.OnClickListener listener;
            if (info != null) {
                Glide.with(getApplicationContext()).load(info.iconUrl).placeholder(R.drawable.icon_load_android)
                        .into(icon);
                name.setText(info.title);
                listener = new ToolClickListener(this, 1, info);
            } else {
                boolean isEngish = AppSettings.enabled;
                name.setText("HD Photo Editor");
                listener = new ActionClickListener2(2, this);
            }
            button.setOnClickListener(listener);
        }
    }

    /**
     * RESULT_CANCELED, such as a declined consent, returns silently. RESULT_OK with request code 1
     * repeats the success steps of the dialog route. Any other result code, for any request, shows
     * the delete error toast.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == DEFAULT_CODE + 1) {
                ViewUtils.setVisibility(this.findViewById(R.id.img_deleted), View.VISIBLE);
                final FitButton fitButton = this.findViewById(R.id.Button03);
                fitButton.setText(R.string.delsucc);
                fitButton.setClickable(false);
                ToastUtils.show(Toast.LENGTH_LONG, this.getBaseContext(), this.getString(R.string.delsucc));
                this.finish();
            }
        } else {
            ToastUtils.show(this.getBaseContext(), this.getString(R.string.deleror));
        }
    }
}
