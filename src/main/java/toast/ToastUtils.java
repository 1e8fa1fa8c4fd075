package toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static void show(Context c, String msg) {
        show(Toast.LENGTH_SHORT, c, msg);
    }

    public static void show(int duration, Context c, String msg) {
        Toast.makeText(c, msg, duration).show();
    }

    public static void showError(Context c, String msg) {
        show(c, msg);
    }

    public static void showToast(Context c, String msg) {
        show(c, msg);
    }

    public static void error(Context c, String msg) {
        show(c, msg);
    }

    public static void showMessage(Context c, String msg) {
        show(c, msg);
    }

    public static void showInfo(Context c, String msg) {
        show(c, msg);
    }

    public static void info(Context c, String msg) {
        show(c, msg);
    }
}
