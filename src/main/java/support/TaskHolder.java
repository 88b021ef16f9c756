package support;

/**
 * A task's result holder. Kind 9 is the result callback of an OAID bind task (owner is the
 * SwitchRunnable that binds): invoke() marks the bind finished, connected or failed, and wakes
 * whoever waits in await. Other kinds only carry a value.
 */
public final class TaskHolder {
    public final Object owner;
    public final int kind;
    public Object value;
    private boolean finished;

    public TaskHolder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public synchronized void invoke() {
        finished = true;
        notifyAll();
    }

    /** Waits up to millis for invoke(); true when it has been called. */
    public synchronized boolean await(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        long left = millis;
        while (!finished && left > 0) {
            wait(left);
            left = end - System.currentTimeMillis();
        }
        return finished;
    }
}
