/*
 * Connects one activity to the Dimens.Callback interface and picks its behavior by kind. proceed
 * sends kind 0 to MultiChoiceActivity.loadImages and every other kind to NE_MainActivity.proceed.
 * onReady acts only for kind 1: it finds the blur screen's banner view, stores it in bannerAd and
 * starts a load with a BannerAdListener3 attached.
 */
package app.gallery;

import android.app.Activity;

import app.ads.Dimens;
import com.next.ads.BannerNE;
import com.next.main.NE_BlurActivity;
import com.next.main.NE_GridFrameActivity;
import com.next.main.NE_MainActivity;
import com.next.womendayphotoframes.R;

public final class ActivityCallback implements Dimens.Callback {
    public final Activity activity;
    public final int kind;

    public ActivityCallback(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * The kind given at construction must match the activity's class, or the cast in either branch
     * throws ClassCastException.
     */
    public final void proceed() {
        int kind = this.kind;
        Activity activity = this.activity;
        switch (kind) {
            case 0: {
                ((MultiChoiceActivity) activity).loadImages();
                return;
            }
            default: {
                ((NE_MainActivity) activity).proceed();
                return;
            }
        }
    }

    @Override
    public final void onReady() {
        int kind = this.kind;
        Activity activity = this.activity;
        switch (kind) {
            case 1: {
                // If the layout has no bannerView, bannerAd is set to null and no load starts.
                NE_BlurActivity blurActivity = (NE_BlurActivity) activity;
                BannerNE bannerNE = blurActivity.findViewById(R.id.bannerView);
                blurActivity.bannerAd = bannerNE;
                if (bannerNE != null) {
                    bannerNE.setReadyListener(new BannerAdListener3(blurActivity));
                    blurActivity.bannerAd.load();
                }
                return;
            }
            default: {
                // Any kind other than 1 only casts to NE_GridFrameActivity, which throws for any
                // other activity class.
                NE_GridFrameActivity gridFrameActivity = (NE_GridFrameActivity) activity;
            }
        }
    }
}
