/*
 * Channel error that uses s unchanged as its whole message.
 */
package app.channel.error;

public class ChannelError extends SecureChannelException {

    public ChannelError(String s) {
        super(s);
    }

}
