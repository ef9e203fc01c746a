/*
 * Checked exception that stores a reason string in a public field.
 */
package app.error;

public final class MessageException extends Exception {
    public String reason;

    public MessageException(String reason) {
        this.reason = reason;
    }
}
