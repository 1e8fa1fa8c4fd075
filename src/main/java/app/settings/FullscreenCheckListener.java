package app.settings;

import android.view.View;
import android.widget.CompoundButton;

import com.next.main.NE_GalleryActivity;
import com.next.womendayphotoframes.R;

import app.dialog.SettingsDialog;
import app.gallery.PhotoEditorActivity;
import app.util.PrefsUtils;
import util.ViewUtils;

public final class FullscreenCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public FullscreenCheckListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 1:
                PrefsUtils.putBoolean(((SettingsDialog) target).activity, "KEY_FULLSCREEN", isChecked);
                break;
            case 2: {
                NE_GalleryActivity gallery = (NE_GalleryActivity) target;
                gallery.selectMode = isChecked;
                if (isChecked) {
                    gallery.deleteButton.setText(gallery.getString(R.string.Delete) + "\n(" + gallery.selectedFiles.size() + ")");
                    gallery.deleteButton.clearAnimation();
                    ViewUtils.setVisibility(gallery.deleteButton, View.VISIBLE);
                } else {
                    gallery.selectedFiles.clear();
                    gallery.deleteButton.startAnimation(gallery.fadeOutAnim);
                }
                if (gallery.adapter != null) {
                    gallery.adapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                ViewUtils.setVisibility(((PhotoEditorActivity) target).lvLayer, isChecked ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
