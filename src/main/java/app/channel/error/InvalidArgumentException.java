/*
 * Invalid-argument error; the two-argument form builds its text, for example ("open", "42") gives
 * "open: The argument 42 is invalid", while the one-argument form uses token as is.
 */
package app.channel.error;

public class InvalidArgumentException extends SecureChannelException {

    public InvalidArgumentException(String token) { super(token); }

    public InvalidArgumentException(String command, String argument) {
        this(String.format("%s: The argument %s is invalid", command, argument));
    }
}
