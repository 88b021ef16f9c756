package androidx.fragment.app;

/**
 * A fragment manager's owner (under its compiled name); only passed along.
 */
public class FragmentManagerOwner {
}
