/*
 * Internal error; the Throwable form copies cause.getMessage() into its text, so a null cause
 * throws NullPointerException.
 */
package app.channel.error;

public class InternalException extends SecureChannelException {

    public InternalException(String s) { super("Internal error: " + s); }

    public InternalException(Throwable cause) { super("Internal error: " + cause.getMessage(), cause); }

}
