/*
 * Channel error whose text is a fixed prefix, ending in a space, followed by s.
 */
package app.channel.error;

public class AlreadyReadyException extends SecureChannelException {

    public AlreadyReadyException(String s) { super("The secure channel is already ready : no handshake is needed " + s); }

}
