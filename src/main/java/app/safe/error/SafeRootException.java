package app.safe.error;

/**
 * Extends Exception directly, so catching BlackWhiteException or SafeException will not catch it.
 */
public class SafeRootException extends Exception {

    public SafeRootException() {
        super();
    }

}
