package app.gallery;

import com.next.bean.MenuItem;
import com.next.main.NE_BlurActivity;

public final class BlurExitCallback implements MenuItem.ItemLoadedListener {
    public final NE_BlurActivity activity;

    public BlurExitCallback(NE_BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(MenuItem item) {
        // Opens the text editor. The menu item argument is ignored.
        activity.showTextEditor();
    }

}
