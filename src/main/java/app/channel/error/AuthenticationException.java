/*
 * Authentication error that extends SecureException directly, outside the SecureChannelException
 * branch.
 */
package app.channel.error;

public class AuthenticationException extends SecureException {

    public AuthenticationException(String s) { super("Failed Authentication " + s); }

}
