/*
 * Plain Dialog subclass that only passes the context to Dialog.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

public final class SameImageDialog extends Dialog {
    public SameImageDialog(Context context) {
        super(context);
    }
}
