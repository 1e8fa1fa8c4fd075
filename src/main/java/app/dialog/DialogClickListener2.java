/*
 * Handles clicks for five dialogs and menus, chosen by the kind given at construction, with owner
 * and argument cast to the types each branch expects. Kind 0 opens the folder holding a photo from
 * the detail dialog, kind 1 hands a folder name to FolderNameDialog for checking and saving, kind
 * 2 sets a medium brush width and closes the brush menu, kind 3 opens a font size picker, and any
 * other kind shows the layer action menu. A mismatched owner or argument throws ClassCastException
 * on click.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.next.main.NE_BlurActivity;
import com.next.womendayphotoframes.R;

import app.gallery.BlurItemSelectListener;
import app.menu.ActionMenu;
import app.menu.ActionMenuItem;

import java.io.File;
import java.util.ArrayList;

// Click listener dispatching on kind: open folder, save folder name, medium brush, font size, layer menu.
public final class DialogClickListener2 implements View.OnClickListener {
    /**
     * Branch selector in onClick; values above 3 all reach the layer menu branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * The File, TextView, Dialog, Button or View each branch needs.
     */
    public final Object argument;

    @Override
    public void onClick(View view) {
        int kind = this.kind;
        Object host = this.owner;
        Object payload = this.argument;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        // Fallback branch for kind 4 and above.
                        NE_BlurActivity activity = ((NE_BlurActivity.LayerAdapter) host).activity;
                        ActionMenu actionMenu = new ActionMenu(activity);
                        // The first constructor argument is a separate ID from the position in the
                        // menu, so the IDs 4, 3, 2 and 5 do not follow the add order.
                        ActionMenuItem flipVerticalItem = new ActionMenuItem(4, R.string.FlipVertical, R.drawable.ico_flip_vertical);
                        ActionMenuItem flipHorizontalItem = new ActionMenuItem(3, R.string.FlipHorizontal, R.drawable.ico_flip_horizontal);
                        ActionMenuItem deleteItem = new ActionMenuItem(2, R.string.Delete, R.drawable.ico_delete);
                        ActionMenuItem rotateItem = new ActionMenuItem(5, R.string.Rotate, R.drawable.ico_rotate);
                        // The add order sets the menu order: Rotate, flip vertical, flip
                        // horizontal, Delete. Delete is not sticky, so it closes the menu.
                        actionMenu.addItem(rotateItem);
                        actionMenu.addItem(flipVerticalItem);
                        actionMenu.addItem(flipHorizontalItem);
                        actionMenu.addItem(deleteItem);
                        rotateItem.sticky = true;
                        flipVerticalItem.sticky = true;
                        flipHorizontalItem.sticky = true;
                        // The listener gets both the adapter and the view passed as argument, so a
                        // chosen item acts on that layer.
                        actionMenu.listener = new BlurItemSelectListener((NE_BlurActivity.LayerAdapter) host, (View) payload);
                        actionMenu.show(view);
                        return;
                    }
                    TextEditDialog textDialog = (TextEditDialog) host;
                    Button button = (Button) payload;
                    // Fixed point sizes shown in the picker; they are strings, so the current size
                    // is matched by its text.
                    ArrayList<String> items = new ArrayList<>();
                    items.add("12");
                    items.add("14");
                    items.add("16");
                    items.add("18");
                    items.add("20");
                    items.add("25");
                    items.add("30");
                    items.add("45");
                    items.add("60");
                    items.add("72");
                    items.add("85");
                    items.add("100");
                    // Built once and kept on the text dialog, so later clicks reuse it and its
                    // listener keeps the first list and button.
                    if (textDialog.sizeDialog == null) {
                        FontSizeSelectListener listener = new FontSizeSelectListener(textDialog, items, button);
                        textDialog.sizeDialog = new FontSizeDialog(textDialog.activity, items, listener);
                    }
                    // The current size must render exactly as an entry, e.g. "16" selects index 2;
                    // a size not in the list gives -1.
                    textDialog.sizeDialog.selected = items.indexOf(String.valueOf(textDialog.textSize));
                    textDialog.sizeDialog.show();
                    return;
                }
                BrushMenuListener brushListener = (BrushMenuListener) host;
                Dialog dialog = (Dialog) payload;
                PaintDialog paintDialog = brushListener.owner;
                // The medium size comes from an integer resource and is applied as dp.
                paintDialog.drawView.setPaintWidthDp(paintDialog.activity.getResources().getInteger(R.integer.medium_size));
                // Closes the brush menu passed as argument, not a dialog owned by this listener.
                dialog.dismiss();
                return;
            }
            // Kind 1: checking and saving are left to FolderNameDialog with the name field.
            FolderNameDialog.validateAndSave((FolderNameDialog) host, (TextView) payload);
            return;
        }
        // Kind 0, wired by PhotoDetailDialog on its path text.
        PhotoDetailDialog detailDialog = (PhotoDetailDialog) host;
        File file = (File) payload;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        // The URI points at the parent folder, not the file itself.
        // It is a content URI of the app's file provider, since a file URI may not leave the app,
        // and the chooser stands in when no installed app opens folders.
        intent.setDataAndType(FileProvider.getUriForFile(detailDialog.activity, detailDialog.activity.getPackageName() + ".provider", file.getParentFile()), "resource/folder");
        // Lets the receiving app read the content URI it is handed.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        detailDialog.activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Bind the action target and its argument.
     *
     * @param owner action target
     * @param argument action-specific payload
     */
    public DialogClickListener2(Object owner, int kind, Object argument) {
        // The argument order is owner, kind, argument.
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }
}
