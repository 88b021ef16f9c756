package oaid.callback;

/**
 * Raised when a vendor's OAID back end cannot give an OAID.
 */
public class OaidException extends RuntimeException {

    public OaidException(String message) {
        super(message);
    }
}
