package app.safe.error;

/**
 * SafeException's String constructor also passes this message to NativeSafeLogger.error.
 */
public class SafeConfigException extends SafeException {
    public SafeConfigException(String s) {
        super(s);
    }
}
