package androidx.lifecycle;

/**
 * The process-wide lifecycle (lifecycle-process's ProcessLifecycleOwner under an R8 name): a
 * started-screen count, a resumed-screen count, whether pause and stop were dispatched, and the
 * registry that events are dispatched to.
 */
public class ProcessLifecycleState implements LifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
