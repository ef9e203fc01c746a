/*
 * Encoding error; the String form appends s to the prefix, the Throwable form keeps only the
 * prefix plus the cause.
 */
package app.channel.error;

public class EncodingException extends SecureChannelException {

    public EncodingException(String s) { super("Encoding error: " + s); }

    public EncodingException(Throwable throwable) { super("Encoding error: ", throwable); }
}
