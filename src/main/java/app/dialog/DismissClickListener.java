/*
 * Click listener that closes the BorderDialog it was built with.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final BorderDialog dialog;

    public DismissClickListener(BorderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
