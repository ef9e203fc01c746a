package app.safe.error;

import app.bw.error.BlackWhiteException;

import i.b.b;
import i.b.c_2;

public class SafeException extends BlackWhiteException {

    private static final String NATIVE_SAFE_LOGGER_NAME = "NativeSafe";
    /**
     * This static logger is used only by the String-only constructor, and the other constructors
     * skip it.
     */
    private static final b NativeSafeLogger = c_2.e(NATIVE_SAFE_LOGGER_NAME);

    /**
     * This takes an explicit logger, so a null logger throws NullPointerException after the
     * message is set.
     */
    public SafeException(b logger, String message) {
        super(message);
        logger.a(message);
    }
    public SafeException(b logger, String message, Exception cause) {
        super(message, cause);
        logger.a(message);
    }
    public SafeException() {
    }
    public SafeException(String message) {
        super(message);
        NativeSafeLogger.a(message);
    }
    public SafeException(Exception cause) {
        super(cause);
    }
    public SafeException(String message, Throwable cause) {
        super(message, cause);
    }

}
