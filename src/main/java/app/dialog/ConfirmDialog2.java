package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.github.nikartm.button.FitButton;
import com.next.womendayphotoframes.R;

import app.util.DialogUtils;
import util.ViewUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Confirmation dialog with an optional remember checkbox and a loader shown before confirming.
public final class ConfirmDialog2 extends Dialog {
    public final Activity activity;
    public Animation loadAnimation;
    public View loaderView;
    public final ConfirmListener listener;
    /**
     * -1 keeps the text set in the layout. For positiveResId and negativeResId, -2 hides that
     * button instead.
     */
    public int titleResId = -1;
    public int messageResId = -1;
    public int positiveResId = -1;
    public int negativeResId = -1;
    /**
     * These are boxed Booleans that onCreate and handlePositiveClick unbox, so setting any of them
     * to null throws a NullPointerException there.
     */
    public Boolean showClose;
    public final Boolean leftAligned;
    public Boolean showRemember;
    public Boolean rememberChecked;

    /**
     * Callback interface for confirm dialog user actions.
     */
    public interface ConfirmListener {
        void onAccepted();

        void onDismissed();

        void onConfirmed();

        void onExtra();

        void onRejected();

        /**
         * Called when the dialog is cancelled.
         */
        void onCancel();

        /**
         * The loader variant's background work, run off the main thread before onConfirmed.
         */
        default void process() {
        }

        default void refresh() {
        }
    }

    /**
     * Create a standard confirm dialog.
     */
    public ConfirmDialog2(Activity activity, ConfirmListener listener) {
        super(activity, R.style.DialogTheme);
        showClose = Boolean.TRUE;
        leftAligned = Boolean.FALSE;
        showRemember = Boolean.FALSE;
        // rememberChecked starts FALSE here, so a positive click confirms at once without showing
        // the loader.
        rememberChecked = showRemember;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Create a confirm dialog whose positive action shows the loader before confirming.
     */
    public ConfirmDialog2(Activity activity, ConfirmListener listener, int dialogLayoutId) {
        super(activity, R.style.DialogTheme);
        showClose = Boolean.TRUE;
        leftAligned = Boolean.FALSE;
        showRemember = leftAligned;
        rememberChecked = leftAligned;
        this.activity = activity;
        this.listener = listener;
        showRemember = leftAligned;
        // This constructor sets rememberChecked to TRUE, so a positive click shows the loader and
        // confirms from the background path instead of at once.
        rememberChecked = Boolean.TRUE;
    }

    /**
     * Hide dialog and notify cancel listener.
     */
    @Override
    public final void cancel() {
        // The listener hears onCancel before the dialog is hidden. The listener must be non-null,
        // or cancel throws before hiding.
        listener.onCancel();
        super.cancel();
    }

    /**
     * Hide the dialog.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
    }

    /**
     * Initialize views, apply theme, and wire click actions.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogne_confirm);
        DialogUtils.setupWindow(this);
        TextView dialogTextView = findViewById(R.id.dialog_content);
        TextView dialogTitleView = findViewById(R.id.dialog_title);
        FitButton positiveButton = findViewById(R.id.dialog_positive);
        FitButton negativeButton = findViewById(R.id.dialog_negative);
        Button closeButton = findViewById(R.id.dialog_close);
        loaderView = findViewById(R.id.viewLoader_DialogConfirm);
        loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.loadsound);
        // The remember checkbox is wired only when showRemember is set. Otherwise it stays as the
        // layout declares it.
        if (showRemember) {
            CheckBox rememberCheckBox = findViewById(R.id.ckbRemember);
            ViewUtils.setVisibility(rememberCheckBox, View.VISIBLE);
            rememberCheckBox.setOnCheckedChangeListener(new CheckedToggleListener(this));
        }
        if (leftAligned) {
            dialogTextView.setGravity(Gravity.LEFT);
        }
        if (titleResId != -1) {
            dialogTitleView.setText(titleResId);
        }
        if (messageResId != -1) {
            dialogTextView.setText(messageResId);
        }
        // -2 hides the button and leaves it without a click listener. -1 keeps the layout label
        // but still wires the click.
        if (positiveResId != -2) {
            if (positiveResId != -1) {
                positiveButton.setText(positiveResId);
            }
            positiveButton.setOnClickListener(new ClickActionListener(this, 0, positiveButton));
        } else {
            ViewUtils.setVisibility(positiveButton, View.GONE);
        }
        if (negativeResId != -2) {
            if (negativeResId != -1) {
                negativeButton.setText(negativeResId);
            }
            negativeButton.setOnClickListener(new DialogClickListener(0, this));
        } else {
            ViewUtils.setVisibility(negativeButton, View.GONE);
        }
        if (showClose) {
            closeButton.setOnClickListener(new DialogActionListener(this, 0));
        } else {
            ViewUtils.setVisibility(closeButton, View.GONE);
        }
        // Touching outside goes through cancel(), so onCancel fires for it too.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Override title resource before showing.
     */
    @Override
    public final void setTitle(int resId) {
        // This only stores the id, which onCreate applies. Set it before the dialog is first
        // shown.
        titleResId = resId;
    }

    /**
     * Hide the loader, re-enable the button and finish with the confirm callback.
     */
    public static void finishLoading(ConfirmDialog2 dialog, FitButton button) {
        // INVISIBLE hides the loader but keeps its layout space.
        ViewUtils.setVisibility(dialog.loaderView, View.INVISIBLE);
        dialog.loaderView.clearAnimation();
        button.setEnabled(true);
        // onConfirmed runs before dismiss, while the dialog is still showing.
        dialog.listener.onConfirmed();
        dialog.dismiss();
    }

    /**
     * Positive action: either start the loader in the background or confirm right away.
     */
    public static void handlePositiveClick(ConfirmDialog2 dialog, FitButton button) {
        // rememberChecked is unboxed here and must not be null.
        if (dialog.rememberChecked) {
            ViewUtils.setVisibility(dialog.loaderView, View.VISIBLE);
            dialog.loaderView.startAnimation(dialog.loadAnimation);
            // The button stays disabled until finishLoading re-enables it, so repeated taps cannot
            // start more background work.
            button.setEnabled(false);
            // Each loading click gets its own single-thread executor, shut down once its task is
            // in. The Handler on the main looper lets work posted through it run on the UI thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(new PhotoLoadRunnable(dialog, handler, button, 0));
            executor.shutdown();
        } else {
            dialog.listener.onConfirmed();
            dialog.dismiss();
        }
    }

    /**
     * Negative action. The listener is notified before the dialog is dismissed.
     */
    public static void notifyRejected(ConfirmDialog2 dialog) {
        dialog.listener.onRejected();
        dialog.dismiss();
    }

    public static void notifyDismissed(ConfirmDialog2 dialog) {
        dialog.listener.onDismissed();
        dialog.dismiss();
    }
}
