package app.gallery;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * OnCompleteListener that launches the in-app review flow after ReviewInfo is obtained.
 * Chains through to success/failure/completion handlers.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {

    public final ReviewManager reviewManager;
    public final Activity activity;

    public ReviewFlowListener(ReviewManager reviewManager, Activity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // A failed ReviewInfo request ends here: nothing is launched and no handlers are attached.
        if (task.isSuccessful()) {
            // The review flow runs in Play's own screen; its task gets a success, a failure and a
            // completion listener.
            reviewManager.launchReviewFlow(activity, task.getResult())
                    .addOnSuccessListener(v -> { })
                    .addOnFailureListener(e -> { })
                    .addOnCompleteListener(t -> { });
        }
    }
}
