/*
 * A dialog asks for a gallery folder name. On confirm, validateAndSave strips characters not
 * allowed in file names, stores the name, then loads images or first asks for storage permission,
 * updates the path label and closes the dialog. The content message and default name are copied
 * into the views once, in onCreate.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.nikartm.button.FitButton;
import com.next.main.NE_GalleryActivity;
import com.next.womendayphotoframes.R;

import config.AppSettings;
import app.gallery.StoragePermissions;
import app.permission.PermissionRequester;
import app.util.DialogUtils;
import app.util.PrefsUtils;
import util.ViewUtils;

public final class FolderNameDialog extends Dialog {
    public TextView contentText;
    /**
     * This must be set before the first show(), because onCreate copies it into the view only
     * once.
     */
    public String contentMessage = "";
    public EditText nameInput;
    /**
     * This is the text the input starts with. Like contentMessage, it is read only in onCreate.
     */
    public String defaultName = "";
    public final FolderNameCallback listener;

    public FolderNameDialog(Activity activity, FolderNameCallback listener) {
        super(activity, R.style.DialogTheme);
        this.listener = listener;
    }

    /**
     * Saves the typed folder name and reloads images. A name that is blank after trimming and
     * dropping the listed characters shows the error text and keeps the dialog open.
     */
    public static void validateAndSave(FolderNameDialog dialog, TextView errorText) {
        // Trimming comes before stripping, so a name that is only spaces ends up empty.
        String typedName = dialog.nameInput.getText().toString().trim();
        // Each listed character is removed, not replaced. For example, "my/pics?" becomes
        // "mypics".
        String folderName = typedName.replace("/", "").replace(":", "").replace("\"", "")
                .replace("?", "").replace(">", "").replace("<", "")
                .replace("|", "").replace("*", "");
        if (folderName.length() == 0) {
            ViewUtils.setVisibility(errorText, View.VISIBLE);
            errorText.setText(R.string.lengthcheck);
            return;
        }
        // The listener must be an ActionDispatcher whose target is NE_GalleryActivity.
        ActionDispatcher callback = (ActionDispatcher) dialog.listener;
        NE_GalleryActivity activity = (NE_GalleryActivity) callback.target;
        // The name is saved before loading, including when loading waits on the permission result.
        PrefsUtils.putString(activity.getBaseContext(), "KEY_FOLDERNAME", folderName);
        // From API 23 storage access is a runtime permission, so it is checked first. Below that,
        // images load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = StoragePermissions.getStoragePermission();
            // Without the permission the request goes out with code 1, and the activity's
            // permission result continues the load.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester.requestPermissions(activity, new String[]{permission}, 1);
            } else {
                activity.loadImages();
            }
        } else {
            activity.loadImages();
        }
        Context baseContext = activity.getBaseContext();
        boolean z = AppSettings.enabled;
        ((Button) activity.findViewById(R.id.tvwPath)).setText("Store/Pictures/" + AppSettings.getFolderName(baseContext));
        dialog.dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dialogne_galleryname);
        DialogUtils.setupWindow(this);
        this.contentText = this.findViewById(R.id.dialog_content);
        TextView errorText = this.findViewById(R.id.tvwError);
        this.nameInput = this.findViewById(R.id.editText1);
        FitButton positiveButton = this.findViewById(R.id.dialog_positive);
        FitButton negativeButton = this.findViewById(R.id.dialog_negative);
        // The error label goes to the positive listener so validateAndSave can show the length
        // message in it.
        positiveButton.setOnClickListener(new DialogClickListener2(this, 1, errorText));
         negativeButton.setOnClickListener(new ActionClickListener5(1,  this));
        this.contentText.setText(this.contentMessage);
        this.nameInput.setText(this.defaultName);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * This static helper just dismisses, so listeners holding a dialog reference can close it.
     */
    public static void close(FolderNameDialog dialog) {
        dialog.dismiss();
    }

    public final void dismiss() {
        super.dismiss();
    }

    public final void cancel() {
        super.cancel();
    }
    public interface FolderNameCallback {
    }
}
