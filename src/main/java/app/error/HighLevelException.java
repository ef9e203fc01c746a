/*
 * Checked exception wrapping one high-level error constant, whose value and tag SdkClient.setError
 * writes into a response.
 */
package app.error;

import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;

public class HighLevelException extends Exception {
    public CodeErrorHighLevel error;

    public HighLevelException(CodeErrorHighLevel error) {
        this.error = error;
    }

    public final CodeErrorHighLevel getError() {
        return this.error;
    }
}
