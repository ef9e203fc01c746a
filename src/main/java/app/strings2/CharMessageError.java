package app.strings2;

/** Token factor unavailable; the message tells why. */
public class CharMessageError extends RuntimeException {
    public CharMessageError(String message) {
        super(message);
    }
}
