/*
 * Guards a single callback with this object's monitor: setCallback blocks while busy is set,
 * replaces a callback that differs from the current one, and runs the new one if notified was
 * already set.
 */
package sync;

/**
 * 延迟执行结果的回调.
 */
public final class PendingCallback {

    public Callback callback;

    public boolean notified;

    public boolean busy;

    /**
     * 设置callback. 正忙时先等待; 如果callback有变化且已经通知过, callback会立刻执行.
     *
     * @param callback callback.
     */
    public final void setCallback(Callback callback) {
        boolean execute = false;
        synchronized (this) {
            while (busy) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }
            if (this.callback != callback) {
                this.callback = callback;
                if (notified) {
                    execute = true;
                }
            }
        }
        // The callback is run after the monitor is released, so it does not hold this lock while
        // it executes.
        if (execute) {
            callback.run();
        }
    }

}
