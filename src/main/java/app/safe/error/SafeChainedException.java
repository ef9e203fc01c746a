/*
 * Safe error layer for the Access, Cause and Timeout errors; the String form logs, the cause form
 * does not.
 */
package app.safe.error;

public class SafeChainedException extends SafeException {
    public SafeChainedException(String s) {
        super(s);
    }

    public SafeChainedException(String message, Throwable cause) {
        super(message, cause);
    }
}
