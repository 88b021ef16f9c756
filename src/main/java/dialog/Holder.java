package dialog;

/**
 * Hands a {@link DialogState} to the runnable that shows its dialog.
 */
public final class Holder {
    public Object state;
}
