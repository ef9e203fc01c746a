package app.errors3;

import app.notice.Operation;

public final class TextCodeError extends BaseCodeError {

    public String text;

    /**
     * <p>Constructor for TextCodeError.</p>
     *
     * @param message a {@link java.lang.String} object.
     * @param operation a {@link app.notice.Operation} object.
     * @param text a {@link java.lang.String} object.
     */
    public TextCodeError(final String message, final Operation operation, final String text) {
        super(message, operation);
        this.text = text;
    }

    /**
     * <p>Getter for the field <code>text</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getText() {
        return text;
    }

}
