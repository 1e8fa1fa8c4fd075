/*
 * Photo picker screen with a gallery grid, a preview strip of chosen photos and a next button.
 * With maxCount 1, the first tap ends the screen with the chosen path. Otherwise picks collect in
 * selected and previewLayout, the preview pager switches to page 1 on the first pick and back to 0
 * once empty, and the next button shows the count. onCreate reads limits from the intent and asks
 * for storage permission. A grant with request code 1 runs loadImages, which queries MediaStore on
 * a background thread and hands results back through a main-thread Handler.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ActionCallback;
import app.dialog.ActionClickListener5;
import app.dialog.MenuClickListener;
import app.menu.ActionMenu;
import app.menu.ActionMenuItem;
import app.album.AlbumSelector;
import com.bumptech.glide.Glide;
import com.next.bean.Album;
import com.next.bean.FrameItem;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiChoiceActivity extends Activity {

    public Button categoryButton;

    public PageFlipper previewSwitcher;

    public GridView gridView;
    public Button randomButton;
    public LinearLayout previewLayout;
    public GalleryAdapter adapter;
    public Button nextButton;
    /**
     * Set again in onCreate: 3 when extras lack KEY_NUMBER_PHOTO, 20 when there are no extras. The
     * value 20 also means plain labels in the message and the next button.
     */
    public int maxCount = 3;
    /**
     * When present, shown as-is in the hint text instead of the formatted count.
     */
    public String numberText;
    /**
     * Static, so it keeps the last value read from any instance's extras. It is only assigned when
     * extras exist.
     */
    public static boolean fixedMax=false;

    /**
     * showMenu does nothing while this is still null.
     */
    public AlbumSelector popupMenu = null;

    /**
     * loadImages puts an "all" entry here before the query runs.
     */
    public final ArrayList<Album> folders = new ArrayList<>();
    public final ArrayList<FrameItem> photos = new ArrayList<>();
    /**
     * Holds picks in the order they were made; the click listener keeps its size at or below
     * maxCount.
     */
    public final ArrayList<FrameItem> selected = new ArrayList<>();
    /**
     * Empty hook; subclasses may override it.
     */
    public void onItemSelected(FrameItem item, int index) {}
    public final AdapterView.OnItemClickListener itemClickListener = (adapterView, view, position, id) -> {
        // The adapter flips the item's selection and returns it; null means the tap changes
        // nothing here.
        FrameItem item = adapter.toggleItemSelection(position, view);
        if (item != null) {
            if (maxCount == 1) {
                String[] items = new String[1];
                items[0] = item.path;

                // Both extras carry the same path: an array of one under all_path and the string
                // under single_path.
                setResult(RESULT_OK, new Intent().putExtra("all_path", items).putExtra("single_path", items[0]));
                finish();
            } else {
                if (item.selected) {
                    // With maxCount 3 and three photos already picked, a fourth tap reverts that
                    // cell's selection and shows the limit toast instead of adding it.
                    if (selected.size() < maxCount) {
                        selected.add(item);
                        addPreviewItem(position, view, item);
                        // Only the first pick flips to the preview page, with slide-left
                        // animations; later picks just add to the strip.
                        if (previewSwitcher.getDisplayedChild() == 0) {
                            previewSwitcher.flipper.setInAnimation(previewSwitcher.slideInLeft);
                            previewSwitcher.flipper.setOutAnimation(previewSwitcher.slideOutLeft);
                            previewSwitcher.flipper.setDisplayedChild(1);
                        }
                    } else {
                        adapter.setItemSelected(position, view, false);
                        Toast.makeText(getBaseContext(), R.string.msg_amount_limit, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Deselecting drops the preview view and clears the item's fields; when the
                    // last pick is removed the pager returns to page 0.
                    previewLayout.removeView(item.previewView);
                    selected.remove(item);
                    item.selected = false;
                    item.previewView = null;
                    if (selected.size() == 0 && previewSwitcher.getDisplayedChild() != 0) {
                        previewSwitcher.showPage(0);
                    }
                }
                updateNextLabel();
            }
        }
    };

    public final void addPreviewItem(final int position, final View view, final FrameItem item) {
        // Inflating with previewLayout as parent but attach set to false gives correct layout
        // params; the view is attached later by addView.
        View preview = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.multichoice_item_preview, previewLayout, false);

        final ImageView imageView = preview.findViewById(R.id.img);
        final Button button = preview.findViewById(R.id.btnDelete);

        if (imageView != null) {
            Glide.with(getApplicationContext()).load("file://" + item.path).placeholder(R.color.grey2).centerCrop()
                    .into(imageView);
            imageView.setOnClickListener(new ItemClickListener(this,item,position));
            imageView.setOnLongClickListener(new ItemLongClickListener(this, item, position));
        }

        // The grid cell and position go to the remove listener so it can update the grid cell as
        // well as the strip.
        button.setOnClickListener(new ItemRemoveClickListener(this, preview, item,view,position));

        if (item != null) {
            item.previewView = preview;
            previewLayout.addView(preview);
        }

        // The Handler binds to the calling thread's Looper. After 100 ms, if every pick has been
        // removed by then, the pager goes back to page 0.
        new Handler().postDelayed(() -> {
            if (selected.size() == 0)
                previewSwitcher.showPage(0);
        }, 100L);

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.multichoice_activity);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            maxCount = b.getInt("KEY_NUMBER_PHOTO", 3);
            numberText = b.getString("KEY_NUMBER_STR_PHOTO");
            fixedMax = b.getBoolean("KEY_FIXMAX");
        } else {
            maxCount = 20;
        }
        showLoading();

        String action = getIntent().getAction();
        // finish() only schedules closing; the rest of onCreate still runs.
        if (action == null) {
            finish();
        }

        StoragePermissions.requestStoragePermission(this, new ActivityCallback(this, 0));
        previewSwitcher = new PageFlipper(this);

        gridView = findViewById(R.id.gridGallery);
        previewLayout = findViewById(R.id.llPreview);

        // numberText wins. Otherwise, for limits other than 20, the count is padded with spaces,
        // e.g. " 3 ", into choicephotomes. With limit 20 and no numberText the layout's own text
        // stays.
        TextView tvwMess = findViewById(R.id.tvwMess);
        if (tvwMess != null) {
            if (numberText == null) {
                if (maxCount != 20) {
                    tvwMess.setText(String.format(getResources().getString(R.string.choicephotomes), " " + maxCount + " "));
                }
            } else {
                tvwMess.setText(numberText);
            }
        }

        categoryButton = findViewById(R.id.category_btn);
        categoryButton.setText(R.string.folder_all);
        categoryButton.setOnClickListener(new ActionClickListener5(3, this));

        randomButton = findViewById(R.id.btnRandom);

        new Handler();

        gridView.setOnItemLongClickListener(new GalleryItemLongClickListener(this));

        if (adapter == null) {
            adapter = new GalleryAdapter(getApplicationContext());
        }

        if (photos != null) {
            adapter.replaceItems(photos);
        }

        View contentView = maxCount == 1 ? previewSwitcher.flipper : previewSwitcher.flipper;

        // The preview strip is hidden for single choice, since a pick finishes the screen at once.
        int visibility = maxCount == 1 ? View.GONE : View.VISIBLE;

        contentView.setVisibility(visibility);

        gridView.setOnItemClickListener(itemClickListener);

        // Lets taps toggle selection rather than open items.
        adapter.selectionMode = true;

        nextButton = findViewById(R.id.btnGalleryOk);
        nextButton.setOnClickListener(new MenuClickListener(1, this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back finishes without setResult, so the caller receives RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Positions the album popup next to view in screen coordinates and picks its direction, arrow
     * and animation.
     */
    public void showMenu(View view) {
        if (popupMenu != null) {
            popupMenu.dismiss();

            int[] location = new int[2];
            view.getLocationOnScreen(location);

            int x0 = location[0];
            int y0 = location[1];
            int x1 = x0 + view.getWidth();
            int y1 = location[1]+view.getHeight();
            Rect boundsAnchor = new Rect(x0, y0, x1, y1);
            popupMenu.contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int popMenuHeight = popupMenu.contentView.getMeasuredHeight();

            // The measured width is cached the first time and reused on later calls.
            if(popupMenu.contentWidth==0){
                popupMenu.contentWidth = popupMenu.contentView.getMeasuredWidth();
            }

            WindowManager windManager = popupMenu.windowManager;
            Display display = windManager.getDefaultDisplay();
            int MENU_WINDOW_WIDTH = display.getWidth();
            int MENU_WINDOW_HEIGHT = display.getHeight();
            int aX = boundsAnchor.left;
            // If the menu would run past the right edge, its right edge is aligned with the
            // anchor's, clamped at 0. Example: screen 1080, anchor left 900 and width 100, menu
            // 300 gives 900+300>1080, so aX = max(900-200, 0) = 700. A narrower menu is centred
            // under a wider anchor; otherwise it starts at the anchor's left.
            if(aX+popupMenu.contentWidth>MENU_WINDOW_WIDTH){
                aX =  Math.max(aX - (popupMenu.contentWidth - view.getWidth()), 0);
            } else {
                if (view.getWidth() > popupMenu.contentWidth) {
                    aX = boundsAnchor.centerX() - popupMenu.contentWidth / 2;
                } else {
                    aX = boundsAnchor.left;
                }
            }

            // The anchor's centre measured from the menu's left edge; in the example, 950 - 700 =
            // 250.
            int xOff = boundsAnchor.centerX() - aX;
            int aY;
            // show above the anchor when there is more room above than below
            boolean need_flip = boundsAnchor.top > MENU_WINDOW_HEIGHT - boundsAnchor.bottom;
            if(need_flip){
                // If the menu is taller than the space above, it is placed at y 15 and its
                // container is shrunk to the anchor's top minus its height.
                if(popMenuHeight>boundsAnchor.top){
                    aY = 15;
                    popupMenu.container.getLayoutParams().height = boundsAnchor.top-boundsAnchor.height();
                } else {
                    aY = boundsAnchor.top-popMenuHeight;
                }
            } else {
                // Below the anchor, a menu taller than the remaining space has its container
                // height clipped to that space.
                if (popMenuHeight > MENU_WINDOW_HEIGHT - boundsAnchor.bottom) {
                    popupMenu.container.getLayoutParams().height = (MENU_WINDOW_HEIGHT - boundsAnchor.bottom);
                }
                aY = boundsAnchor.bottom;
            }
            // A menu shown above the anchor points its arrow down; one below points it up.
            int arrowID = need_flip ? R.id.arrow_down : R.id.arrow_up;
            View shownArrow, hiddenArrow;
            if(arrowID == R.id.arrow_up){
                shownArrow = popupMenu.arrowUp;
                hiddenArrow = popupMenu.arrowDown;
            }else {
                shownArrow = popupMenu.arrowDown;
                hiddenArrow = popupMenu.arrowUp;
            }

            // The up arrow's width is used for both arrows, so they are assumed to be the same
            // size.
            final int arrowWidth = popupMenu.arrowUp.getMeasuredWidth();

            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)shownArrow.getLayoutParams();
            shownArrow.setVisibility(View.VISIBLE);
            final int arrowLeft = boundsAnchor.centerX() - popupMenu.arrowUp.getMeasuredWidth() / 2;

            // Centres the arrow on the anchor. In the example with a 40 px arrow, 250 - 20 = 230.
            param.leftMargin = xOff - arrowWidth / 2;
            hiddenArrow.setVisibility(View.INVISIBLE);
            final int centerX = boundsAnchor.centerX() - popupMenu.arrowUp.getMeasuredWidth() / 2;
            // animation type: 1 left, 2 right, 3 center, 4 reflect, 5 by anchor position
            switch (popupMenu.animationType) {
                case 5:
                    // Type 5 splits the screen into quarters. With width 1080, a left of 270 or
                    // less picks Left, 271–809 picks Center and anything else picks Right.
                    // arrowLeft and centerX hold the same value.
                    if (arrowLeft <= MENU_WINDOW_WIDTH / 4) {
                        popupMenu.popupWindow.setAnimationStyle(
                                need_flip ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                    } else if(centerX > MENU_WINDOW_WIDTH / 4 && centerX < (MENU_WINDOW_WIDTH / 4) * 3) {
                        popupMenu.popupWindow.setAnimationStyle(need_flip ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
                    } else {
                        popupMenu.popupWindow.setAnimationStyle(
                                need_flip ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                    }
                    break;
                case 4:
                    popupMenu.popupWindow.setAnimationStyle(
                            need_flip ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);
                    break;
                case 1:
                    popupMenu.popupWindow
                            .setAnimationStyle(need_flip ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                    break;
                case 2:
                    popupMenu.popupWindow.setAnimationStyle(
                            need_flip ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                    break;
                case 3:
                    popupMenu.popupWindow.setAnimationStyle(
                            need_flip ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
                    break;
            }

            // With NO_GRAVITY, aX and aY are used as absolute screen positions.
            popupMenu.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, aX, aY);
        }
    }

    /**
     * Offers 2 to 5 columns. Each item's id equals its column count, and ActionCallback type 1
     * acts on the choice.
     */
    public void showMenu2(View view) {
        final ActionMenu actionMenu = new ActionMenu(this);

        final ActionMenuItem item1 = new ActionMenuItem(2, "2 " + getResources().getString(R.string.Columns));
        final ActionMenuItem item2 = new ActionMenuItem(3, "3 " + getResources().getString(R.string.Columns));
        final ActionMenuItem item3 = new ActionMenuItem(4, "4 " + getResources().getString(R.string.Columns));
        final ActionMenuItem item4 = new ActionMenuItem(5, "5 " + getResources().getString(R.string.Columns));

        actionMenu.addItem(item1);
        actionMenu.addItem(item2);
        actionMenu.addItem(item3);
        actionMenu.addItem(item4);

        actionMenu.listener = new ActionCallback(1, this);
        actionMenu.show(view);
    }

    /**
     * Detaches background drawables from their views and empties view groups depth-first.
     * AdapterView is skipped because it does not support removeAllViews.
     */
    public static void releaseViews(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ViewGroup && !(view instanceof AdapterView<?>)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MultiChoiceActivity.releaseViews(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    public final void animateGrid() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.grid_scale);
        // Each cell starts after half a cell's animation time per column and per row, giving a
        // diagonal scale-in.
        GridLayoutAnimationController animationController =
                new GridLayoutAnimationController(animation, .5F, .5F);
        gridView.setLayoutAnimation(animationController);
    }
    @Override
    public final void onDestroy() {
        // The view tree under R.id.root is released before super.onDestroy runs.
        releaseViews(findViewById(R.id.root));
        System.gc();

        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request can deliver empty results; only request code 1 with the first
        // permission granted loads images.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            }
        }
    }

    /**
     * Reuses the no-media text view for the "Loading" label beside a spinning indicator.
     */
    public final void showLoading() {
        ImageView imgLoading = findViewById(R.id.imgloading);
        TextView notFound = findViewById(R.id.tvwNoMedia);

        notFound.setVisibility(View.VISIBLE);
        imgLoading.setVisibility(View.VISIBLE);

        imgLoading.clearAnimation();
        imgLoading.setImageResource(R.drawable.blueloading);
        imgLoading.startAnimation(AnimationUtils.loadAnimation(this, R.anim.xoay306b));
        notFound.setText(R.string.Loading);
    }
    @SuppressLint("SetTextI18n")
    public final void showEmptyState() {
        TextView noPhotos = findViewById(R.id.tvwNoMedia);
        ImageView imgLoading = findViewById(R.id.imgloading);
        int count = photos.size();
        imgLoading.clearAnimation();
        if (count > 0) {
            imgLoading.setVisibility(View.GONE);
            noPhotos.setVisibility(View.GONE);
        } else {
            imgLoading.setVisibility(View.VISIBLE);
            imgLoading.setImageResource(R.drawable.notfound);
            noPhotos.setVisibility(View.VISIBLE);
            noPhotos.setText("No photos found\nThe app needs an image to do functions");
        }
    }

    public final void loadImages() {
        // A single-thread executor runs the query once; shutdown lets that task finish and then
        // ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // Asks for the id, file path, folder name and folder id of each image.
        String[] projections = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};
        showLoading();
        // The "all" album uses -1 as its id and no further data.
        folders.add(new Album("all", getString(R.string.folder_all), null, -1));
        executor.execute(new MediaQueryTask(this, projections, handler));
        executor.shutdown();
    }

    @SuppressLint("SetTextI18n")
    public final void updateNextLabel() {
        // For example, two picks with limit 3 read "NEXT" over "[2/3]"; with limit 20 the label is
        // just NEXT.
        if (maxCount != 20) {
            nextButton.setText("NEXT\n["+selected.size()+"/"+maxCount+"]");
        } else {
            nextButton.setText("NEXT");
        }
    }

}
