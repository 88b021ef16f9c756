// Stand-in for the Alipay SDK's pay-entrance activity state (an internal class under another name).
package event;

public final class ActivityEvent {
    public boolean created;
    public boolean notified;
}
