package app.safe.error;

/**
 * Key safe error; building it logs its message to NativeSafe.
 */
public class SafeKeyException extends SafeException {

    public SafeKeyException(String s) {
        super(s);
    }

}
