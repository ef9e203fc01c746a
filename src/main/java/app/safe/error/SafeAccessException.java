/*
 * Chained safe error; its message also reaches the NativeSafe logger via SafeException(String).
 */
package app.safe.error;

public class SafeAccessException extends SafeChainedException{
    public SafeAccessException(String s) {
        super(s);
    }
}
