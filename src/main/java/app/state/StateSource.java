package app.state;

/**
 * Tests a stored value.
 */
public interface StateSource {
    Boolean isStringOrNull(Object value);
}
