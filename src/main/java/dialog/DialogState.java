package dialog;

/**
 * The no-network dialog of one screen: the activity it covers and whether it is shown.
 */
public final class DialogState {
    public Object activity;
    public boolean shown;
}
