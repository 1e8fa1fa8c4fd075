/*
 * A rating dialog with five star buttons and a title built from the app name. Stars one to three
 * share one listener and stars four and five share another, both created with code 2 and this
 * dialog as target. The fifth star pulses with a repeating scale animation.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.next.womendayphotoframes.R;

import app.util.DialogUtils;

public final class RateDialog extends Dialog {
    public final Activity activity;

    public RateDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogne_rate);
        DialogUtils.setupWindow(this);
        setCanceledOnTouchOutside(true);

        Button star1 = findViewById(R.id.s1);
        Button star2 = findViewById(R.id.s2);
        Button star3 = findViewById(R.id.s3);
        Button star4 = findViewById(R.id.s4);
        Button star5 = findViewById(R.id.s5);
        Context context = this.activity;
        // Only the fifth star is animated.
        star5.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_out_repeat));

        // One instance each is shared by several buttons, so these listeners must not keep
        // per-button state.
        DialogClickListener lowRatingClick = new DialogClickListener(2, this);
        DialogActionListener highRatingClick = new DialogActionListener(this, 2);

        star1.setOnClickListener(lowRatingClick);
        star2.setOnClickListener(lowRatingClick);
        star3.setOnClickListener(lowRatingClick);
        // The split is fixed: four and five stars go to the second listener, one to three to the
        // first.
        star4.setOnClickListener(highRatingClick);
        star5.setOnClickListener(highRatingClick);

        ((TextView) findViewById(R.id.title)).setText("Love " + context.getString(R.string.app_name));
    }
}
