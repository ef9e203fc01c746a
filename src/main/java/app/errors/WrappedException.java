package app.errors;

/**
 * Runtime wrapper that preserves the original cause.
 */
public final class WrappedException extends RuntimeException {
    public WrappedException(final Throwable cause) {
        super(cause);
    }
}
