package app.strings2;

/** Token factor unavailable; the message tells why. */
public class ByteMessageError extends RuntimeException {
    public ByteMessageError(String message) {
        super(message);
    }
}
