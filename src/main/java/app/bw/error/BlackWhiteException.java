/*
 * Checked base exception for the black and white errors; each of its four constructors only
 * forwards message and cause to Exception.
 */
package app.bw.error;

public class BlackWhiteException extends Exception {
    public BlackWhiteException() {
    }

    public BlackWhiteException(String message) {
        super(message);
    }

    public BlackWhiteException(String message, Throwable cause) {
        super(message, cause);
    }

    public BlackWhiteException(Throwable cause) {
        super(cause);
    }
}
