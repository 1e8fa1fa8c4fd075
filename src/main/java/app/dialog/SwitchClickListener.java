/*
 * A click listener whose action code picks the target type. Code 0 confirms ColorPickerDialog.
 * Code 1 opens the caption editor on NE_BlurActivity. Code 2 finishes NE_CropActivity. Any other
 * code deletes the gallery's selected images, or warns when none are selected.
 */
package app.dialog;

import android.content.ContentUris;
import android.content.Context;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.next.main.DeleteConfirmListener;
import com.next.main.NE_BlurActivity;
import com.next.main.NE_CropActivity;
import com.next.main.NE_GalleryActivity;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;

import config.AppSettings;
import toast.ToastUtils;
import utils.FileUtils;
import app.util.PrefsUtils;

public final class SwitchClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public SwitchClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ColorPickerDialog dialog = (ColorPickerDialog) target;
                // The colour is read from the picker view, not the new panel. Both show the same
                // value, since ColorChangeListener copies each change.
                int selectedColor = dialog.colorPickerView.getColor();
                // The colour is saved under the dialog's tag key before the callback, so a
                // callback that reads preferences sees the new value.
                PrefsUtils.putInt(selectedColor, dialog.activity, dialog.tag);
                dialog.callback.onColorSelected(selectedColor);
                dialog.dismiss();
                break;
            }
            case 1: {
                NE_BlurActivity activity = (NE_BlurActivity) target;
                activity.showCaptionEditor();
                break;
            }
            case 2: {
                NE_CropActivity activity = (NE_CropActivity) target;
                activity.finish();
                break;
            }
            default: {
                NE_GalleryActivity activity = (NE_GalleryActivity) target;
                ArrayList files = activity.selectedFiles;
                // With nothing selected, only a warning toast is shown.
                if (files.size() > 0) {
                    // From API 30 the app cannot delete shared media directly. It builds
                    // MediaStore content URIs and asks the system to confirm with a delete
                    // request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        ArrayList uris = new ArrayList();
                        for (String name : (ArrayList<String>) files) {
                            Uri contentUri = MediaStore.Images.Media.getContentUri("external");
                            // The full path is the folder path joined directly to the stored name.
                            // The folder path must end in a separator.
                            String path = AppSettings.getFolderPath(activity.getBaseContext()) + name;
                            // The media id for the path is looked up and appended to the external
                            // images URI, giving one URI per selected file.
                            Uri mediaUri = ContentUris.withAppendedId(contentUri, FileUtils.getMediaId(activity.getBaseContext(), path));
                            uris.add(mediaUri);
                            // Each name leaves imageFiles as its URI is built, before the system
                            // delete request has been answered.
                            activity.imageFiles.remove(name);
                        }
                        try {
                            // Request code 1 comes back to the activity's result handler once the
                            // user accepts or rejects the deletion.
                            activity.startIntentSenderForResult(MediaStore.createDeleteRequest(activity.getContentResolver(), uris).getIntentSender(), 1, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            // If the intent cannot be sent, an error toast is shown and nothing is
                            // deleted.
                            ToastUtils.show(activity.getBaseContext(), activity.getString(R.string.deleror));
                        }
                    } else {
                        // Before API 30, an in-app confirmation dialog is used instead.
                        // DeleteConfirmListener does the deletion when confirmed.
                        ConfirmDialog2 confirmDialog = new ConfirmDialog2(activity, new DeleteConfirmListener(activity), 0);
                        // The texts and the close-button flag are set before show(), so they are
                        // in place when the dialog builds its views.
                        confirmDialog.messageResId = R.string.confirmdelete;
                        confirmDialog.titleResId = R.string.Delete;
                        confirmDialog.showClose = Boolean.FALSE;
                        confirmDialog.positiveResId = R.string.Yes;
                        confirmDialog.negativeResId = R.string.No;
                        confirmDialog.show();
                    }
                } else {
                    Context baseContext = activity.getBaseContext();
                    String message = activity.getString(R.string.selecttodelete);
                    // A custom layout is inflated with no parent and used as the toast's view,
                    // with a warning background and icon.
                    View toastView = LayoutInflater.from(baseContext).inflate(R.layout.layout_toast, null, false);
                    ((RelativeLayout) toastView.findViewById(R.id.relContainer)).setBackgroundResource(R.drawable.bg_warn_toast);
                    ((ImageView) toastView.findViewById(R.id.toastImg)).setImageResource(R.drawable.fbtoast_warning_white);
                    ((TextView) toastView.findViewById(R.id.toastMsg)).setText(message);
                    Toast toast = new Toast(baseContext);
                    // The warning toast stays up for the long duration, anchored at the bottom
                    // centre.
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.setView(toastView);
                    toast.show();
                }
                break;
            }
        }
    }
}
