package app.safe.error;

/**
 * Chained timeout error; the message also goes to the NativeSafe logger.
 */
public class SafeTimeoutException extends SafeChainedException{
    public SafeTimeoutException(String s) {
        super(s);
    }
}
