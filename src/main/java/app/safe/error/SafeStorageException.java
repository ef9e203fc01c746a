package app.safe.error;

/**
 * Storage safe error; its message is logged to NativeSafe when built.
 */
public class SafeStorageException extends SafeException {
    public SafeStorageException(String s) {
        super(s);
    }
}
