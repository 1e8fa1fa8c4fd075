package app.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.next.bean.Album;

import java.util.ArrayList;

public final class AlbumSelector {
    public final LinearLayout contentView;
    public int contentWidth;
    public final WindowManager windowManager;
    public final ListView container;
    public final View arrowUp;
    public final View arrowDown;
    public int animationType = 5;
    public final PopupWindow popupWindow;

    public AlbumSelector(Activity activity, final ArrayList<Album> folders, final BitmapCallback cb) {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int arrow = (int) (12 * activity.getResources().getDisplayMetrics().density);
        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        arrowUp = new View(activity);
        arrowUp.setBackgroundColor(0xF0303030);
        contentView.addView(arrowUp, new LinearLayout.LayoutParams(arrow, arrow));
        ArrayList<String> names = new ArrayList<>();
        for (Album album : folders) {
            names.add(album.name);
        }
        container = new ListView(activity);
        container.setBackgroundColor(0xF0303030);
        container.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cb.onAlbumSelected(position, folders.get(position));
            }
        });
        contentView.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        arrowDown = new View(activity);
        arrowDown.setBackgroundColor(0xF0303030);
        contentView.addView(arrowDown, new LinearLayout.LayoutParams(arrow, arrow));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public interface BitmapCallback {
        void onAlbumSelected(int position, Album album);
    }
}
