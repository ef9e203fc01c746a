/*
 * Base of most channel errors, forwarding a message and an optional cause to SecureException.
 */
package app.channel.error;

public class SecureChannelException extends SecureException {
    public SecureChannelException(String s) {
        super(s);
    }

    public SecureChannelException(String message, Throwable cause) {
        super(message, cause);
    }

}
