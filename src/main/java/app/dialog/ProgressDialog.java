package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.next.womendayphotoframes.R;

import app.util.DialogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * Progress dialog
 */
public final class ProgressDialog extends Dialog {
    public TextView percentView;
    /**
     * This is a delay in milliseconds.
     */
    public final int delayMs = 2200;

    /**
     * Create a progress dialog with the default theme.
     */
    public ProgressDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
    }

    /**
     * Inflate the progress layout, start the spin animation and the background work.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogne_progress_main);
        // percentView must be set before the background work starts, because ActionRunnable kind 0
        // writes "100%" to it.
        percentView = findViewById(R.id.textView1);
        ((ImageView) findViewById(R.id.progressBar1)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.xoay306b));
        DialogUtils.setupWindow(this);
        // Outside touches don't close it. ActionRunnable kind 0 dismisses it after setting 100%.
        setCanceledOnTouchOutside(false);

        // The work runs on its own thread. The main-looper Handler is passed so UI updates can be
        // posted back to the UI thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new BackgroundRunnable(this, 0, new Handler(Looper.getMainLooper())));
        // Shutting down lets the task finish, then ends the thread.
        executor.shutdown();
    }
}
