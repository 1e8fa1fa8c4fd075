/*
 * Bridges a confirm dialog to its owner. Only acceptance does anything: it runs the callback held
 * by owner.host, and the other five outcomes are ignored.
 */
package app.dialog;

public final class AdLoadListener implements ConfirmDialog2.ConfirmListener {
    public final ConfirmPrompt owner;

    public AdLoadListener(ConfirmPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void onAccepted() {
        owner.host.callback.run();
    }

    @Override
    public void onConfirmed() {
    }

    @Override
    public void onRejected() {
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onExtra() {
    }
}
