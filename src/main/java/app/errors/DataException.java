package app.errors;

/**
 * Checked exception thrown by the storage readers when no file is given.
 */
public final class DataException extends Exception {
    public DataException(final String message) {
        super(message);
    }
}
