package app.errors;

/**
 * Checked exception carrying a message.
 */
public final class FormatException extends Exception {
    public FormatException(final String message) {
        super(message);
    }
}
