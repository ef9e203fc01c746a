/*
 * Chained safe error; only the String form logs to NativeSafe, since SafeException(String,
 * Throwable) does not log.
 */
package app.safe.error;

public class SafeCauseException extends SafeChainedException{
    public SafeCauseException(String s) {
        super(s);
    }

    public SafeCauseException(String message, Throwable cause) {
        super(message, cause);
    }
}
