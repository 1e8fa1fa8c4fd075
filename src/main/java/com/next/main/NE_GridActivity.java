/*
 * Runs a photo-grid collage editor. onCreate reads the slot count, template id and photo paths
 * from the intent, loads a grid template through loadFrame, builds the tool menu and layer list,
 * and calls buildCollage to load each photo into its cell and apply borders and colour. Sticker
 * layers are ZoomImageViews held in layerViews and editPanel. The gesture listeners write focus,
 * scale and rotation into selectedLayer, and onTouch turns them into its matrix. Photos picked
 * through pickPhoto return to onActivityResult, which routes them to applySelectedPhoto or
 * decodePhoto. editorIdle, set through setSaved, decides whether leaving asks first.
 */
package com.next.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import catalog.ShapeCatalog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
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
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.Dimens;
import app.ads.InterstitialAd;
import toast.ToastUtils;
import config.AppSettings;
import app.dialog.ActionCallback;
import app.dialog.ActionClickListener2;
import app.dialog.ActionClickListener3;
import app.dialog.ActionDispatcher;
import app.dialog.ActionRouter;
import app.dialog.CaptionDialog;
import app.dialog.CheckedActionListener;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialog2;
import app.dialog.FrameDialog;
import app.dialog.LoadingDialog;
import app.dialog.PaintDialog;
import app.dialog.PhotoUiRunnable;
import app.dialog.RewardUnlockDialog;
import app.dialog.StickerPickerDialog;
import app.dialog.TextEditDialog;
import app.gallery.AlphaSeekListener;
import app.gallery.MultiChoiceActivity;
import app.gallery.CaptionApplier;
import app.gallery.ClickActionListener;
import app.gallery.DialogBitmapCallback2;
import app.gallery.DragStartListener;
import app.gallery.EmptyBeanCallbackA;
import app.gallery.EmptyBeanCallbackC;
import app.gallery.GridAdBannerCallback;
import app.gallery.GridAnimationCallback;
import app.gallery.GridCheckedListener;
import app.gallery.GridDialogCallback;
import app.gallery.GridDialogCallback2;
import app.gallery.GridDragListener;
import app.gallery.GridExitCallback;
import app.gallery.GridItemClickListener;
import app.gallery.GridPhotoListener;
import app.gallery.GridVisibilityListener;
import app.gallery.MenuItemAdapter;
import app.gallery.ReorderDropListener;
import gesture.MoveGestureDetector;
import gesture.RotateGestureDetector;
import widget.ZoomImageView;
import catalog.GridCatalog;
import catalog.OverlayCatalog;
import app.menu.ActionMenu;
import app.menu.ActionMenuItem;
import app.prefs.PrefsHelper;
import tasks.DelayedRunnable;
import tasks.ListRefreshTask;
import util.AnimatorHolder;
import utils.FileUtils;
import app.util.PrefsUtils;
import util.ViewUtils;

/**
 * Grid collage editor: fills a predefined grid layout with user-selected
 * photos, supports sticker layers, frame and border styling, caption, and
 * saving the collage.
 */
public class NE_GridActivity extends Activity implements View.OnTouchListener, View.OnClickListener {

    /**
     * Movable layers in stacking order. LayerAdapter shows one row per entry by index, and onTouch
     * dims every entry except selectedLayer while a finger is down.
     */
    public final ArrayList<View> layerViews = new ArrayList<>();
    /**
     * Created in onCreate over layerViews. addLayerBitmap notifies it after each new layer.
     */
    public LayerAdapter layerAdapter;


    /**
     * Options dialog used for picking stickers.
     */
    public StickerPickerDialog stickerDialog;

    public RewardUnlockDialog rewardDialog;

    /**
     * Dialog for switching the frame format.
     */
    public FrameDialog frameDialog;

    /**
     * Progress dialog displayed during saving.
     */
    public LoadingDialog loadingDialog;

    /**
     * Caption (overlay text) editing dialog.
     */
    public CaptionDialog captionDialog;

    public PaintDialog paintDialog;

    public TextEditDialog textEditDialog;

    /**
     * Panel that hosts the added layer views.
     */
    public FrameLayout editPanel;

    /**
     * Root panel holding the collage canvas.
     */
    public FrameLayout mainPanel;

    /**
     * Secondary background sub-panel for the collage area.
     */
    public FrameLayout mainPanelSub;

    /**
     * Horizontal menu with tools and items.
     */
    public HListView functionList;

    /**
     * Toggle button to hide all draggable layers temporarily.
     */
    public ToggleButton hideLayerToggle;

    /**
     * Main save button.
     */
    public Button saveButton;

    /**
     * Caption text view.
     */
    public TextView captionView;

    /**
     * Radio button mode for frame editing.
     */
    public RadioButton frameRadio;

    /**
     * Radio button mode for sticker editing.
     */
    public RadioButton stickerRadio;

    /**
     * Indicates the save status.
     */
    public TextView saveStatusView;

    /**
     * The containing layout element.
     */
    public LinearLayout frameContainer;

    /**
     * Seek bar controlling alpha transparency.
     */
    public SeekBar alphaSeekBar;

    /**
     * Bound to R.id.overlay in onCreate.
     */
    public ImageView overlayView;

    /**
     * Progress indicator.
     */
    public LinearLayout progressPanel;
    /**
     * showProgress and hideProgress do nothing while this is null, and they also leave
     * progressPanel alone then.
     */
    public View progressView;

    /**
     * Read only by buildCollage when sizing the collage container. The default 0 gives a square
     * container at the screen width.
     */
    public int layoutMode = 0;

    /**
     * Set in onCreate to three quarters of the screen width, for example 1080 * 3 / 4 = 810 px.
     * buildCollage uses it only when layoutMode is 3.
     */
    public int layoutHeight = 0;
    /**
     * Last picked photo URI.
     */
    public Uri photoUri;

    /**
     * List of layers; DragSortListView supports manual drag-to-reorder.
     */
    public DragSortListView layerList;

    /**
     * Index of the selected layer when it is not a sticker, else -1.
     */
    public int selectedIndex = -1;

    /**
     * Shape ordering held by frameDialog: 0, 1 or 2 from the three onChange handlers. Starting at
     * -1 makes the first open of any mode build its list.
     */
    public int frameListMode = -1;

    /**
     * Bound to R.id.frame in onCreate.
     */
    public ImageView frameView;

    /**
     * Default caption text.
     */
    public final String captionText = "type a message";

    public BannerNE bannerAd;

    /**
     * False while there are unsaved changes.
     */
    public boolean editorIdle = true;

    /**
     * File name of the output collage.
     */
    public String outputName = "";

    /**
     * Created on the first onResume and kept for the activity's life. Each later resume only
     * reloads it when isReady is false.
     */
    public InterstitialAd interstitialAd;

    /**
     * List of photo URIs currently placed on the grid.
     */
    public ArrayList<Uri> photoUris;

    /**
     * Identifier of the grid layout used in the collage.
     */
    public int frameId = -1;

    /**
     * Start at -1, a value no template or overlay is matched against here.
     */
    public int selectedOverlayId = -1;
    public int selectedFrameId = -1;

    /**
     * Border-related values.
     */
    public int borderResId = R.drawable.bborder11;
    /**
     * Margin in pixels inside every cell, read from KEY_BORDER_SIZE with default 0. buildCollage
     * applies it on all four sides of the border, label and scroll views.
     */
    public int borderSize = 0;
    /**
     * Outer margin in pixels around the collage container, read from KEY_BORDER2_SIZE with default
     * 0.
     */
    public int borderSize2 = 0;

    /**
     * Scale type used when rendering collage cells.
     */
    public final ImageView.ScaleType fitScaleType = ImageView.ScaleType.FIT_CENTER;

    /**
     * Extra container height added in layoutMode 1. It stays 0 unless other code sets it.
     */
    public int sizeOffset = 0;
    /**
     * 350 until onCreate replaces it with a fraction of the screen width. If the resource lookup
     * throws, 350 is kept.
     */
    public int thumbSize = 350;

    /**
     * Cell that a picked photo goes into. applySelectedPhoto reads its index and views, so it must
     * be set before a pick result arrives.
     */
    public GridCell2 currentSlot;


    /**
     * Builds the whole editor in a fixed order: the window and layout, the intent data and
     * template, then preferences and views, then the menu list, layer list and gesture detectors,
     * and finally the collage itself.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Fullscreen is set before setContentView so the layout is inflated into the full-screen
        // window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gridcollage);


        // Dimens must be initialised before thumbSize, buildCollage and layoutHeight read
        // Dimens.screenWidth.
        Dimens.init(this, new GridAdBannerCallback(this));
        FileUtils.init();

        // Without extras, photoUris and currentFrame stay unset and slotCount stays -1. The steps
        // below buildCollage then have no template to fill.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // -1 means no slot count was sent. loadFrame then uses the number of photos instead.
            slotCount = extras.getInt("NUMBER_SLOTS", -1);
            frameId = extras.getInt("IDFRAME", -1);
            photoUris = new ArrayList<>();
            String[] paths = extras.getStringArray("LISTPHOTO");
            // Each path becomes a file URI in the same order, so photo i feeds cell i in
            // buildCollage.
            for (String path : paths) {
                Uri source = Uri.fromFile(new File(path));
                photoUris.add(source);
            }
            // Runs after photoUris is filled, because loadFrame may use its size for the template
            // count and the random pick.
            loadFrame(frameId);
        }

        try {
            // The mask keeps only the size bits of screenLayout: small, normal, large or xlarge.
            int layoutSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

            // Every size except XLARGE gets two fifths of the width, for example 1080 * 2 / 5 =
            // 432 px. XLARGE gets a third, for example 1080 / 3 = 360 px.
            thumbSize = (layoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE
                    || layoutSize != Configuration.SCREENLAYOUT_SIZE_XLARGE)
                    ? Dimens.screenWidth * 2 / 5 : Dimens.screenWidth / 3;

        } catch (Exception e) {

        }


        // Both border sizes come from preferences, so an earlier session's choice carries over.
        // They must be read before buildCollage applies them.
        borderSize = PrefsUtils.getInt(0, getBaseContext(), "KEY_BORDER_SIZE");
        borderSize2 = PrefsUtils.getInt(0, getBaseContext(), "KEY_BORDER2_SIZE");

        saveButton = findViewById(R.id.btnSave);
        saveStatusView = findViewById(R.id.tvwIsSave);
        captionView = findViewById(R.id.tvwCaption);
        progressPanel = findViewById(R.id.viewProgressPanel);
        progressView = findViewById(R.id.viewProgress);
        mainPanel = findViewById(R.id.mainpanel);
        editPanel = findViewById(R.id.panel);
        overlayView = findViewById(R.id.overlay);
        frameView = findViewById(R.id.frame);
        saveButton.setOnClickListener(NE_GridActivity.this);
        // A fresh name for this session. The save button checks whether a file with it already
        // exists before writing.
        outputName = ViewUtils.newFileName();

        hideLayerToggle = findViewById(R.id.btnhidelayer);
        // layerViews is still empty here, so this hides the toggle until the first layer is added.
        updateLayerVisibility();
        hideLayerToggle.setOnCheckedChangeListener(new CheckedActionListener(1, this));
        // Loads the caption typeface from the app's assets each time the screen is created.
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "fonts/Brushsbi.ttf");
        captionView.setBackgroundColor(Color.TRANSPARENT);
        captionView.setTypeface(typeface);
        captionView.setText(captionText);
        // The caption size comes from KEY_CAPTION_SIZE, 20 by default.
        captionView.setTextSize(PrefsUtils.getInt(20, getBaseContext(),
                "KEY_CAPTION_SIZE"));
        captionView.setOnClickListener(new ActionClickListener2(1, this));
        frameRadio = findViewById(R.id.rdiFrame);
        stickerRadio = findViewById(R.id.rdiStickee);
        RadioGroup radioGroup = findViewById(R.id.radioGroup1);
        radioGroup.setOnCheckedChangeListener(new GridCheckedListener(this));
        alphaSeekBar = findViewById(R.id.sbAlPha);
        alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekListener(this));

        // Items are added in display order, because MenuItemAdapter receives this same list and
        // shows it in the horizontal menu.
        final ArrayList<MenuItem> menuItems = this.menuItems;

        MenuItem item = new MenuItem(R.drawable.menu_design);
        menuItems.add(item);
        {

            // Four form options, each with a distinct second argument from 0 to 3.
            final ArrayList<PhotoOption> optionsFormat = new ArrayList<>();
            optionsFormat.add(new PhotoOption(R.drawable.stype_grid_squarer, 0, 0));
            optionsFormat.add(new PhotoOption(R.drawable.stype_grid_vertical, 1, 0));
            optionsFormat.add(new PhotoOption(R.drawable.stype_grid_max, 2, 0));
            optionsFormat.add(new PhotoOption(R.drawable.stype_grid_horizontal, 3, 0));
            item = new MenuItem(getString(R.string.Form),
                    R.drawable.menu_grid_square, optionsFormat,
                    103, (MenuItem.ItemLoadedListener) null);

            menuItems.add(item);
        }

        {
            final ArrayList<PhotoOption> layouts = new ArrayList<>();
            // One option per template for the current slot count, carrying the template's icon and
            // id. Unlike loadFrame, this passes slotCount as it is, even when it is -1.
            ArrayList<GridState> templates = FrameCatalog.loadGridLayouts(this, this.slotCount);

            for (final GridState template : templates)
                layouts.add(new PhotoOption(template.iconRes, 0, template.id));

            item = new MenuItem(getString(R.string.layout), R.drawable.hl_grid,
                    layouts, 102, (MenuItem.ItemLoadedListener) null);

            menuItems.add(item);
        }


        menuItems.add(new MenuItem(getString(R.string.Color),
                R.drawable.menu_color, new GridDialogCallback(this)));

        {
            final ArrayList<PhotoOption> borders = FrameCatalog.getBigBorderItems();
            item = new MenuItem(getString(R.string.Border),
                    R.drawable.menu_borderchange, borders, 100, new EmptyBeanCallbackA());
            menuItems.add(item);
        }

        final ArrayList<MenuItem> effects;

        // Effect items come from GridCatalog, and GridVisibilityListener is attached to this menu
        // entry.
        effects = GridCatalog.getEffectItems();
        menuItems.add(new MenuItem(this.getString(R.string.Effect),
                R.drawable.menu_effects, effects, new GridVisibilityListener(
                this), 8));

        {
            final ArrayList<PhotoOption> comics = GridCatalog.getComicItems();
            menuItems.add(new MenuItem("Comic", R.drawable.hl_comic, comics, 13));
        }

        {
            final ArrayList<PhotoOption> frames = OverlayCatalog.getOverlayItems();
            menuItems.add(new MenuItem(getString(R.string.Frames), R.drawable.menu_gridframes, frames, new EmptyBeanCallbackC(), 11));
        }

        menuItems.add(new MenuItem(this.getString(R.string.Size),
                R.drawable.menu_bordersze, new GridAnimationCallback(this)));

        menuItems
                .add(new MenuItem(R.drawable.menu_addphoto,
                        5,
                        this.getString(R.string.AddPhoto)));

        menuItems.add(new MenuItem(R.drawable.menu_text));
        {
            item = new MenuItem(getString(R.string.Writing), R.drawable.hl_textart, EditorCatalog.getWritingItems(), 13);
            // -1 is 0xFFFFFFFF, opaque white as an ARGB int. The same value is given to the Art
            // and Arrow items below.
            item.backgroundColor = -1;
            menuItems.add(item);
        }
        menuItems.add(new MenuItem(getString(R.string.Text), EditorCatalog.getTextStyles()));
        menuItems.add(new MenuItem(getString(R.string.Caption), R.drawable.menu_caption, new GridExitCallback(this)));
        if (menuItems != null) {
            menuItems.add(new MenuItem(R.drawable.menu_space_paint));
            menuItems.add(new MenuItem(getString(R.string.paint), R.drawable.menu_paint, new GridDialogCallback2(this)));
            item = new MenuItem(getString(R.string.Art), R.drawable.hl_paintart, EditorCatalog.getArtItems(), 13);
            item.backgroundColor = -1;
            menuItems.add(item);
            item = new MenuItem(getString(R.string.Arrow), R.drawable.hl_arrow, MenuCatalog.getArrowItems(), 13);
            item.backgroundColor = -1;
            menuItems.add(item);
        }
        MenuCatalog.addStoreItem(this, menuItems, 2);

        // Holds the view animator that onKeyDown checks, and the in and out animations it uses to
        // return to the first child.
        menuFlipper = new AnimatorHolder(this);

        functionList = findViewById(R.id.listFuntion);

        functionList.setAdapter(new MenuItemAdapter(NE_GridActivity.this,
                menuItems));


        // ActionRouter handles taps on menu items. The positions it receives follow the order of
        // menuItems above.
        functionList.setOnItemClickListener(new ActionRouter(this));


        layerList = findViewById(R.id.lv);
        layerAdapter = new LayerAdapter(this.getBaseContext());

        // The adapter reads layerViews directly, so any change to that list needs
        // notifyDataSetChanged to show up.
        layerList.setAdapter(layerAdapter);

        // On drop the layer order is updated
        layerList.setDropListener(new ReorderDropListener(this, 0));
        // All three detectors are fed by onTouch. Their listeners, defined below, write into
        // selectedLayer's focus, scale and rotation.
        scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        rotateDetector = new RotateGestureDetector(
                getApplicationContext(), new RotateListener());
        moveDetector = new MoveGestureDetector(
                getApplicationContext(), new MoveListener());
        // Needs currentFrame from loadFrame and photoUris from the extras, and it reads
        // Dimens.screenWidth for cell and container sizes.
        buildCollage();
        this.layoutHeight = 3 * Dimens.screenWidth / 4;
        final View editorPanel = findViewById(R.id.editorPanel);

        // post queues the runnable on the main thread, so it runs after onCreate returns and not
        // in the middle of setup.
        editorPanel.post(new PhotoUiRunnable(this, 1, editorPanel));
    }

    /**
     * Render the collage: load the photos into the cells,
     * apply borders and background color.
     */
    public final void buildCollage() {


        // Cell i takes photoUris.get(i), so photoUris must hold at least as many entries as the
        // template has cells.
        for (int i = 0; i < currentFrame.cells.size(); i++) {
            final GridCell2 cell = currentFrame.cells
                    .get(i);

            // Each photo fades in over 300 ms.
            DrawableTransitionOptions transition = DrawableTransitionOptions.withCrossFade(300);
            // skipMemoryCache(true) makes Glide bypass its memory cache, so each rebuild loads the
            // photo again.
            Glide
                    .with(this.getApplicationContext())
                    .load(photoUris.get(i))
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH)
                    .transition(transition)
                    .into(cell.getImageView());

            cell.getImageView().setScaleType(this.fitScaleType);


            // Removes any earlier label listener before the cell's listeners are attached again
            // below.
            cell.getLabelView().setOnClickListener(null);

            cell.getLabelView().setText("");
            cell.getLabelView().setBackgroundColor(backgroundColor);

            // Render the visual cell.
            applyItemLayout(cell, true);

            // Every rebuild attaches new listeners. GridDragListener receives the cell's index i,
            // which is also its slot in photoUris.
            cell.getActionButton().setOnClickListener(new ClickActionListener(this, 0, cell));
            cell.getLabelView().setOnClickListener(new app.dialog.ClickActionListener(this, 1, cell));
            cell.getImageView().setOnLongClickListener(new DragStartListener());
            cell.getImageView().setOnDragListener(new GridDragListener(this, i, cell));
            ViewUtils.setVisibility(cell.getActionButton(), View.VISIBLE);
        }

        try {
            // Attach the collage to the content pane.
            if (frameContainer == null)
                frameContainer = findViewById(R.id.include);


            LinearLayout.LayoutParams containerParams;
            // Container height by layoutMode. 0 is square at the screen width, for example 1080
            // px. 1 adds sizeOffset, for example 1080 + 40 = 1120. 3 uses layoutHeight. Any other value
            // gets height 0 with weight 1, which fills the space left in the parent.
            if (this.layoutMode == 0)
                containerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Dimens.screenWidth, 0);
            else if (this.layoutMode == 1) {
                containerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Dimens.screenWidth + sizeOffset, 0);
            } else if (this.layoutMode == 3) {
                containerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight, 0);
            } else {
                containerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            }
            // borderSize2 gives equal margins on all four sides around the whole collage.
            containerParams.setMargins(
                    borderSize2, borderSize2, borderSize2, borderSize2);
            frameContainer.setLayoutParams(containerParams);

            ((LinearLayout) frameContainer.getParent()).getBackground().setColorFilter(this.backgroundColor,
                    PorterDuff.Mode.MULTIPLY);
            // Templates with ids from 1000 to 1100 inclusive are styled as two cells. Only cell 0
            // gets the border resource, margins and a full-width relayout, so these templates need
            // at least two cells.
            if (currentFrame.id >= 1000 && currentFrame.id <= 1100) {
                currentFrame.cells.get(0).getBorderView().setBackgroundResource(borderResId);
                currentFrame.cells.get(0).getBorderView().getBackground()
                        .setColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY);
                // Cell 1 gets no new background resource, so the tint is applied to whatever
                // background its border view already has.
                currentFrame.cells.get(1).getBorderView().getBackground()
                        .setColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY);
                currentFrame.cells.get(0).getLabelView()
                        .setBackgroundColor(this.backgroundColor);
                currentFrame.cells.get(1).getLabelView()
                        .setBackgroundColor(this.backgroundColor);
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // The same params object is shared by cell 0's border view, label view and scroll
                // view, so all three get the same inset.
                params.setMargins(borderSize, borderSize, borderSize, borderSize);
                currentFrame.cells.get(0).getBorderView()
                        .setLayoutParams(params);
                currentFrame.cells.get(0).getLabelView().setLayoutParams(params);
                ((HorizontalScrollView) (currentFrame.cells.get(0).getImageView().getParent().getParent())).setLayoutParams(params);
                applyItemLayout(currentFrame.cells.get(0), true);
                // CENTER shows cell 1's image unscaled, replacing the fitScaleType set in the
                // first loop.
                currentFrame.cells.get(1).getImageView()
                        .setScaleType(ImageView.ScaleType.CENTER);

            } else {
                // Every other template gives each cell the border resource, a tint, and borderSize
                // margins on its border, label and scroll views.
                for (final GridCell2 cell : currentFrame.cells) {
                    cell.getBorderView().setBackgroundResource(
                            borderResId);
                    cell.getBorderView().getBackground()
                            .setColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY);

                    cell.getLabelView().setBackgroundColor(this.backgroundColor);
                    final FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    p.setMargins(borderSize, borderSize, borderSize, borderSize);

                    // Apply scale type and border styling.
                    cell.getBorderView().setLayoutParams(p);
                    cell.getLabelView().setLayoutParams(p);
                    ((HorizontalScrollView) (cell.getImageView().getParent().getParent())).setLayoutParams(p);
                    // CENTER_CROP replaces the FIT_CENTER set in the first loop, so in these
                    // templates each photo fills its cell.
                    cell.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // change is false, so widths set by the first loop stay as they are and only
                    // the matrix listener is attached again.
                    applyItemLayout(cell, false);
                }
            }


            // Apply the background color to the collage area.
            mainPanelSub = findViewById(R.id.mainpanelsub);
            // MULTIPLY scales the background's colours by backgroundColor. With the default white
            // they stay as they are.
            mainPanelSub.getBackground().setColorFilter(backgroundColor,
                    PorterDuff.Mode.MULTIPLY);
            try {
                // framegg is optional. If findViewById or its background gives null, the
                // NullPointerException is swallowed and only this tint is skipped.
                final View target = findViewById(R.id.framegg);
                target.getBackground()
                        .setColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY);
            } catch (final NullPointerException e) {

            }

            // Every rebuild counts as an unsaved change and shows the unsaved indicator.
            setSaved(false);

        } catch (final NullPointerException e) {
            // A NullPointerException here stops styling partway. Cells styled before it keep their
            // new look, and setSaved is not reached.
            e.printStackTrace();
        }
    }

    /**
     * Template currently attached to frameContainer. loadFrame sets it, onDestroy clears it, and
     * buildCollage, saveCollage and selectTab walk its cells.
     */
    public GridState currentFrame;

    /**
     * Picks the cell image width from widthType: 3 is half the screen and 2 is two thirds, for
     * example 540 or 720 px at 1080. Any other value is the full width. Only when change is true
     * is that width applied to the image, its parent and the scroll view around them. The matrix
     * listener is attached every time.
     */
    public static void applyItemLayout(GridCell2 cell, boolean change) {
        int width = Dimens.screenWidth;
        if (cell.widthType == 3)
            width = Dimens.screenWidth / 2;
        else if (cell.widthType == 2)
            width = 2 * Dimens.screenWidth / 3;
        if (change) {
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    width,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(width,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(width,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((View) cell.getImageView().getParent()).setLayoutParams(containerParams);
            cell.getImageView().setLayoutParams(imageParams);
            ((View) cell.getImageView().getParent().getParent())
                    .setLayoutParams(scrollParams);

        }
        // Attached on every call, including change == false, so a rebuild replaces the listener
        // instead of leaving the old one.
        cell.getImageView().setOnMatrixChangeListener(new ActionCallback(3, cell));

    }

    public ScaleGestureDetector scaleDetector;

    public RotateGestureDetector rotateDetector;

    public MoveGestureDetector moveDetector;

    public AnimatorHolder menuFlipper;


    public ZoomImageView selectedLayer;

    /**
     * Delete temporary files, drop the frame state and hint the
     * garbage collector before the activity exits.
     */
    @Override
    public final void onDestroy() {
        // Deletes temp0.jpg to temp9.jpg, and temp.jpg from the crop picker, which a slot may
        // load from until the screen closes.
        for (int i = 0; i < 10; i++)
            FileUtils.deleteFile(AppSettings.tempDir
                    + ("temp" + i + ".jpg"));
        FileUtils.deleteFile(AppSettings.tempDir + "temp.jpg");

        // Asks for a media scan of temp.jpg just after it is deleted.
        FileUtils.scanFile(NE_GridActivity.this,
                AppSettings.tempDir + "temp.jpg");
        // Drops the template so its cells and views are no longer held by this activity.
        currentFrame = null;

        System.gc();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the menu flipper's second child is showing, back returns to the first child.
            // Otherwise it goes through onBackClick. The key is always consumed.
            if (this.menuFlipper.viewAnimator.getDisplayedChild() == 1) {
                ViewAnimator animator = this.menuFlipper.viewAnimator;
                // The animations are set before setDisplayedChild so that the switch back to the
                // first child is animated.
                animator.setInAnimation(this.menuFlipper.inAnimation);
                animator.setOutAnimation(this.menuFlipper.outAnimation);
                animator.setDisplayedChild(0);
                // Hides the alpha seek bar together with the second menu panel.
                ViewUtils.setVisibility(alphaSeekBar, View.GONE);
            } else
                this.onBackClick(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the attached template with the one whose id matches id, or with a random one when
     * id is -1, and puts its view into frameContainer.
     */
    public final void loadFrame(int id) {
        // Attach the collage to the content pane.
        frameContainer = findViewById(R.id.include);

        // On a reload, the old template's views are removed and each cell's photo reference is
        // cleared before the template is dropped.
        if (currentFrame != null) {
            frameContainer.removeAllViews();
            for (GridCell2 cell : currentFrame.cells) {
                if (cell.getImageView() != null)
                    cell.photo = null;
            }
            currentFrame = null;
        }

        // Templates are loaded for slotCount, or for the number of photos when no slot count was
        // given. For example, 4 photos and slotCount -1 load the four-photo templates.
        ArrayList<GridState> gridStates = FrameCatalog.loadGridLayouts(this, (this.slotCount == -1) ? this.photoUris.size() : this.slotCount);

        if (id != -1) {
            Log.e("", "222222222222222222222222222222222222222222");

            // The first template whose id matches is taken, and the loop stops there.
            for (final GridState template : gridStates) {
                if (template.id == id) {
                    currentFrame = template;

                    break;
                }
            }
        } else {
            Log.e("", "1111111111111111111111111111111111111111");
            // Pick a random template
            int numFrames = gridStates.size();
            // With exactly two photos and more than 10 templates, the last 10 are left out of the
            // draw. For example, 25 templates give random indexes 0 to 14.
            if (photoUris.size() == 2 && numFrames > 10)
                numFrames = numFrames - 10;
            // Random.nextInt throws on a bound of 0, so the bound is raised to at least 1.
            if (numFrames <= 0)
                numFrames = 1;
            final Random random = new Random();
            final int randomNumber = random.nextInt(numFrames);
            currentFrame = gridStates.get(randomNumber);
        }
        // Cleared again because the earlier removeAllViews only runs when a previous template
        // existed.
        frameContainer.removeAllViews();
        frameContainer.addView(currentFrame.view);


    }

    @Override
    public final void onPause() {

        super.onPause();
    }

    @Override
    public final void onResume() {

        super.onResume();
        // Each resume checks the ad, so one that was shown or failed is loaded again before the
        // next use.
        if (interstitialAd == null)
            interstitialAd = new InterstitialAd(this);
        if (!interstitialAd.isReady())
            interstitialAd.load();

    }


    /**
     * Handle user interaction with a sticker view (move/scale/rotate).
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // The detectors run first and update selectedLayer's scale, rotation and focus. The matrix
        // below is then built from those values.
        try {
            scaleDetector.onTouchEvent(event);
            rotateDetector.onTouchEvent(event);
            moveDetector.onTouchEvent(event);

            if (selectedLayer != null) {
                Drawable drawable = selectedLayer.getDrawable();
                if (drawable != null) {
                    // The rotation pivot is the centre of the scaled drawable: scale 2.0 on a
                    // 300 px wide drawable gives 600 / 2 = 300.
                    final float centerX = (selectedLayer.getmScaleFactor() * drawable
                            .getIntrinsicWidth()) / 2f;
                    final float centerY = (selectedLayer.getmScaleFactor() * drawable
                            .getIntrinsicHeight()) / 2f;
                    // The matrix is rebuilt from scratch on each event, so scale, rotation and
                    // translation never pile up from earlier events.
                    selectedLayer.getmMatrix().reset();
                    selectedLayer.getmMatrix().postScale(selectedLayer.getmScaleFactor(),
                            selectedLayer.getmScaleFactor());
                    selectedLayer.getmMatrix().postRotate(selectedLayer.getmRotationDegrees(),
                            centerX, centerY);
                    // Translation is applied last: the focus point is where the layer's unturned
                    // top-left corner lies, as in the matrix that addLayerBitmap starts it with.
                    selectedLayer.getmMatrix().postTranslate(
                            selectedLayer.getmFocusX(), selectedLayer.getmFocusY());
                    selectedLayer.setImageMatrix(selectedLayer.getmMatrix());
                    // Any touch while a layer is selected marks the collage unsaved, even with no
                    // movement.
                    setSaved(false);

                }
            }
            // Multi-touch pointer events carry a pointer index in getAction, so they match no case
            // and return false. The detectors have already received them.
            switch (event.getAction()) {


                case MotionEvent.ACTION_DOWN: {
                    // While a finger is down, every layer except the selected one is drawn at half
                    // opacity.
                    for (View item : layerViews) {
                        if (item != selectedLayer) {
                            item.setAlpha(0.5f);
                        }
                    }
                    // The layer list and the hide toggle stay out of the way until ACTION_UP brings them back.
                    ViewUtils.setVisibility(layerList, View.GONE);
                    ViewUtils.setVisibility(hideLayerToggle, View.GONE);

                    return true;
                }

                case MotionEvent.ACTION_MOVE: {
                    // Returning true keeps the touch stream coming to this view. The move itself
                    // is handled by the detectors above.
                    return true;
                }

                case MotionEvent.ACTION_UP: {
                    // Every layer, including the selected one, returns to full opacity.
                    for (View item : layerViews) {
                        item.setAlpha(1.0f);
                    }
                    ViewUtils.setVisibility(layerList, View.VISIBLE);
                    ViewUtils.setVisibility(hideLayerToggle, View.VISIBLE);
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception during gesture handling reports the event as not handled.
            return false;
        }
        return false;
    }

    /**
     * Creates the sticker dialog once and reuses it. setCategory runs after show on every call, so
     * the dialog opens on the tapped menu item's title and entry.
     */
    public final void showStickerDialog(MenuItem selected) {
        // Open the options dialog for the given menu type.
        if (stickerDialog == null)
            stickerDialog = new StickerPickerDialog(NE_GridActivity.this,
                    new GridPhotoListener(NE_GridActivity.this));
        stickerDialog.show();
        stickerDialog.setCategory(selected.title, selected);

    }


    /**
     * Open the caption/text-entry dialog.
     */
    public final void showCaptionEditor() {
        if (captionDialog == null)
            captionDialog = new CaptionDialog(this, 1,
                    new CaptionApplier(this));
        // show() comes first so the dialog's textField exists before it is styled.
        captionDialog.show();
        CaptionDialog dialog = captionDialog;
        // The editing field copies the caption's text colours and gravity, so it matches the
        // caption.
        dialog.textField.setTextColor(captionView.getTextColors());
        dialog.textField.setGravity(captionView.getGravity());
        dialog.textField.setTextSize(dialog.textSize);
        // The field starts from the caption text stored under KEY_CAPTION_TEXT, or empty if none
        // is stored.
        dialog.textField.setText(PrefsHelper.getPrefs(dialog.activity).getString("KEY_CAPTION_TEXT", ""));
        // The field's background takes the collage background colour.
        dialog.textField.setBackgroundColor(backgroundColor);
    }


    /**
     * Honor the app setting for which picker flow to use.
     * When forced, the cropping picker is used.
     */
    public final void pickPhoto(boolean asLayer) {
        // 170: multi-pick activity, 180: system chooser, 190: pick with crop
        int flow = PrefsUtils.getInt(170, getBaseContext(),
                "KEY_METHOD_SELECTPHOTO");

        // Adding a layer always uses the crop flow. The asLayer offsets in the chooser branch
        // below therefore always add 0 there.
        if (asLayer)
            flow = 190;

        // The chooser offers ACTION_GET_CONTENT, with the gallery's ACTION_PICK added as an extra
        // choice through EXTRA_INITIAL_INTENTS.
        if (flow == 180) {

            try {
                Intent getContentIntent = new Intent();
                getContentIntent.setType("image/*");
                getContentIntent.setAction(Intent.ACTION_GET_CONTENT);

                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                Intent chooserIntent = Intent.createChooser(getContentIntent,
                        "Select a photo");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

                startActivityForResult(chooserIntent, 180);
            } catch (ActivityNotFoundException ex) {

                // If no chooser can start, the in-app multi-choice picker is used for a single
                // photo.
                Intent intent = new Intent(NE_GridActivity.this,
                        MultiChoiceActivity.class);
                intent.setAction("at.ACTION_PICK");

                intent.putExtra("KEY_NUMBER_PHOTO", 1);
                startActivityForResult(intent, 170 + (asLayer ? 1 : 0));

                // The fallback flow is stored as the user's method, so later picks go straight to
                // the multi-choice picker.
                PrefsUtils.putInt(170 + (asLayer ? 1 : 0),
                        getBaseContext(), "KEY_METHOD_SELECTPHOTO");

            } catch (IllegalStateException e) {

                Intent intent = new Intent(NE_GridActivity.this,
                        MultiChoiceActivity.class);
                intent.setAction("at.ACTION_PICK");

                intent.putExtra("KEY_NUMBER_PHOTO", 1);
                startActivityForResult(intent, 170 + (asLayer ? 1 : 0));

                PrefsUtils.putInt(170 + (asLayer ? 1 : 0),
                        getBaseContext(), "KEY_METHOD_SELECTPHOTO");

            }
        } else if (flow == 190) {

            // Asks the gallery to crop and to write the result as JPEG into temp.jpg in
            // AppSettings.tempDir.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra("crop", "true");

            // Any earlier temp.jpg is deleted and the folder is created before the picker starts,
            // so the result file holds only this pick.
            FileUtils.deleteFile(AppSettings.tempDir
                    + "temp.jpg");
            FileUtils.createDir(AppSettings.tempDir);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                    AppSettings.tempDir + "temp.jpg")));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
            // Request codes are the flow number plus 1 for a layer. For example, 190 becomes 191,
            // and onActivityResult routes on that.
            startActivityForResult(intent, 190 + (asLayer ? 1 : 0));
        } else {
            // 170 and any stored value other than 180 and 190 use the in-app multi-choice picker
            // for one photo.
            Intent intent = new Intent(this, MultiChoiceActivity.class);
            intent.setAction("at.ACTION_PICK");

            intent.putExtra("KEY_NUMBER_PHOTO", 1);
            startActivityForResult(intent, 170 + (asLayer ? 1 : 0));
        }


    }

    /**
     * Builds the photo menu for a cell. menuId 1 gives the Edit menu with pick, rotate and both
     * flips. Any other value gives the photo-picking menu with only the labelled file item. Taps
     * go to ActionDispatcher.
     */
    public final void showPopup(View v, final int menuId) {
        // Construct a compact menu with the available actions.
        final ActionMenu menu = new ActionMenu(NE_GridActivity.this);
        // The first number is the action id that ActionDispatcher receives. -2 stands where the
        // picker menu puts a label resource, so edit-menu items carry no label.
        ActionMenuItem pickItem = new ActionMenuItem(7,
                -2,
                R.drawable.ico_file);
        ActionMenuItem verticalFlip = new ActionMenuItem(4,
                -2,
                R.drawable.ico_flip_vertical);
        ActionMenuItem horizontalFlip = new ActionMenuItem(3,
                -2,
                R.drawable.ico_flip_horizontal);
        ActionMenuItem rotateItem = new ActionMenuItem(5,
                -2, R.drawable.ico_rotate);

        if (menuId == 1)
            menu.setTitle(R.string.Edit);
        else {
            menu.setTitle(R.string.SelectyourPhoto);
            // Only the picking menu's file item carries the PickFromFile label.
            pickItem = new ActionMenuItem(7, R.string.PickFromFile,
                    R.drawable.ico_file);
        }

        menu.addItem(pickItem);
        if (menuId == 1) {
            menu.addItem(rotateItem);
            // rotateItem is added before being marked sticky. It is the same object, so the menu
            // sees the flag.
            rotateItem.sticky = true;
            menu.addItem(verticalFlip);
            menu.addItem(horizontalFlip);
        }

        verticalFlip.sticky = true;
        horizontalFlip.sticky = true;

        menu.listener = new ActionDispatcher(this);
        menu.show(v);
    }


    /**
     * Handles the results of the photo pickers.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on. Cancel and any other result code return without changing
        // photoUri.
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                return;
            case Activity.RESULT_OK: {
                // 170, 180 and 190 come from pickPhoto for a grid slot. 171, 181 and 191 are the
                // same flows for a layer.
                if (requestCode == 170) {
                    if (data == null)
                        return;

                    // Only the first path of all_path is used. An empty array leaves photoUri at
                    // its earlier value before it is applied.
                    String[] all_path = data
                            .getStringArrayExtra("all_path");

                    if (all_path.length > 0) {
                        photoUri = Uri.parse("file://" + all_path[0]);
                    }
                    // 170, 180 and 190 load into the slot directly through applySelectedPhoto. 171,
                    // 181 and 191 go through decodePhoto on a worker thread.
                    applySelectedPhoto();

                } else if (requestCode == 171) {
                    if (data == null) {
                        return;
                    }
                    String single_path = data.getStringExtra("single_path");

                    // A non-empty single_path is preferred as a file URI. Otherwise the returned
                    // content URI is used.
                    if (single_path == null || single_path.equals(""))
                        photoUri = data.getData();

                    else
                        photoUri = Uri
                                .parse("file://" + single_path);

                    decodePhoto();

                } else if (requestCode == 180) {
                    if (data == null) {
                        // A missing intent from the system chooser is reported with a toast, and
                        // nothing is loaded.
                        ToastUtils.show(getBaseContext(), "Cannot use this image, Please try again.");
                        return;
                    }
                    photoUri = data.getData();
                    applySelectedPhoto();
                } else if (requestCode == 181) {
                    if (data == null) {

                        ToastUtils.show(getBaseContext(), "Cannot use this image, Please try again.");
                        return;
                    } else {
                        photoUri = data.getData();

                    }
                    decodePhoto();
                } else if (requestCode == 190) {
                    // The crop flows read temp.jpg from external storage, so nothing is loaded
                    // unless storage is mounted.
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    photoUri = Uri.fromFile(new File(AppSettings.tempDir
                            + "temp.jpg"));
                    applySelectedPhoto();
                } else if (requestCode == 191) {
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    photoUri = Uri.fromFile(new File(AppSettings.tempDir
                            + "temp.jpg"));
                    decodePhoto();
                }

            }
        }
    }

    /**
     * Marks the editor as saved (idle) or changed and shows the unsaved indicator accordingly.
     */
    public final void setSaved(final boolean saved) {
        // false means there are unsaved changes. onBackClick then asks before leaving.
        this.editorIdle = saved;

        // The unsaved indicator is visible exactly when saved is false.
        ViewUtils.setVisibility(this.saveStatusView, (!saved) ? View.VISIBLE : View.GONE);


    }


    /**
     * Processes the picked photo on a background thread.
     */
    public final void decodePhoto() {

        // Each call starts its own single-thread executor. shutdown lets the submitted task finish
        // and then lets the thread end, without blocking here.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // The main-looper handler is passed to the task so its results can be posted back to the
        // UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new PhotoUiRunnable(this, 2, handler));
        executor.shutdown();
    }

    public final void hideProgress() {
        // progressPanel is only touched when progressView exists.
        if (this.progressView != null) {
            this.progressView.setVisibility(View.GONE);
            progressPanel.setVisibility(View.GONE);

            this.progressView.clearAnimation();
        }
    }

    /**
     * Shows the panel and starts the loadsound animation on progressView. hideProgress hides both
     * and clears the animation.
     */
    public final void showProgress() {
        if (this.progressView != null) {
            this.progressView.setVisibility(View.VISIBLE);
            progressPanel.setVisibility(View.VISIBLE);

            this.progressView.startAnimation(AnimationUtils
                    .loadAnimation(getBaseContext(), R.anim.loadsound));
        }
    }

    /**
     * The hide-layers toggle is shown only when at least one layer exists, and it is gone when
     * there are none.
     */
    public final void updateLayerVisibility() {

        if (layerViews != null && hideLayerToggle != null)
            ViewUtils.setVisibility(hideLayerToggle,
                    (this.layerViews.size() == 0) ? View.GONE
                            : View.VISIBLE);
    }

    /**
     * Adds a bitmap as a new movable layer and selects it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void addLayerBitmap(final Bitmap bitmap) {
        if (bitmap != null) {
            try {

                // Earlier ZoomImageView layers lose their touch listener, so only the newest layer
                // follows gestures until it is selected again.
                for (View item : this.layerViews) {
                    if (item instanceof ZoomImageView)
                        item.setOnTouchListener(null);
                }
                final ZoomImageView layer = new ZoomImageView(getBaseContext());
                layer.setImageBitmap(bitmap);
                layer.setScaleType(ImageView.ScaleType.MATRIX);

                layer.setOnTouchListener(this);

                // The start matrix is scale and then translate, with no rotation, in the same
                // order that onTouch uses.
                layer.getmMatrix()
                        .postScale(layer.getmScaleFactor(), layer.getmScaleFactor());

                layer.getmMatrix()
                        .postTranslate(layer.getmFocusX(), layer.getmFocusY());
                layer.setImageMatrix(layer.getmMatrix());


                selectedLayer = layer;
                // The layer is added to the list first and the adapter is notified, then it is
                // placed in editPanel on top of earlier layers.
                this.layerViews.add(layer);
                layerAdapter.notifyDataSetChanged();
                this.editPanel.addView(layer);
                // Switches to the sticker tab, which hides the cells' action buttons through
                // selectTab.
                if (!stickerRadio.isChecked())
                    selectTab(stickerRadio);
                // Unchecking the hide toggle and showing the list and panel makes the new layer
                // visible even if layers were hidden.
                hideLayerToggle.setChecked(false);
                ViewUtils.setVisibility(layerList, View.VISIBLE);

                ViewUtils.setVisibility(editPanel, View.VISIBLE);


                setSaved(false);
                updateLayerVisibility();
                showFirstTutorial();
            } catch (NullPointerException e) {
                ToastUtils.show(getBaseContext(), "NullPointerException");
            } catch (OutOfMemoryError e) {

                // OutOfMemoryError is an Error and not an Exception, so it needs its own catch to
                // show a message.
                ToastUtils.show(getBaseContext(), "Sorry! Out Of Memory Error.");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // A null bitmap adds no layer and only shows a toast.
            ToastUtils.show(getBaseContext(), "Cannot use this image, Please try again.");
        }

    }

    /**
     * true until the tutorial is shown once in this session, or the stored flag turns it off.
     */
    public boolean firstTutorial = true;

    public final void showFirstTutorial() {

        // The preference is read only while the flag is still true. Once this session has shown
        // the tutorial, it is not shown again.
        if (firstTutorial)
            firstTutorial = PrefsUtils.getBoolean(getBaseContext(),
                    "KEY_FRISTTUTGRID1", true);
        if (firstTutorial) {
            firstTutorial = false;
            ConfirmDialog dialog = new ConfirmDialog(
                    NE_GridActivity.this,
                    new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {
                            // Only the negative answer stores false, so the tutorial stays off in
                            // later sessions. The positive answer stores nothing, and the next
                            // session shows it again.
                            PrefsUtils.putBoolean(NE_GridActivity.this.getBaseContext(), "KEY_FRISTTUTGRID1", false);
                        }
                    });
            dialog.show();

        }

        // The tutorial path always ends on the sticker tab, whether or not the dialog appeared.
        if (!stickerRadio.isChecked())
            selectTab(stickerRadio);
    }


    /**
     * Moves the selected layer by adding the detector's focus change to its focus point. onTouch
     * turns that point into the translation.
     */
    public final class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public final void onMove(MoveGestureDetector detector) {
            try {
                final PointF delta = detector.focusDelta;

                // For example, focus (100, 50) plus a delta of (5, -3) gives (105, 47). With no
                // selected layer this throws, and the catch ignores the event.
                final float focusX = selectedLayer.getmFocusX() + delta.x;
                final float focusY = selectedLayer.getmFocusY() + delta.y;
                selectedLayer.setmFocusX(focusX);
                selectedLayer.setmFocusY(focusY);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Multiplies the selected layer's scale by the detector's step factor and keeps the result
     * between 0.1 and 10.
     */
    public final class ScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            try {

                // For example, 2.0 * 1.5 = 3.0 is kept, 8 * 2 = 16 becomes 10, and 0.2 * 0.3 =
                // 0.06 becomes 0.1.
                float scaleFactor = Math.max(
                        0.1f,
                        Math.min(selectedLayer.getmScaleFactor()
                                * detector.getScaleFactor(), 10.0f));
                selectedLayer.setmScaleFactor(scaleFactor);
            } catch (Exception e) {

            }
            // Returning true makes the detector measure the next factor from the current span, so
            // each factor is one small step.
            return true;
        }
    }

    /**
     * Updates the selected layer's rotation angle, which onTouch applies around the centre of the
     * scaled drawable.
     */
    public final class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public final void onRotate(RotateGestureDetector detector) {
            try {

                // The delta is subtracted, so the stored angle moves opposite to the detector's
                // sign. For example, 30 minus a delta of 5 gives 25.
                selectedLayer.setmRotationDegrees(selectedLayer.getmRotationDegrees()
                        - detector.getRotationDegreesDelta());
            } catch (Exception e) {
            }
        }
    }


    /**
     * Backs the drag-sort layer list with one row per entry in layerViews. Each row shows a
     * thumbnail of an image layer, a drag handle that marks the selected row, and an edit button.
     */
    public final class LayerAdapter extends BaseAdapter {
        /**
         * Position of selectedLayer's row as last seen by getView. It is updated only when that
         * row is bound.
         */
        public int selectedPosition = 0;
        public final NE_GridActivity activity = NE_GridActivity.this;
        public final LayoutInflater inflater;

        /**
         * One holder field is shared by all rows and points at the row bound most recently.
         */
        public ViewHolder holder;

        public final class ViewHolder {
            public ImageView dragHandle;
            public ImageView image;
            public ImageView editButton;
        }

        public LayerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            return layerViews.size();
        }

        @Override
        public final Object getItem(int i) {
            // Rows are identified only by position. Listeners receive the adapter and the
            // position, not an item.
            return null;
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final View getView(final int position, View convertView,
                            ViewGroup parent) {
            View itemView = convertView;
            if (itemView == null) {
                itemView = inflater.inflate(
                        R.layout.item_gv_layer, parent, false);
                holder = new ViewHolder();

                holder.image = itemView
                        .findViewById(R.id.img);
                holder.editButton = itemView
                        .findViewById(R.id.btnEdit);
                holder.dragHandle = itemView.findViewById(R.id.drag_handle);

                itemView.setTag(holder);
            } else {
                holder = (LayerAdapter.ViewHolder) itemView.getTag();
            }

            View item = layerViews.get(position);
            // Text layers have no thumbnail, so their row hides the image.
            if (item instanceof TextView) {
                ViewUtils.setVisibility(holder.image, View.INVISIBLE);
            } else if (item instanceof ImageView) {
                try {

                    // Works only for BitmapDrawable layers. Any other drawable throws here, and
                    // the catch skips the thumbnail.
                    Bitmap bitmap = ((BitmapDrawable) ((ImageView) item).getDrawable()).getBitmap();
                    // The thumbnail is always 70 x 70 px, without keeping the aspect ratio.
                    Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, 70, 70, false);
                    if (holder.image != null) {
                        holder.image.setImageBitmap(thumbnail);
                        ViewUtils.setVisibility(holder.image, View.VISIBLE);
                    }

                } catch (Exception e) {

                }

                ViewUtils.setVisibility(holder.image, View.VISIBLE);

            }

            // The selectedIndex row always shows the pressed handle. Otherwise only the selected
            // layer's row does, and that row's position is recorded in selectedPosition.
            if (selectedIndex != position) {
                if (item != selectedLayer) {
                    holder.dragHandle.setBackgroundResource(R.drawable.ico_hand_def);
                } else {
                    this.selectedPosition = position;
                    holder.dragHandle.setBackgroundResource(R.drawable.ico_hand_pes);
                }
            } else
                holder.dragHandle.setBackgroundResource(R.drawable.ico_hand_pes);
            // Listeners are attached again on every bind, so a recycled row always acts on its
            // current position and layer.
            if (holder.image != null)
                holder.image.setOnClickListener(new GridItemClickListener(this, position));

            if (holder.editButton != null)
                holder.editButton.setOnClickListener(new ClickActionListener(this, 1, item));

            return itemView;
        }

    }


    /**
     * Set from NUMBER_SLOTS in the intent. -1 means loadFrame uses the number of photos instead.
     */
    public int slotCount = -1;

    public final ArrayList<MenuItem> menuItems = new ArrayList<>();

    /**
     * White by default, which leaves MULTIPLY-tinted backgrounds unchanged until another colour is
     * chosen.
     */
    public int backgroundColor = Color.WHITE;


    public void onBackClick(View view) {

        // With nothing unsaved, back leaves at once. Otherwise only onRejected (Leave editor)
        // closes the editor, and every other outcome keeps it open.
        if (editorIdle)
            finish();
        else {
            ConfirmDialog2 dialog = new ConfirmDialog2(
                    NE_GridActivity.this,
                    new ConfirmDialog2.ConfirmListener() {
                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onAccepted() {

                        }

                        @Override
                        public void onRejected() {
                            NE_GridActivity.this.finish();
                        }


                        @Override
                        public void onExtra() {

                        }

                        @Override
                        public void onConfirmed() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            // The dialog fields are set after construction and before show, so the dialog opens
            // with these labels.
            dialog.messageResId = R.string.ConfirmSave3;
            dialog.titleResId = -1;
            dialog.showClose = Boolean.FALSE;
            dialog.positiveResId = R.string.Keepediting;
            dialog.negativeResId = R.string.Leaveeditor;
            dialog.show();
        }

    }

    public final void saveCollage() {
        // When layers exist, the sticker tab is selected and the layers and their panel are made
        // visible before the collage is captured.
        if (layerViews.size() != 0) {
            selectTab(stickerRadio);
            hideLayerToggle.setChecked(false);
            ViewUtils.setVisibility(layerList, View.VISIBLE);
            ViewUtils.setVisibility(editPanel, View.VISIBLE);
        }

        // Every cell's action button is hidden, so it does not appear in the saved image.
        for (GridCell2 cell : currentFrame.cells) {
            ViewUtils.setVisibility(cell.getActionButton(), View.GONE);
            // A picker with no shape chosen is a control too; a chosen shape is part of the collage.
            if (cell.shapePicker.getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT)
                ViewUtils.setVisibility(cell.shapePicker, View.GONE);
        }

        // The dialog is created once. A BadTokenException, raised when the window is no longer
        // valid, or a null view is ignored, and saving goes on without the dialog.
        try {
            if (this.loadingDialog == null)
                this.loadingDialog = new LoadingDialog(
                        this);
            if (this.loadingDialog.messageView != null)
                this.loadingDialog.messageView
                        .setText(R.string.Processing);
            this.loadingDialog.show();

        } catch (final NullPointerException | WindowManager.BadTokenException e) {

        }
        // A single-thread executor per save runs the task off the UI thread. shutdown lets the
        // thread end after that one task.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new ListRefreshTask(this, 2, handler));
        executor.shutdown();
    }

    public void onChangeDocClick(View v) {
        if (frameDialog == null) {
            frameDialog = new FrameDialog(this);
        }

        // The list is rebuilt only when the mode changes, so reopening in the same mode keeps the
        // current list. Each mode puts a different group right after ShapeCatalog.getCommonShapes().
        if (frameListMode != 0) {
            frameListMode = 0;

            // The list returned by getCommonShapes has the other groups appended directly. In this
            // mode the order is vertical, then horizontal, then square.
            ArrayList shapes = ShapeCatalog.getCommonShapes();
            shapes.addAll(ShapeCatalog.getVerticalShapes());
            shapes.addAll(ShapeCatalog.getHorizontalShapes());
            shapes.addAll(ShapeCatalog.getSquareShapes());

            frameDialog.photos = shapes;
            if (frameDialog.adapter != null)
                frameDialog.adapter.notifyDataSetChanged();
        }
        // The callback is replaced on every open, so the chosen shape is delivered for the view
        // tapped this time.
        frameDialog.listener = (new DialogBitmapCallback2(this, v));

        frameDialog.show();
    }

    public void onChangeVuongClick(View v) {
        if (frameDialog == null) {
            frameDialog = new FrameDialog(this);
        }

        // Mode 2 orders the groups square, then horizontal, then vertical.
        if (frameListMode != 2) {
            frameListMode = 2;
            ArrayList shapes = ShapeCatalog.getCommonShapes();
            shapes.addAll(ShapeCatalog.getSquareShapes());

            shapes.addAll(ShapeCatalog.getHorizontalShapes());
            shapes.addAll(ShapeCatalog.getVerticalShapes());

            frameDialog.photos = shapes;
            if (frameDialog.adapter != null)
                frameDialog.adapter.notifyDataSetChanged();
        }
        frameDialog.listener = (new DialogBitmapCallback2(this, v));

        frameDialog.show();
    }

    public void onChangeNgangClick(View v) {
        if (frameDialog == null) {
            frameDialog = new FrameDialog(this);
        }

        // Mode 1 orders the groups horizontal, then vertical, then square.
        if (frameListMode != 1) {
            frameListMode = 1;

            ArrayList shapes = ShapeCatalog.getCommonShapes();
            shapes.addAll(ShapeCatalog.getHorizontalShapes());
            shapes.addAll(ShapeCatalog.getVerticalShapes());
            shapes.addAll(ShapeCatalog.getSquareShapes());

            frameDialog.photos = shapes;
            if (frameDialog.adapter != null)
                frameDialog.adapter.notifyDataSetChanged();
        }
        frameDialog.listener = (new DialogBitmapCallback2(this, v));

        frameDialog.show();
    }



    /**
     * Checks the given tab and plays the press animation. The sticker tab hides every cell's
     * action button, and any other tab shows them. A NullPointerException, for example before the
     * views exist, is ignored.
     */
    public final void selectTab(final RadioButton radioButton) {
        try {
            radioButton.setChecked(true);
            radioButton.startAnimation(AnimationUtils.loadAnimation(
                    getBaseContext(), R.anim.scale_press));
            if (radioButton.equals(stickerRadio)) {
                if (currentFrame != null) {
                    for (GridCell2 cell : currentFrame.cells)
                        ViewUtils.setVisibility(cell.getActionButton(), View.GONE);
                }
            } else {
                if (currentFrame != null) {
                    for (GridCell2 cell : currentFrame.cells) {
                        ViewUtils.setVisibility(cell.getActionButton(), View.VISIBLE);
                    }
                }

            }
        } catch (NullPointerException e) {
        }
    }


    @Override
    public void onClick(final View v) {

        switch (v.getId()) {

            case R.id.btnSave: {
                // The target path is the save folder plus outputName, which stays the same for the
                // whole session unless the user picks a new photo name.
                final String output = AppSettings.getFolderPath(getBaseContext())
                        + this.outputName;

                // A file with the current name already exists. onConfirmed (Replace) overwrites
                // it, and onRejected saves under a fresh name.
                if (new File(output).exists()) {

                    ConfirmDialog2 dialog = new ConfirmDialog2(
                            NE_GridActivity.this,
                            new ConfirmDialog2.ConfirmListener() {
                                @Override
                                public void onDismissed() {

                                }

                                @Override
                                public void onAccepted() {

                                }

                                @Override
                                public void onRejected() {
                                    // A fresh name is made before saving, so the existing file is
                                    // kept.
                                    outputName = ViewUtils
                                            .newFileName();
                                    saveCollage();
                                }


                                @Override
                                public void onExtra() {

                                }

                                @Override
                                public void onConfirmed() {
                                    saveCollage();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    dialog.messageResId = R.string.ConfirmSave2;
                    dialog.titleResId = -1;
                    dialog.showClose = Boolean.FALSE;
                    dialog.positiveResId = R.string.Replace;
                    dialog.negativeResId = R.string.Savetonewphoto;
                    dialog.show();
                } else {
                    saveCollage();
                }

                break;
            }
        }
    }

    /**
     * Loads the picked photo into the current slot and records its file URI.
     */
    public final void applySelectedPhoto() {

        // The image is loaded into the current slot. Only when loading succeeds is the slot's
        // entry in photoUris replaced with a file URI for the picked image.
        Glide.with(this.getApplicationContext()).
                load(photoUri)
                .skipMemoryCache(true).priority(Priority.HIGH).listener(new RequestListener<Drawable>() {


                    @Override
                    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // A file path is needed for photoUris. If getPath gives null or an empty
                        // string, getPathFromUri is tried instead.
                        String path = FileUtils.getPath(NE_GridActivity.this, photoUri);
                        if (path == null || path.equals(""))
                            path = FileUtils.getPathFromUri(NE_GridActivity.this, photoUri);

                        Uri uri = Uri.fromFile(new File(path));

                        // The entry at the slot's index is replaced, so photoUris keeps one URI
                        // per cell in cell order.
                        photoUris.set(NE_GridActivity.this.currentSlot.index, uri);


                        // Returning false lets Glide put the drawable into the target as usual.
                        // Returning true would stop that.
                        return false;
                    }

                    @Override
                    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                        // On failure photoUris keeps the slot's old URI. Returning false lets
                        // Glide handle the failure on the target as usual.
                        return false;
                    }
                }).into(currentSlot.getImageView());

        // These view changes run at once, before the asynchronous load finishes.
        currentSlot.getImageView().setScaleType(fitScaleType);


        currentSlot.getLabelView().setOnClickListener(null);
        currentSlot.getImageView().startAnimation(AnimationUtils.loadAnimation(NE_GridActivity.this,
                R.anim.alphachangeeffect));
        currentSlot.getLabelView().setText("");
        ViewUtils.setVisibility(currentSlot.getActionButton(),
                View.VISIBLE);
        currentSlot.getLabelView().setBackgroundColor(backgroundColor);


        // The slot's action button gets a new listener, replacing the one buildCollage attached.
        currentSlot.getActionButton().setOnClickListener(new ActionClickListener3(4, NE_GridActivity.this));


        Handler handler = new Handler();

        // The follow-up runs about one second later, on the handler of the thread that called
        // this, which is the UI thread when called from onActivityResult.
        handler.postDelayed(new DelayedRunnable(4, this), 1000);


        // Putting a new photo in a slot marks the collage unsaved.
        setSaved(false);


    }
}
