package catalog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.next.bean.GridCell2;
import com.next.bean.GridState;
import com.next.bean.NE_Photo;
import com.next.bean.PhotoOption;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;

import app.ads.Dimens;

/**
 * The editors' comic, border and effect catalogs, and the blur-background templates.
 */
public final class GridCatalog {
    /** Comic stickers (type 13). */
    public static ArrayList getComicItems() {
        return FrameCatalog.assetPhotos("comic", 2);
    }

    /** Effect overlays (type 8). The first is no effect. */
    public static ArrayList getEffectItems() {
        ArrayList effects = FrameCatalog.assetPhotos("effect", 2);
        effects.add(0, new NE_Photo("effect0", "file:///android_asset/effect/0.png", "file:///android_asset/effect/0.png"));
        return effects;
    }

    /** Border options (type 7): thumbnail, border drawable, colour, id. The first is no border. */
    public static ArrayList getBorderItems() {
        ArrayList<PhotoOption> borders = new ArrayList<>();
        borders.add(new PhotoOption(R.drawable.cborderno, R.drawable.bborder12, Color.BLACK, 0));
        borders.add(new PhotoOption(R.drawable.cborder14, R.drawable.bborder14, Color.BLACK, 0));
        borders.add(new PhotoOption(R.drawable.cborder15, R.drawable.bborder15, Color.BLACK, 0));
        borders.add(new PhotoOption(R.drawable.cborder16, R.drawable.bborder16, Color.BLACK, 0));
        borders.add(new PhotoOption(R.drawable.cborder17, R.drawable.bborder17, Color.BLACK, 0));
        borders.add(new PhotoOption(R.drawable.cborder18, R.drawable.bborder18, Color.BLACK, 0));
        borders.add(new PhotoOption(R.drawable.cborder19, R.drawable.bborder19, Color.BLACK, 0));
        return borders;
    }

    /**
     * Fresh blur templates: cell 0 fills the panel with the blurred copy, cell 1 holds the sharp
     * photo at a template's size and place. Id 6 is the centred two-thirds square.
     */
    public static ArrayList<GridState> loadLayouts(Context context) {
        int half = Dimens.screenWidth / 2;
        int twoThirds = Dimens.screenWidth * 2 / 3;
        ArrayList<GridState> templates = new ArrayList<>();
        templates.add(template(context, 1, R.drawable.blurgrid1, 3, half, half, Gravity.CENTER));
        templates.add(template(context, 2, R.drawable.blurgrid2, 3, half, half, Gravity.TOP | Gravity.START));
        templates.add(template(context, 3, R.drawable.blurgrid3, 3, half, half, Gravity.TOP | Gravity.END));
        templates.add(template(context, 4, R.drawable.blurgrid4, 3, half, half, Gravity.BOTTOM | Gravity.START));
        templates.add(template(context, 5, R.drawable.blurgrid5, 3, half, half, Gravity.BOTTOM | Gravity.END));
        templates.add(template(context, 6, R.drawable.blurgrid6, 2, twoThirds, twoThirds, Gravity.CENTER));
        templates.add(template(context, 7, R.drawable.blurgrid7, 1, ViewGroup.LayoutParams.MATCH_PARENT, half, Gravity.CENTER));
        return templates;
    }

    private static GridState template(Context context, int id, int iconRes, int widthType, int width, int height, int gravity) {
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ArrayList<GridCell2> cells = new ArrayList<>();
        cells.add(cell(context, root, 0, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
        cells.add(cell(context, root, 1, widthType, new FrameLayout.LayoutParams(width, height, gravity)));
        return new GridState(id, iconRes, root, cells);
    }

    // A cell holds the label, the photo in a LinearLayout in a HorizontalScrollView, the border on
    // top (the plain bborder12 until a border is picked) and the edit button.
    private static GridCell2 cell(Context context, FrameLayout root, int index, int widthType, FrameLayout.LayoutParams params) {
        FrameLayout cell = new FrameLayout(context);
        root.addView(cell, params);
        TextView label = new TextView(context);
        cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout holder = new LinearLayout(context);
        PhotoView image = new PhotoView(context);
        holder.addView(image, new LinearLayout.LayoutParams(params.width > 0 ? params.width : Dimens.screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        scroll.addView(holder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cell.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View border = new View(context);
        border.setBackgroundResource(R.drawable.bborder12);
        cell.addView(border, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView button = new ImageView(context);
        button.setImageResource(R.drawable.menu_tool);
        cell.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new GridCell2(index, widthType, image, border, label, button);
    }
}
