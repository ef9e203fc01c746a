/*
 * Safe error whose constructors differ only in logging: the Logger forms log to the given logger,
 * the String-only form logs to the NativeSafe logger, and the rest log nothing.
 */
package app.safe.error;

import app.bw.error.BlackWhiteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SafeException extends BlackWhiteException {

    private static final String NATIVE_SAFE_LOGGER_NAME = "NativeSafe";
    /**
     * Shared by every construction through SafeException(String), including any subclass passing
     * only a message.
     */
    private static final Logger NativeSafeLogger = LoggerFactory.getLogger(NATIVE_SAFE_LOGGER_NAME);

    public SafeException(Logger logger, String message) {
        super(message);
        logger.error(message);
    }
    public SafeException(Logger logger, String message, Exception cause) {
        super(message, cause);
        logger.error(message);
    }
    public SafeException() {
    }
    public SafeException(String message) {
        super(message);
        NativeSafeLogger.error(message);
    }
    /**
     * Throwable sets the message to cause.toString(), or null when cause is null.
     */
    public SafeException(Exception cause) {
        super(cause);
    }
    public SafeException(String message, Throwable cause) {
        super(message, cause);
    }

}
