/*
 * Callbacks for ConfirmDialog2: process() deletes each selected name from the save folder and asks
 * the media scanner to update that path, then onConfirmed() drops the same names from the gallery
 * list and refreshes through the activity's own result handler. The other callbacks do nothing.
 */
package com.next.main;

import android.app.Activity;

import com.next.womendayphotoframes.R;

import app.dialog.ConfirmDialog2;
import config.AppSettings;
import toast.ToastUtils;
import utils.FileUtils;

/**
 * Deletes the gallery's selected pictures once the user confirms: the files go on the loader's
 * worker thread, then the list and select mode are updated on the UI thread.
 */
public final class DeleteConfirmListener implements ConfirmDialog2.ConfirmListener {
    public final NE_GalleryActivity activity;

    public DeleteConfirmListener(NE_GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void process() {
        String folder = AppSettings.getFolderPath(activity.getBaseContext());
        for (Object name : activity.selectedFiles) {
            // The path is folder + name with nothing between, so each entry is a file name
            // relative to the save folder.
            FileUtils.deleteFile(folder + name);
            FileUtils.scanFile(activity.getBaseContext(), folder + name);
        }
    }

    @Override
    public final void onConfirmed() {
        // removeAll must run before clear, because clear empties the list that removeAll compares
        // against.
        activity.imageFiles.removeAll(activity.selectedFiles);
        activity.selectedFiles.clear();
        // Calls the activity's result handler directly with request code 1, RESULT_OK and no
        // intent.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        ToastUtils.show(activity.getBaseContext(), activity.getString(R.string.delsucc));
    }

    @Override
    public final void onAccepted() {
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final void onExtra() {
    }

    @Override
    public final void onRejected() {
    }

    @Override
    public final void onCancel() {
    }
}
