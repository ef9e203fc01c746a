package app.safe.error;

/**
 * Lock safe error whose message is written to NativeSafe on construction.
 */
public class SafeLockException extends SafeException{
    public SafeLockException(String s) {
        super(s);
    }
}
