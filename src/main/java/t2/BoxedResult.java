package t2;

/**
 * A suspend call's outcome in its boxed form, as GetResultContinuation hands it on (kotlin.Result
 * boxes the same way, but Java code cannot construct it).
 */
public final class BoxedResult {
    public final Object value;

    public BoxedResult(Object value) {
        this.value = value;
    }
}
