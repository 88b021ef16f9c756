package app.store;

import androidx.lifecycle.ViewModel;

/**
 * A ViewModel that keeps values in memory for its owner's lifetime.
 */
public final class MemoryStore extends ViewModel {
}
