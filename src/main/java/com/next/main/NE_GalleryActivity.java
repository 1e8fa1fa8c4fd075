/*
 * Lists the pictures of the app's folder in a grid, with a select mode for removing several at
 * once, and lets the user change the folder. On API 23 and later, onResume checks storage
 * permission first; once it is granted, loadImages shows a loading dialog and runs
 * GalleryScanRunnable on a background thread, passing it a main-thread Handler. The grid adapter
 * reads imageFiles, and in select mode it checks each name against selectedFiles, which the
 * checkbox listeners work on. A result with code 1 ends select mode and fades the delete button
 * out. A back press leaves select mode before it closes the screen.
 */
package com.next.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;


import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.next.womendayphotoframes.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dialog.ActionDispatcher;
import app.dialog.FolderNameDialog;
import app.dialog.LoadingDialog;
import app.dialog.SwitchClickListener;

import utils.DefaultValues;
import util.ViewUtils;

import app.gallery.StoragePermissions;
import app.gallery.GalleryScanRunnable;
import app.gallery.GallerySelectListener;
import app.gallery.GalleryItemClickListener;
import app.gallery.GalleryItemLongClickListener2;

import config.AppSettings;

import toast.ToastUtils;

import app.settings.FullscreenCheckListener;

public class NE_GalleryActivity extends Activity implements Animation.AnimationListener {

    public GridView gridView;
    public TextView emptyText;
    public FolderNameDialog folderDialog;
    public ToggleButton removeToggle;
    public Button deleteButton;
    /**
     * Scale-down animation on the delete button; this activity listens to it to block clicks while
     * it runs and to hide the button afterwards.
     */
    public Animation fadeOutAnim;
    public ImageAdapter adapter;
    /**
     * True while checkboxes are shown; in this class it is only ever set to false, on back and
     * after a code 1 result.
     */
    public boolean selectMode = false;
    /**
     * Raw list of selected file names; getView tests membership with contains() against String
     * names.
     */
    public final ArrayList selectedFiles = new ArrayList();
    public LoadingDialog loadingDialog;
    /**
     * File names in the folder, without paths; loadImages clears the list before each scan starts.
     */
    public ArrayList<String> imageFiles = new ArrayList<>();
    /**
     * Keeps the permission request to at most one per activity instance.
     */
    public boolean permissionAsked = false;

    /**
     * Each call creates a new single-thread executor and shuts it down right after submitting.
     * shutdown lets the queued scan finish and then releases the thread.
     */
    public void loadImages() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The message is set only if the dialog's view is present at this point.
        TextView msgView = loadingDialog.messageView;
        if (msgView != null) {
            msgView.setText(R.string.Loading);
        }
        loadingDialog.show();
        if (imageFiles != null) {
            imageFiles.clear();
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new GalleryScanRunnable(this, handler));
        executor.shutdown();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DefaultValues.init(this);
        int menuColor = getBaseContext().getColor(R.color.menubar2);
        DefaultValues.setStatusBarColor(this, menuColor);
        setContentView(R.layout.activity_gallery);

        // init animation
        fadeOutAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_hide);
        fadeOutAnim.setAnimationListener(this);

        // The label shows a fixed "Store/Pictures/" prefix followed by the folder name from
        // settings, not the full folder path.
        String photoDir = "Store/Pictures/" + AppSettings.getFolderName(getBaseContext());
        Button pathText = findViewById(R.id.tvwPath);
        pathText.setText(photoDir);

        removeToggle = findViewById(R.id.tbRemove);
        deleteButton = findViewById(R.id.btn_del);

        removeToggle.setOnCheckedChangeListener(new FullscreenCheckListener(this, 2));

        deleteButton.setOnClickListener(new SwitchClickListener(3, this));
        gridView = findViewById(R.id.lvItem_ItemActivity);
        emptyText = findViewById(R.id.imageView1);
    }

    public void onBackClick(View view) {
        finish();
    }

    public void onGalleryChangeClick(View view) {
        // The dialog is built once, and its contents are refreshed on each click. The current
        // folder path and the saved name are stored in the dialog's fields; the saved name is "My
        // Pictures" when KEY_FOLDERNAME is unset. They are copied into its views only if those
        // views exist yet.
        if (folderDialog == null) {
            folderDialog = new FolderNameDialog(this, new ActionDispatcher(this));
        }
        String folderPath = folderDialog.contentMessage = AppSettings.getFolderPath(getBaseContext());
        TextView folderPathView = folderDialog.contentText;
        if (folderPathView != null) {
            folderPathView.setText(folderPath);
        }
        String folderName = folderDialog.defaultName = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("KEY_FOLDERNAME", "My Pictures");
        TextView folderNameView = folderDialog.nameInput;
        if (folderNameView != null) {
            folderNameView.setText(folderName);
        }
        folderDialog.show();
    }

    /**
     * On API 23 and later storage permission is checked at runtime. When missing, it is requested
     * with code 1, once per screen, and loading waits for onRequestPermissionsResult, which comes
     * before the resume that follows the request. Earlier versions grant it at install.
     */
    @Override
    public void onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = StoragePermissions.getStoragePermission();
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (!permissionAsked) {
                    permissionAsked = true;
                    String[] permissions = new String[]{permission};
                    requestPermissions(permissions, 1);
                }
            } else if (loadingDialog == null || !loadingDialog.isShowing()) {
                // A scan that a grant started shows its dialog until it ends; none starts beside it.
                loadImages();
            }
        } else {
            // Below API 23 permission comes with the install, so the grid reloads on every resume.
            loadImages();
        }
        super.onResume();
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
            // The caption shows the current size of selectedFiles; for example, two selected names
            // give the text "Delete" with "(2)" on the next line. It is set just before the button
            // fades out.
            String caption = getString(R.string.Delete) + "\n(" + selectedFiles.size() + ")";
            deleteButton.setText(caption);
            deleteButton.startAnimation(fadeOutAnim);
            removeToggle.setChecked(false);
            selectMode = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // The empty-state view is hidden when the list has names and shown when it is empty;
            // for example, three names hide it and zero names show it.
            if (imageFiles != null && imageFiles.size() > 0) {
                ViewUtils.setVisibility(emptyText, View.GONE);
            } else {
                if (imageFiles == null) {
                    return;
                }
                int viewMode = imageFiles.size() <= 0 ? View.VISIBLE : View.GONE;
                ViewUtils.setVisibility(emptyText, viewMode);
            }
        }
    }

    /**
     * Grid adapter over imageFiles. Items are identified by their position, and getItem returns
     * null.
     */
    public final class ImageAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public final NE_GalleryActivity galleryActivity = NE_GalleryActivity.this;
        /**
         * 300 ms cross-fade used when a thumbnail replaces its grey placeholder.
         */
        public final DrawableCrossFadeFactory fadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

        public ImageAdapter(NE_GalleryActivity activity) {
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // reusable view
            ThumbViewHolder holder;
            if (view == null) {
                // Inflated without a parent, so the root's layout_ attributes from the item layout
                // are not applied.
                view = this.inflater.inflate(R.layout.item_gallery, null);
                holder = new ThumbViewHolder();
                holder.image = view.findViewById(R.id.imageView1);
                holder.checkBox = view.findViewById(R.id.ckb);
                // The holder is stored in the tag so that a recycled view skips the findViewById
                // lookups.
                view.setTag(holder);
            } else {
                holder = (ThumbViewHolder) view.getTag();
            }
            String fileName;
            try {
                fileName = imageFiles.get(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                fileName = "";
            }
            String imgUrl = AppSettings.getFolderPath(getBaseContext()) + fileName;


            RequestBuilder glideRequest = Glide.with(getApplicationContext())
                    .load("file://" + imgUrl)
                    .skipMemoryCache(true)
                    .error(R.drawable.bgimgloaderor)
                    .placeholder(R.color.grey2);
            ((RequestBuilder) glideRequest.centerCrop()).transition(DrawableTransitionOptions.withCrossFade(fadeFactory)).into(holder.image);
            // Listeners are replaced on every bind with ones bound to this cell's name and
            // position, so a recycled view acts on its new file.
            holder.checkBox.setOnCheckedChangeListener(new GallerySelectListener(this, fileName));
            holder.image.setOnClickListener(new GalleryItemClickListener(this, position));
            holder.image.setOnLongClickListener(new GalleryItemLongClickListener2(this, fileName));

            if (selectMode) {
                ViewUtils.setVisibility(holder.checkBox, View.VISIBLE);
                // setChecked runs after the new listener is attached; when the state changes, it
                // fires that listener with this cell's name.
                holder.checkBox.setChecked(selectedFiles.contains(fileName));
            } else {
                ViewUtils.setVisibility(holder.checkBox, View.GONE);
            }
            return view;
        }

        public final class ThumbViewHolder {
            public ImageView image;
            public CheckBox checkBox;
        }

        @Override
        public int getCount() {
            return imageFiles.size();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The button cannot be clicked during the fade-out and is hidden once the fade ends.
        deleteButton.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        deleteButton.setClickable(true);
        ViewUtils.setVisibility(deleteButton, View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Sorts file names newest first by the modification time of the folder path plus "/" plus the
     * name. For a file changed at time 200 against one at 100, time2.compareTo(time1) is negative,
     * so the newer file comes first. A missing file has time 0 and sorts last.
     */
    public final class FileTimeComparator implements Comparator {

        @Override
        public int compare(Object oFileName1, Object oFileName2) {

            String fileName1 = (String) oFileName1;
            String fileName2 = (String) oFileName2;
            String path1 = AppSettings.getFolderPath(getBaseContext()) + "/" + fileName1;
            String path2 = AppSettings.getFolderPath(getBaseContext()) + "/" + fileName2;
            int compareTime = 0;

            try {
                File file = new File(path1);
                Date time1 = new Date(file.lastModified());
                file = new File(path2);
                Date time2 = new Date(file.lastModified());

                compareTime = time2.compareTo(time1);
            } catch (Exception e) {

            }

            return compareTime;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In select mode, back clears the selection and hides the checkboxes; only a back press
        // outside select mode closes the screen. The event is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectMode) {
                removeToggle.setChecked(false);
                selectedFiles.clear();
                selectMode = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array comes from an interrupted request; nothing is loaded in that case.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // Only the first result is checked, because the request names a single permission.
        // onResume skips its own load while the dialog for this load is showing.
        if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }
}
