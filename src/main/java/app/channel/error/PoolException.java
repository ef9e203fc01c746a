/*
 * Pool error; its fixed prefix starts with a space, so messages begin with one.
 */
package app.channel.error;

public class PoolException extends SecureChannelException {

    public PoolException(String s) { super(" Secure channel pool error: " + s); }

}
