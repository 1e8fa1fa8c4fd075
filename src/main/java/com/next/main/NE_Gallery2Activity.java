/*
 * Shows the pictures named in the launching intent in a swipeable pager, with a text line giving
 * the current picture's last-modified time and pixel size. The adapter and the delete, share, edit
 * and menu actions all read the same pictureFiles list, indexed by the pager's current position.
 * Removing an entry from that list and calling notifyItemRemoved always happen together, so the
 * pager's count stays in step with the list. On Android 11 and later a delete goes through a
 * system request whose outcome comes back to onActivityResult with code 1. Before that, a confirm
 * dialog deletes the file directly.
 */
package com.next.main;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.next.womendayphotoframes.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.dialog.ConfirmDialog2;
import app.dialog.PhotoActionHandler;

import app.gallery.GalleryPageChangeListener;

import utils.DefaultValues;
import utils.FileUtils;
import utils.EditorLauncher;

import config.AppSettings;

import toast.ToastUtils;

import app.menu.ActionMenu;
import app.menu.ActionMenuItem;

public class NE_Gallery2Activity extends Activity {

    public ViewPager2 pager;
    public PhotoPagerAdapter adapter;
    public TextView infoText;
    /**
     * Holds file names, not full paths; every use adds a folder path in front. onCreate replaces
     * this list with the one from the intent extras.
     */
    public ArrayList<String> pictureFiles = new ArrayList<>();
    /**
     * Starting page taken from the intent; it is read only in onCreate.
     */
    public int pictureIndex = 0;
    /**
     * Folder prefix used only by the adapter when loading images; the file actions use the folder
     * path from AppSettings instead.
     */
    public String picturePath;
    /**
     * Built on the first menu click and reused after that.
     */
    public ActionMenu moreMenu = null;

    public NE_Gallery2Activity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DefaultValues.init(this);
        DefaultValues.setStatusBarColor(this, getResources().getColor(R.color.black));
        setContentView(R.layout.activity_gallery2);

        // getExtras() returns null when the intent carries no extras, so the launching intent is
        // expected to supply "listItem", "index" and "KEY_PATCH_PICTURE".
        Bundle extras = getIntent().getExtras();
        pictureFiles = extras.getStringArrayList("listItem");
        pictureIndex = extras.getInt("index");
        picturePath = extras.getString("KEY_PATCH_PICTURE");

        pager = findViewById(R.id.pager);
        // register the page change callback
        pager.registerOnPageChangeCallback(new GalleryPageChangeListener(this));
        infoText = findViewById(R.id.textView2);

        // The adapter reads pictureFiles directly, so it is attached only after the list above has
        // been assigned.
        if (adapter == null) {
            adapter = new PhotoPagerAdapter(this);
            pager.setAdapter(adapter);
        }
        pager.setCurrentItem(pictureIndex);
        // When the start index is 0, the info line is filled here directly; for any other start
        // index this method leaves it unset.
        if (pictureIndex == 0) {
            showFileInfo(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            ToastUtils.show(getBaseContext(), getString(R.string.deleror));
            return;
        }
        if (requestCode == 1) {
            int index = pager.getCurrentItem();
            pictureFiles.remove(index);
            if (adapter != null) {
                adapter.notifyItemRemoved(index);
            }
            // After the removal, the same index points to the following picture. When the last
            // picture was removed, the index is one past the end, and ViewPager2 clamps it to the
            // last page.
            pager.setCurrentItem(index);
            ToastUtils.show(Toast.LENGTH_SHORT, getBaseContext(), getString(R.string.delsucc));
            // The info line is refreshed 500 ms later from whatever page is current then; with an
            // empty list showFileInfo returns without changing the text.
            pager.postDelayed(() -> showFileInfo(pager.getCurrentItem()), 500L);
        }
    }

    public void onDeleteClick(View view) {
        if (pictureFiles == null || pictureFiles.size() <= 0) {
            return;
        }

        // android 11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ArrayList<Uri> uriList = new ArrayList<>();
            // The file is addressed by its MediaStore id in the external images collection, since
            // createDeleteRequest accepts only content URIs.
            String deleteFile = pictureFiles.get(pager.getCurrentItem());
            Uri imageCollection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            final long mediaId = FileUtils.getMediaId(getBaseContext(), AppSettings.getFolderPath(getBaseContext()) + deleteFile);
            Uri deleteUri = ContentUris.withAppendedId(imageCollection, mediaId);

            uriList.add(deleteUri);

            // The system shows its own confirmation; on success the list update runs in
            // onActivityResult rather than here.
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), uriList);
            try {
                startIntentSenderForResult(pendingIntent.getIntentSender(), 1, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                ToastUtils.show(getBaseContext(), getString(R.string.deleror));
            }
        } else {
            // Below Android 11 the app's own dialog asks for confirmation and the file is removed
            // directly.
            ConfirmDialog2 confirmationDelete = new ConfirmDialog2(this, new ConfirmDialog2.ConfirmListener() {

                @Override
                public void onDismissed() {

                }

                @Override
                public void process() {
                    // Deletes the file and asks the media scanner to refresh its entry for that
                    // path; the list and the pager are changed separately in onConfirmed.
                    String deleteFile = pictureFiles.get(pager.getCurrentItem());
                    FileUtils.deleteFile(AppSettings.getFolderPath(getBaseContext()) + deleteFile);
                    FileUtils.scanFile(NE_Gallery2Activity.this, AppSettings.getFolderPath(getBaseContext()) + deleteFile);
                }

                @Override
                public void onConfirmed() {
                    // Same list and pager update as the code 1 branch of onActivityResult.
                    int index = pager.getCurrentItem();
                    pictureFiles.remove(index);
                    if (adapter != null) {
                        adapter.notifyItemRemoved(index);
                    }
                    pager.setCurrentItem(index);
                    ToastUtils.show(Toast.LENGTH_SHORT, getBaseContext(), getString(R.string.delsucc));
                    pager.postDelayed(() -> showFileInfo(pager.getCurrentItem()), 500L);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onAccepted() {

                }

                @Override
                public void onExtra() {

                }

                @Override
                public void onRejected() {

                }
            }, 0);
            // The dialog's texts are set as fields before show().
            confirmationDelete.messageResId = R.string.confirmdelete;
            confirmationDelete.titleResId = R.string.Delete;
            confirmationDelete.showClose = Boolean.FALSE;
            confirmationDelete.positiveResId = R.string.Yes;
            confirmationDelete.negativeResId = R.string.No;
            confirmationDelete.show();
        }
    }

    public void onMenuClick(View view) {
        if (pictureFiles == null || pictureFiles.size() <= 0) {
            return;
        }
        // The menu is built once with item 1 for wallpaper and item 2 for details; selections are
        // passed to PhotoActionHandler.
        if (moreMenu == null) {
            moreMenu = new ActionMenu(this);
            ActionMenuItem wallpaperItem = new ActionMenuItem(1, R.string.SetWallpaper, R.drawable.ico_wallpaper_w);
            ActionMenuItem detailItem = new ActionMenuItem(2, R.string.Detail, R.drawable.ico_detail);

            moreMenu.addItem(wallpaperItem);
            moreMenu.addItem(detailItem);
            moreMenu.listener = new PhotoActionHandler(this);
        }

        moreMenu.show(view);
    }

    /**
     * Reads only the image header (inJustDecodeBounds), so no bitmap is allocated. A 1080 by 1920
     * picture shows "1080 x 1920" under the formatted date. A file that cannot be decoded leaves
     * width and height at -1, and a missing file has lastModified 0.
     */
    public void showFileInfo(int index) {
        if (pictureFiles.size() == 0) {
            return;
        }

        try {
            File file = new File(AppSettings.getFolderPath(getBaseContext()) + pictureFiles.get(index));
            Date lastModDate = new Date(file.lastModified());
            // Locale.US keeps day and month names in English whatever the device language is.
            SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM dd, yyyy HH:mm", Locale.US);
            String fileCreation = format.format(lastModDate);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            infoText.setText(fileCreation + "\n" + options.outWidth + " x " + options.outHeight);
        } catch (NullPointerException ignored) {
        }
    }

    public void onBackClick(View view) {
        finish();
    }

    public void onEditorClick(View view) {
        if (pictureFiles == null || pictureFiles.size() <= 0) {
            return;
        }
        // The editor receives the full path of the picture on the current page.
        String editFile = AppSettings.getFolderPath(getBaseContext()) + pictureFiles.get(pager.getCurrentItem());
        EditorLauncher.open(this, editFile);
    }

    public void onShareClick(View view) {
        if (pictureFiles == null || pictureFiles.size() <= 0) {
            return;
        }
        // Sends the current picture as image/jpeg through a content URI from the FileProvider
        // whose authority is the package name plus ".provider". FLAG_GRANT_READ_URI_PERMISSION
        // lets the receiving app open that URI.
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share from \"" + getString(R.string.app_name) + "\"");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
            shareIntent.setType("image/jpeg");

            File photoFile = new File(AppSettings.getFolderPath(getBaseContext()) + pictureFiles.get(pager.getCurrentItem()));
            Uri photoURI = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", photoFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);


            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, this.getString(R.string.Share)));
        } catch (NullPointerException ne) {
            ToastUtils.show(getBaseContext(), "Cannot share! Null Pointer Exception.");
        } catch (Exception e) {
            ToastUtils.show(getBaseContext(), "Cannot share! " + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Creates one zoomable PhotoView page per entry in the activity's pictureFiles. Its count
     * follows that list directly, so every change to the list needs a matching notify call.
     */
    public final class PhotoPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Context context;

        public PhotoPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return pictureFiles.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_gallery2, parent, false);
            return new PhotoViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder vh = (PhotoViewHolder) holder;
            // Loads from picturePath plus the name as a file URI. skipMemoryCache keeps decoded
            // images out of Glide's memory cache, and a failed load shows the error drawable.
            String path = picturePath + pictureFiles.get(position);
            Glide.with(getApplicationContext())
                    .load("file://" + path)
                    .skipMemoryCache(true)
                    .error(R.drawable.bgimgloaderor)
                    .into(vh.photo);
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder {
            public final PhotoView photo;

            public PhotoViewHolder(View v) {
                super(v);
                photo = v.findViewById(R.id.img);
            }
        }
    }
}
