/*
 * Handles a tap in FontDialog's font list: it loads the chosen asset font, animates the tapped
 * row, records the selection, passes the typeface and a numbered label to the dialog's listener,
 * refreshes the list and schedules UiTimerTask.
 */
package app.dialog;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.next.womendayphotoframes.R;

import java.util.Timer;

public final class FontItemClickListener implements AdapterView.OnItemClickListener {
    public final FontDialog owner;

    public FontItemClickListener(FontDialog fontDialog) {
        this.owner = fontDialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        FontDialog fontDialog = this.owner;
        String fontPath = fontDialog.fontFiles.get(position);
        // position must index fontDialog.fontFiles, whose entries are asset paths passed straight
        // to Typeface.createFromAsset.
        Typeface typeface = Typeface.createFromAsset(fontDialog.activity.getAssets(), fontPath);
        view.startAnimation(AnimationUtils.loadAnimation(fontDialog.getContext(), R.anim.scale_press));
        // selectedIndex is stored before the adapter refresh further down, so that refresh runs
        // with the new choice.
        fontDialog.selectedIndex = position;
        int number = position + 1;
        // For example, position 2 with "fonts/Abc.ttf" gives the label "3. Abc".
        String fontName = fontPath.replace("fonts/", "").replace(".ttf", "").replace(".otf", "");
        String label = number + ". " + fontName;
        fontDialog.listener.onFontSelected(typeface, label);
        fontDialog.adapter.notifyDataSetChanged();
        // UiTimerTask runs 300 ms later on a new non-daemon Timer thread, not the UI thread, and
        // then cancels that Timer.
        UiTimerTask closeTask = new UiTimerTask(fontDialog);
        closeTask.timer = new Timer(false);
        closeTask.timer.schedule(closeTask, 300L);
    }
}
