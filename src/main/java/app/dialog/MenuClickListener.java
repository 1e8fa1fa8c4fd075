/*
 * Routes clicks by the action code fixed at construction, casting target to match. Code 0
 * dismisses an ExitDialog, and code 1 returns the picked photo paths from a MultiChoiceActivity
 * and finishes it. Any other code shows a loading dialog on an NE_CropActivity, then crops its
 * sourceUri and hands the outcome to CropErrorCallback.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.isseiaoki.simplecropview.CropImageView;
import com.next.main.NE_CropActivity;
import com.next.womendayphotoframes.R;

import java.util.Random;

import app.gallery.CropErrorCallback;
import app.gallery.MultiChoiceActivity;
import app.util.DialogUtils;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MenuClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // ExitDialog
                ExitDialog exitDialog = (ExitDialog) target;
                DialogUtils.dismiss(exitDialog);
                break;
            case 1: // MultiChoiceActivity done button
                MultiChoiceActivity activity = (MultiChoiceActivity) target;
                // The result always holds exactly maxCount paths. Empty slots are filled with
                // random picks from the selection, so repeats can occur. For example, maxCount 4
                // with 2 selected gives [a, b, random, random]. With nothing selected the tap does
                // nothing and the picker stays open.
                if (activity.selected.isEmpty()) {
                    break;
                }
                String[] paths = new String[activity.maxCount];

                for (int index = 0; index < activity.maxCount; index++) {
                    if (activity.selected.size() > index) {
                        paths[index] = activity.selected.get(index).path;
                    } else {
                        // A fresh Random picks an index from 0 to size - 1 for each slot beyond
                        // the selection.
                        paths[index] = activity.selected.get(new Random().nextInt(activity.selected.size())).path;
                    }
                }

                // The caller reads the String[] under "all_path". setResult comes before finish so
                // the result is delivered.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("all_path", paths));
                activity.finish();
                break;
            default: // NE_CropActivity crop
                NE_CropActivity cropActivity = (NE_CropActivity) target;
                try {
                    // The loading dialog is made once and kept on the activity, so later taps
                    // reuse it.
                    if (cropActivity.loadingDialog == null) {
                        cropActivity.loadingDialog = new LoadingDialog(cropActivity);
                    }
                    if (cropActivity.loadingDialog.messageView != null) {
                        cropActivity.loadingDialog.messageView.setText(R.string.Processing);
                    }
                    cropActivity.loadingDialog.show();
                } catch (NullPointerException | WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
                CropImageView cropView = cropActivity.cropImageView;
                Uri sourceUri = cropActivity.sourceUri;
                CropErrorCallback cropCallback = new CropErrorCallback(cropActivity);
                // The crop reads the activity's sourceUri and reports through CropErrorCallback,
                // which holds the activity.
                cropView.crop(sourceUri).execute(cropCallback);
                break;
        }
    }
}
