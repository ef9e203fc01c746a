package app.strings2;

/** Token factor unavailable; the message tells why. */
public class DecodedMessageError extends RuntimeException {
    public DecodedMessageError(String message) {
        super(message);
    }
}
