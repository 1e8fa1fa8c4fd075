/*
 * Ad-dialog callback that, when confirmed, opens the result screen for a saved image using the
 * save task's activity.
 */
package app.gallery;

import android.net.Uri;

import app.dialog.AdDialog;

import catalog.EditorCatalog;

public final class SaveCompleteAction implements AdDialog.AdDialogCallback {
    public final SaveImageTask saveTask;
    public final Uri savedUri;

    public SaveCompleteAction(SaveImageTask saveTask, Uri savedUri) {
        this.saveTask = saveTask;
        this.savedUri = savedUri;
    }

    @Override
    public final void onConfirm() {
        // Only confirmation opens the result. This callback defines no other action.
        EditorCatalog.openResult(this.saveTask.activity, this.savedUri);
    }
}
