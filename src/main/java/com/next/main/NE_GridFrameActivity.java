/*
 * A count button starts the multi-picker for that number of photos. When the picker returns, its
 * paths and the count go to NE_GridActivity with frame id -1. slots carries the count from the
 * click to the result.
 */
package com.next.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.next.womendayphotoframes.R;

import app.ads.Dimens;
import app.gallery.ActivityCallback;
import app.gallery.MultiChoiceActivity;

/**
 * Entry of the grid collage: the number of photos is chosen, they are picked, and the collage
 * screen opens on a random template for that count.
 */
public class NE_GridFrameActivity extends Activity {
    public int slots = 2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridframe);
        Dimens.init(this, new ActivityCallback(this, 2));
    }

    /**
     * A count button's tag holds its number of photos.
     */
    public void onCountClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
        // For example, the tag "4" sets slots to 4; a tag that is missing or not a number throws.
        slots = Integer.parseInt((String) view.getTag());
        Intent intent = new Intent(this, MultiChoiceActivity.class);
        intent.setAction("at.ACTION_PICK");
        intent.putExtra("KEY_NUMBER_PHOTO", slots);
        intent.putExtra("KEY_FIXMAX", true);
        // 170 is matched again in onActivityResult to recognise the picker's answer.
        startActivityForResult(intent, 170);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves this screen as it is.
        if (requestCode == 170 && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, NE_GridActivity.class);
            intent.putExtra("NUMBER_SLOTS", slots);
            intent.putExtra("IDFRAME", -1);
            // The picker's all_path string array is passed on unchanged as LISTPHOTO.
            intent.putExtra("LISTPHOTO", data.getStringArrayExtra("all_path"));
            startActivity(intent);
        }
    }
}
