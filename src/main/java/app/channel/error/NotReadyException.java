/*
 * Not-ready channel error; s follows a fixed prefix ending in a space.
 */
package app.channel.error;

public class NotReadyException extends SecureChannelException {

    public NotReadyException(String s) { super("The secure channel is not ready " + s); }

}
