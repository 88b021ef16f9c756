package identity;

/**
 * The connection callback of an OAID bind task: told when the vendor service cannot be bound,
 * or when it goes away.
 */
public interface OaidBackend {
    void onConnectionFailed(Exception error);

    void clearCallback();
}
