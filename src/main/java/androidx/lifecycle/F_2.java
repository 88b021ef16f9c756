package androidx.lifecycle;

/**
 * A ViewModel factory (ViewModelProvider.Factory under its compiled name).
 */
public interface F_2 {
    ViewModel a(Class modelClass);
}
