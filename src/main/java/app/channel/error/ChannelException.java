/*
 * Subtype of SecureException, not SecureChannelException, carrying s as its message.
 */
package app.channel.error;

public class ChannelException extends SecureException {
    public ChannelException(String s) {
        super(s);
    }
}
