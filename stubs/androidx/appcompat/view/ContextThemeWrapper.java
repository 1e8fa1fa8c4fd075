// Stand-in for androidx.appcompat (AAR only): the class Glide's drawable loading names; it is the framework's wrapper.
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

/**
 * Extends the framework's ContextThemeWrapper here, whereas AppCompat's class extends
 * ContextWrapper.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
