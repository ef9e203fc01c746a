package app.errors3;

import app.notice.Operation;

import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;

public final class HighLevelCodeError extends BaseCodeError {

    public String detail;
    public CodeErrorHighLevel codeError;

    /**
     * <p>Constructor for HighLevelCodeError.</p>
     *
     * @param message a {@link java.lang.String} object.
     * @param operation a {@link app.notice.Operation} object.
     * @param codeError a {@link com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel} object.
     */
    public HighLevelCodeError(String message, Operation operation, CodeErrorHighLevel codeError) {
        super(message, operation);
        this.detail = operation.getLabel();
        this.codeError = codeError;
    }

    /**
     * <p>Getter for the field <code>codeError</code>.</p>
     *
     * @return a {@link com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel} object.
     */
    public CodeErrorHighLevel getCodeError() {
        return codeError;
    }

    /**
     * <p>Getter for the field <code>detail</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getDetail() {
        return detail;
    }
}
