/*
 * Freehand drawing dialog built around a FreeDrawView. onCreate sets red paint at the small_size
 * width, wires the save, close and colour buttons, and fills a horizontal tool list in the order
 * Clear, Brush, Color, Undo, Redo. applyCanvasSize reports onOpened and fits the drawing area to a
 * given size. Every dismissal reports onCancel to the PaintListener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.github.nikartm.button.FitButton;
import com.next.bean.MenuItem;
import com.next.womendayphotoframes.R;
import com.rm.freedrawview.FreeDrawView;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

import app.gallery.MenuItemAdapter;
import app.util.DialogUtils;

public final class PaintDialog extends Dialog {
    public FitButton colorButton;
    /**
     * Filled in onCreate. Its order is the order in which toolList shows the entries.
     */
    public final ArrayList<MenuItem> tools;
    public final Activity activity;
    public HListView toolList;
    public FreeDrawView drawView;
    /**
     * Container that applyCanvasSize resizes and pushes down.
     */
    public FrameLayout panel;
    public final PaintListener listener;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialogne_panting);
        DialogUtils.setupWindow(this);
        setCanceledOnTouchOutside(true);
        this.panel = findViewById(R.id.panel);
        this.drawView = findViewById(R.id.drawing);
        this.colorButton = findViewById(R.id.colorCurrent);
        // Red is the starting paint colour before any tool changes it.
        this.drawView.setPaintColor(Color.RED);
        this.colorButton.setOnClickListener(new PaintColorClickListener(this));
        // The small_size integer resource is applied as a width in dp.
        this.drawView.setPaintWidthDp(this.activity.getResources().getInteger(R.integer.small_size));
        ((FitButton) findViewById(R.id.btnSave)).setOnClickListener(new DialogClickListener(1, this));
        ((FitButton) findViewById(R.id.close_btn)).setOnClickListener(new DialogActionListener(this, 1));
        this.tools.add(new MenuItem(this.activity.getString(R.string.Clear), R.drawable.paint_new, new ClearClickListener(this)));
        this.tools.add(new MenuItem(this.activity.getString(R.string.Brush), R.drawable.paint_brush, new BrushMenuListener(this)));
        this.tools.add(new MenuItem(this.activity.getString(R.string.Color), R.drawable.menu_color, new ColorPickOpener(this)));
        this.tools.add(new MenuItem("Undo", R.drawable.menu_undo2, new UndoListener(this)));
        // The Redo entry is wired to UndoClickListener, which puts the last undone stroke back.
        this.tools.add(new MenuItem("Redo", R.drawable.menu_redo2, new UndoClickListener(this)));
        this.toolList = findViewById(R.id.listFuntion);
        // The adapter and the item-click handler both work from this tools list, so every entry
        // must be added before this line.
        this.toolList.setAdapter(new MenuItemAdapter(this.activity, this.tools));
        this.toolList.setOnItemClickListener(new PhotoActionHandler(this));
    }

    /**
     * tools starts empty here and is filled once in onCreate.
     */
    public PaintDialog(Activity activity, PaintListener listener) {
        super(activity, R.style.DialogThemePaint);
        this.tools = new ArrayList<>();
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Calls the listener's onOpened first. Then it sizes the drawing view to width x height,
     * centred, and pushes the panel down by topMargin.
     */
    public final void applyCanvasSize(int width, int height, int topMargin) {
        if (this.listener != null) {
            this.listener.onOpened();
        }
        // The dialog must already be created, because panel is only set in onCreate and is used
        // below without a null test.
        if (drawView != null) {
            android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(width, height);
            lp.gravity = Gravity.CENTER;
            drawView.setLayoutParams(lp);
            // Clears strokes and undo history, so every resize starts from a blank canvas. For
            // example, 600 x 400 gives a 600 x 400 drawing area centred in the panel.
            drawView.clearDrawAndHistory();
        }

        // Height 0 with weight 1 makes the panel take the remaining vertical space.
        LinearLayout.LayoutParams editorLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        editorLP.weight = 1f;
        // setMargins takes pixels, so topMargin is a pixel offset from the top.
        editorLP.setMargins(0, topMargin, 0, 0);
        panel.setLayoutParams(editorLP);
    }

    @Override
    public final void cancel() {
        super.cancel();
    }

    /**
     * Dialog.cancel() itself calls dismiss(), so a cancel reaches onCancel here, once.
     */
    @Override
    public final void dismiss() {
        if (this.listener != null) {
            listener.onCancel();
        }
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
    }

    /**
     * onOpened is called from applyCanvasSize and onCancel from dismiss.
     */
    public interface PaintListener {
        void onSave(Bitmap bitmap);

        void onCancel();

        void onOpened();
    }
}
