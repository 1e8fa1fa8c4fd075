/*
 * Shows a promoted app as a dialog with its icon, its title with every "focus" removed, and a
 * cover picked at random from up to two banner URLs, all loaded with Glide. When no cover is
 * loaded, the overlay is made visible and the icon is drawn into the background slot instead. The
 * OK button gets ActionClickListener5 with action 0, which animates the button and opens the store
 * page for item.packageName.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.next.bean.AdInfo;
import com.next.womendayphotoframes.R;

import java.util.Random;

import app.util.DialogUtils;

public final class EditorPlayDialog extends Dialog {
    public final Activity activity;
    public final AdInfo item;

    public EditorPlayDialog(Activity activity, AdInfo item) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogne_editorplay);
        DialogUtils.setupWindow(this);

        ImageView iconView = findViewById(R.id.imgad1);
        TextView nameView = findViewById(R.id.name1);

        ImageView backgroundView = findViewById(R.id.bgimgad1);
        View overlay = findViewById(R.id.bgoverlay);
        Context context = activity;

        // count stays 0 when the layout has no background view, and then no cover is picked.
        int count = 0;

        // Each view is null-checked, so a layout without it just skips that part.
        if (iconView != null) {
            if (item.iconUrl != null && !item.iconUrl.equals("")) {
                // A null or empty URL leaves the layout's own image. The application context keeps
                // the request from being tied to the activity's lifecycle.
                Glide.with(context.getApplicationContext()).load(item.iconUrl).placeholder(R.drawable.gifticon).into(iconView);
            }
        }

        if (backgroundView != null) {
            boolean backgroundLoaded = false;

            // count is how many covers there are to choose from: 1 when only bannerUrl is set, 2
            // whenever altBannerUrl is set.
            if (item.bannerUrl != null && !item.bannerUrl.equals("")) {
                count = 1;
            }
            if (item.altBannerUrl != null && !item.altBannerUrl.equals("")) {
                count = 2;
            }
            if (count > 0) {
                // The overlay is hidden for a cover, and the fallback below shows it again if
                // nothing was loaded. For example, with both URLs set, count is 2 and a draw of 1
                // loads altBannerUrl.
                overlay.setVisibility(View.GONE);
                // Gives 0 to count - 1. With count 1 bannerUrl is always used. With only
                // altBannerUrl set, a draw of 0 finds nothing and drops to the fallback.
                int pick = new Random().nextInt(count);
                switch (pick) {
                    case 0:
                        if (item.bannerUrl != null && !item.bannerUrl.equals("")) {
                            Glide.with(context.getApplicationContext()).load(item.bannerUrl).placeholder(R.drawable.bgads).into(backgroundView);
                            backgroundLoaded = true;
                        }
                        break;
                    case 1:
                        if (item.altBannerUrl != null && !item.altBannerUrl.equals("")) {
                            Glide.with(context.getApplicationContext()).load(item.altBannerUrl).placeholder(R.drawable.bgads).into(backgroundView);
                            backgroundLoaded = true;
                        }
                        break;
                }
            }

            // Fall back to the icon when the picked cover is missing.
            if (!backgroundLoaded) {
                // The icon fills the background under a visible overlay. If iconUrl is empty too,
                // only the overlay changes.
                overlay.setVisibility(View.VISIBLE);
                if (item.iconUrl != null && !item.iconUrl.equals("")) {
                    Glide.with(context.getApplicationContext()).load(item.iconUrl).placeholder(R.drawable.bgads).into(backgroundView);
                }
            }

        }


        if (nameView != null) {
            // title must not be null. replace drops every occurrence, so "focus Editor" becomes "
            // Editor".
            nameView.setText(item.title.replace("focus", ""));
        }

        LinearLayout btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new ActionClickListener5(0, this));
        setCanceledOnTouchOutside(true);
    }

}
