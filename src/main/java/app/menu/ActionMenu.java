package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class ActionMenu {
    public final Context context;
    public final LinearLayout container;
    public final PopupWindow popupWindow;
    public ImageEditListener listener;

    public ActionMenu(Context context) {
        this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xF0303030);
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    private TextView newRow() {
        TextView row = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setCompoundDrawablePadding(pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextColor(Color.WHITE);
        return row;
    }

    public void setTitle(int resId) {
        TextView title = newRow();
        title.setText(resId);
        title.setTextColor(Color.LTGRAY);
        container.addView(title, 0);
    }

    public void addItem(final ActionMenuItem item) {
        TextView row = newRow();
        if (item.title != null) {
            row.setText(item.title);
        } else if (item.titleRes != -2) {
            row.setText(item.titleRes);
        }
        row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(item.id);
                }
                if (!item.sticky) {
                    popupWindow.dismiss();
                }
            }
        });
        container.addView(row);
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public interface ImageEditListener {
        void onOptionSelected(int actionId);
    }
}
