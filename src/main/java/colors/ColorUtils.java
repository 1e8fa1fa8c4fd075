/*
 * Resolves a colour resource to its ARGB int through Context.getColor.
 */
package colors;

import android.content.Context;

public final class ColorUtils {
    public static int getColor(Context c, int resId) {
        return c.getColor(resId);
    }
}
