package app.gallery;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.internal.ads.a12;
import com.google.android.gms.internal.ads.bb;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.next.main.NE_ResuitActivity;

import app.review.ReviewManager;
import app.review.ReviewResultReceiver;
import app.task.OnCompleteHandler;
import app.task.OnFailureHandler;
import app.task.OnSuccessHandler;
import app.task.Task;
import app.task.TaskCompleteListener;
import app.task.TaskCompletionSource;
import app.task.TaskExecutor;
import app.task.TaskExecutors;
import app.task.TaskListener;

/**
 * TaskCompleteListener that launches the in-app review flow after ReviewInfo is obtained.
 * Chains through to success/failure/completion handlers.
 */
public final class ReviewFlowListener implements TaskCompleteListener {

    public final ReviewManager reviewManager;
    public final Activity activity;

    public ReviewFlowListener(ReviewManager reviewManager, Activity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        int resultCode = NE_ResuitActivity.DEFAULT_CODE;
        // A failed ReviewInfo request ends here: nothing is launched and no handlers are attached.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            ReviewManager manager = reviewManager;

            Task activityTask;
            // When c() is true no screen is started. Instead a task is built already complete with
            // a null result, so the handlers below still run.
            if (reviewInfo.c()) {
                // Complete the task at once with a null result
                activityTask = new Task<>();
                // Completion is set under the task's lock. A second completion throws, so the task
                // completes only once.
                synchronized (activityTask.lock) {
                    if (activityTask.complete) {
                        throw new IllegalStateException("Task is already complete");
                    }
                    activityTask.complete = true;
                    activityTask.result = null;
                }
                // Listeners are flushed outside the lock.
                activityTask.listeners.flush(activityTask);
            } else {
                Activity currentActivity = activity;
                // The review flow runs in PlayCoreDialogWrapperActivity. Its result receiver holds
                // manager.handler and taskCompletionSource, whose task becomes activityTask.
                Intent intent = new Intent(currentActivity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.a());
                // The launched activity receives the caller's current system UI visibility flags.
                intent.putExtra("window_flags", currentActivity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                intent.putExtra("result_receiver", new ReviewResultReceiver(manager.handler, taskCompletionSource));
                currentActivity.startActivity(intent);
                activityTask = taskCompletionSource.task;
            }

            TaskListener taskListener = new TaskListener();
            TaskExecutor taskExecutor = TaskExecutors.MAIN_THREAD;
            OnSuccessHandler handler = new OnSuccessHandler(taskExecutor, taskListener);
            // notifyIfComplete follows each add, so a task that already finished, as in the c()
            // branch, still reaches handlers added later. All three handlers run on the
            // main-thread executor.
            activityTask.listeners.add(handler);
            activityTask.notifyIfComplete();

            bb bbVar = new bb();
            OnFailureHandler failureHandler = new OnFailureHandler(taskExecutor, bbVar);
            activityTask.listeners.add(failureHandler);
            activityTask.notifyIfComplete();

            a12 a12Var = new a12();
            OnCompleteHandler completeHandler = new OnCompleteHandler(taskExecutor, a12Var);
            activityTask.listeners.add(completeHandler);
            activityTask.notifyIfComplete();
        }
    }
}
