package app.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

public final class DialogUtils {
    public static void setupWindow(Dialog d) {
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static void dismiss(Dialog d) {
        try {
            if (d != null && d.isShowing()) {
                d.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyTheme(Dialog d) {
        setupWindow(d);
    }

    public static void applyStyle(Dialog d) {
        setupWindow(d);
    }

    public static void applyWindowStyle(Dialog d) {
        setupWindow(d);
    }

    public static void setupDialog(Dialog d) {
        setupWindow(d);
    }

    public static void applyProgressStyle(Dialog d) {
        setupWindow(d);
    }

    public static void setupPaintWindow(Dialog d) {
        setupWindow(d);
    }

    public static void setupCompactWindow(Dialog d) {
        setupWindow(d);
    }

    public static void applyListStyle(Dialog d) {
        setupWindow(d);
    }

    public static void dismissDialog(Dialog d) {
        dismiss(d);
    }

    public static void dismissSafely(Dialog d) {
        dismiss(d);
    }

    public static void close(Dialog d) {
        dismiss(d);
    }
}
