/*
 * Secure error base under BlackWhiteException; every constructor only forwards to it, and both the
 * Exception and Throwable overloads end in the same super(cause).
 */
package app.channel.error;

import app.bw.error.BlackWhiteException;

public class SecureException extends BlackWhiteException {
    public SecureException() {
    }

    public SecureException(String message) {
        super(message);
    }

    /**
     * An argument typed Exception picks this overload, though the result equals the Throwable one.
     */
    public SecureException(Exception e) {
        super(e);
    }

    public SecureException(Throwable throwable) {
        super(throwable);
    }

    public SecureException(String message, Throwable cause) {
        super(message, cause);
    }
}
