package trace;

/** The id a trace record is filed under. */
public final class TraceId {
    public final String id;

    public TraceId(String id) {
        this.id = id;
    }
}
