package androidx.fragment.app;

import androidx.lifecycle.ViewModel;

/**
 * A fragment manager's ViewModel (FragmentManagerViewModel, package-private in the library, under
 * its compiled name): whether it keeps its fragments across configuration changes.
 */
public class O_2 extends ViewModel {
    public final boolean a;

    public O_2(boolean stateAutomaticallySaved) {
        this.a = stateAutomaticallySaved;
    }
}
