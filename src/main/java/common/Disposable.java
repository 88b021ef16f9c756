package common;

/**
 * A step prepared on demand.
 */
public interface Disposable {
    void prepare();
}
