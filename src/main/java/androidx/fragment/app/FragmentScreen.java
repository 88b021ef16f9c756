package androidx.fragment.app;

/**
 * A screen on the {@link androidx.activity.PlatformBackActivity} base (an R8 name that no library serves).
 */
public class FragmentScreen extends androidx.activity.PlatformBackActivity {
}
