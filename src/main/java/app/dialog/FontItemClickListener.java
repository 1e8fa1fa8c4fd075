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
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Applies the tapped font, highlights it, and closes via UiTimerTask after a short delay.
        FontDialog fontDialog = this.owner;
        String str = (String) fontDialog.fontFiles.get(i);
        Typeface typeface = Typeface.createFromAsset(fontDialog.activity.getAssets(), str);
        view.startAnimation(AnimationUtils.loadAnimation(fontDialog.getContext(), R.anim.scale_press));
        fontDialog.selectedIndex = i;
        // Label numbering is 1-based.
        int position = i + 1;
        // For example, i = 2 with "fonts/Abc.ttf" gives the label "3. Abc".
        String fontName = str.replace("fonts/", "").replace(".ttf", "").replace(".otf", "");
        String label = position + ". " + fontName;
        fontDialog.listener.onFontSelected(typeface, label);
        fontDialog.adapter.notifyDataSetChanged();
        // UiTimerTask runs 300 ms later on a new non-daemon Timer thread, not the UI thread, and
        // then cancels that Timer.
        UiTimerTask closeTask = new UiTimerTask(fontDialog);
        closeTask.timer = new Timer(false);
        closeTask.timer.schedule(closeTask, 300L);
    }
}
