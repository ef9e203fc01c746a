package app.safe.error;

/**
 * Certificate safe error; its message is logged to NativeSafe when built.
 */
public class SafeCertException extends SafeException {

    public SafeCertException(String s) {
        super(s);
    }

}
