package app.dialog;

/**
 * The prompt AdLoadListener answers: acceptance runs its host's callback.
 */
public final class ConfirmPrompt {
    public Host host;

    public static final class Host {
        public Runnable callback;
    }
}
