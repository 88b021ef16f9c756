package receiver;

/** A key that ties a receiver to its owner and the kind of events it takes. */
public final class ReceiverKey {
    public final Object owner;
    public final int kind;

    public ReceiverKey(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
