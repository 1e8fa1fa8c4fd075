/*
 * Shows a toast with the given text, using the short duration when none is passed.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static void show(Context c, String msg) {
        show(Toast.LENGTH_SHORT, c, msg);
    }

    public static void show(int duration, Context c, String msg) {
        // makeText builds the toast with the chosen duration and show queues it for display.
        Toast.makeText(c, msg, duration).show();
    }
}
