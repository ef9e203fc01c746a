/*
 * Operation error whose message is s behind a fixed "operation invalid: " prefix.
 */
package app.channel.error;

public class InvalidOperationException extends SecureChannelException {

    public InvalidOperationException(String s) { super("operation invalid: " + s); }

}
