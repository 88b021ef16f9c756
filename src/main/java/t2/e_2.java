package t2;

/**
 * A suspend call's outcome in its boxed form, as GetResultContinuation hands it on (kotlin.Result
 * boxes the same way, but Java code cannot construct it).
 */
public final class e_2 {
    public final Object value;

    public e_2(Object value) {
        this.value = value;
    }
}
