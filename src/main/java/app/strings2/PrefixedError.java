package app.strings2;

/** Token factor unavailable; the message tells why. */
public class PrefixedError extends RuntimeException {
    public PrefixedError(String message) {
        super(message);
    }
}
