package androidx.fragment.app;

import androidx.lifecycle.ViewModel;

/**
 * A fragment manager's ViewModel (FragmentManagerViewModel, package-private in the library, under
 * its compiled name): whether it keeps its fragments across configuration changes.
 */
public class FragmentStateViewModel extends ViewModel {
    public final boolean stateAutomaticallySaved;

    public FragmentStateViewModel(boolean stateAutomaticallySaved) {
        this.stateAutomaticallySaved = stateAutomaticallySaved;
    }
}
