package androidx.lifecycle;

/**
 * The process-wide lifecycle (lifecycle-process's ProcessLifecycleOwner under an R8 name): a
 * started-screen count (a), a resumed-screen count (b), whether pause (c) and stop (d) were
 * dispatched, and the registry (f) that e dispatches an event to.
 */
public class z_2 implements LifecycleOwner {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final Registry f = new Registry(this);

    @Override
    public Lifecycle getLifecycle() {
        return f;
    }

    public static final class Registry extends LifecycleRegistry {
        Registry(LifecycleOwner owner) {
            super(owner);
        }

        public void e(Lifecycle.Event event) {
            handleLifecycleEvent(event);
        }
    }
}
