/*
 * SecureChannelException subtype that keeps s exactly as the message.
 */
package app.channel.error;

public class ChannelFailure extends SecureChannelException {
    public ChannelFailure(String s) {
        super(s);
    }
}
