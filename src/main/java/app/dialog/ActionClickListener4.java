/*
 * Handles clicks for three unrelated screens, chosen by the kind fixed at construction, with owner
 * and argument cast to the types that kind expects. Kind 0 switches the app language from a
 * settings dialog, relabels its visible controls and flags the dialog as changed. Kind 1 clears a
 * gallery's current frame selection and selects a random set of distinct frames, updating previews
 * and the page switcher. Any other kind marks a blur panel as selected and opens the editor's
 * popup. A kind paired with the wrong owner or argument type fails with ClassCastException when
 * clicked.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.next.bean.FrameItem;
import com.next.bean.GridCell2;
import com.next.main.NE_BlurActivity;
import com.next.womendayphotoframes.R;

import app.gallery.BlurThumbnailTarget;
import app.gallery.MultiChoiceActivity;
import app.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

// Click listener dispatching on kind: language change, random frame pick, or blur panel popup.
public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is language, 1 is random frames, and every other value is
     * the blur panel popup.
     */
    public final int kind;
    /**
     * Cast in onClick to SettingsDialog, MultiChoiceActivity or BlurThumbnailTarget, depending on
     * kind.
     */
    public final Object owner;
    /**
     * A language code String, a List of FrameItem, or a GridCell2, matching kind.
     */
    public final Object argument;

    @Override
    public void onClick(View view) {
        int kind = this.kind;
        Object host = this.owner;
        Object payload = this.argument;
        if (kind == 0) {
            SettingsDialog dialog = (SettingsDialog) host;
            String language = (String) payload;
            // Only "pt" gets a country, so Portuguese resolves to Brazilian strings; other codes
            // such as "fr" get a language-only Locale.
            Locale locale = language.equals("pt") ? new Locale("pt", "BR") : new Locale(language);
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            Context context = dialog.activity;
            context.getResources().updateConfiguration(configuration, null);
            // The stored value comes from the new default, so "pt" is saved as "pt" without the
            // "BR" country.
            PrefsUtils.putString(context, "KEY_LANGUAGE", Locale.getDefault().getLanguage());
            // Views that are already inflated keep their old text, so each label is set again from
            // its resource ID to pick up the new locale; missing views are skipped.
            TextView textView = dialog.findViewById(R.id.General);
            if (textView != null) {
                textView.setText(R.string.General);
            }
            textView = dialog.findViewById(R.id.Method);
            if (textView != null) {
                textView.setText(R.string.Methodpickphoto);
            }
            textView = dialog.findViewById(R.id.Language);
            if (textView != null) {
                textView.setText(R.string.Language);
            }
            textView = dialog.findViewById(R.id.tvwShowFramesMod);
            if (textView != null) {
                textView.setText(R.string.ShowFramesMode);
            }
            RadioButton radioButton = dialog.findViewById(R.id.radio0);
            if (radioButton != null) {
                radioButton.setText(R.string.MethodpickphotoPhone);
            }
            radioButton = dialog.findViewById(R.id.radio1);
            if (radioButton != null) {
                radioButton.setText(R.string.MethodpickphotoCrop);
            }
            radioButton = dialog.findViewById(R.id.radio2);
            if (radioButton != null) {
                radioButton.setText(R.string.MethodpickphotoApp);
            }
            CheckBox checkBox = dialog.findViewById(R.id.cb1);
            if (checkBox != null) {
                checkBox.setText(R.string.Fullscreen);
            }
            checkBox = dialog.findViewById(R.id.cbShowFrameMes);
            if (checkBox != null) {
                checkBox.setText(R.string.ShowFramesMess);
            }
            // Makes SettingsDialog.dismiss notify the main screen that settings changed.
            dialog.changed = true;
            return;
        }
        if (kind != 1) {
            BlurThumbnailTarget thumbnailTarget = (BlurThumbnailTarget) host;
            GridCell2 panel = (GridCell2) payload;
            NE_BlurActivity editor = thumbnailTarget.activity;
            // Set before showPopup so the popup works on the panel that was tapped.
            editor.selectedPanel = panel;
            editor.showPopup(view, editor.editIndex);
            return;
        }
        MultiChoiceActivity activity = (MultiChoiceActivity) host;
        List<FrameItem> frames = (List<FrameItem>) payload;
        activity.previewSwitcher.flipper.setVisibility(View.VISIBLE);
        // Previous picks are undone first: preview views are removed from the layout and the items
        // unflagged, so the random pick starts from an empty selection.
        ArrayList<FrameItem> selection = activity.selected;
        if (selection != null && selection.size() > 0) {
            for (FrameItem item : selection) {
                activity.previewLayout.removeView(item.previewView);
                item.selected = false;
                item.previewView = null;
            }
            selection.clear();
        }
        try {
            int selectionCount = activity.maxCount;
            // Caps the count at the number of frames, e.g. maxCount 5 with 3 frames gives 3.
            if (frames.size() < selectionCount) {
                selectionCount = frames.size();
            }
            if (!MultiChoiceActivity.fixedMax) {
                // Without a fixed maximum, the count is random in 0..count and raised to at least
                // 1 when there are frames. For example, with a cap of 3 it yields 1, 1, 2 or 3.
                selectionCount = new Random().nextInt(selectionCount + 1);
                if (selectionCount == 0 && !frames.isEmpty()) {
                    selectionCount = 1;
                }
            }
            int frameCount = frames.size();
            ArrayList<Integer> indexes = new ArrayList<>();
            Random random = new Random();
            int picked = 0;
            // Repeats draws until the requested number of distinct indexes is collected;
            // duplicates are discarded rather than counted, and the count never exceeds the frame
            // total.
            while (picked < selectionCount) {
                try {
                    int index = random.nextInt(frameCount);
                    if (!indexes.contains(index)) {
                        indexes.add(index);
                        ++picked;
                    }
                } catch (IllegalArgumentException ignored) {
                }
            }
            for (int index : indexes) {
                // Each chosen index is marked selected in the adapter, added to the selection and
                // given a preview, then the switcher moves to page 1 and the next label is
                // refreshed.
                activity.adapter.setItemSelected(index, null, true);
                FrameItem frame = frames.get(index);
                selection.add(frame);
                activity.addPreviewItem(index, null, frame);
                if (selection.size() == 0) {
                    if (activity.previewSwitcher.getDisplayedChild() != 0) {
                        activity.previewSwitcher.showPage(0);
                    }
                } else if (activity.previewSwitcher.getDisplayedChild() != 1) {
                    activity.previewSwitcher.showPage(1);
                }
                activity.updateNextLabel();
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Bind the action target and its argument.
     *
     * @param owner action target
     * @param argument action-specific payload
     */
    public ActionClickListener4(Object owner, int kind, Object argument) {
        // The argument order is owner, kind, argument.
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }
}
