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
                NE_GalleryActivity a = (NE_GalleryActivity) target;
                a.selectMode = isChecked;
                if (isChecked) {
                    a.deleteButton.setText(a.getString(R.string.Delete) + "\n(" + a.selectedFiles.size() + ")");
                    a.deleteButton.clearAnimation();
                    ViewUtils.setVisibility(a.deleteButton, View.VISIBLE);
                } else {
                    a.selectedFiles.clear();
                    a.deleteButton.startAnimation(a.fadeOutAnim);
                }
                if (a.adapter != null) {
                    a.adapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                ViewUtils.setVisibility(((PhotoEditorActivity) target).lvLayer, isChecked ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
