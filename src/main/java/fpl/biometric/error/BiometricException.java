/*
 * Checked exception with a message and an optional low-level error code, which stays null when the
 * one-argument constructor is used.
 */
package fpl.biometric.error;

import com.alremex.bfi.wta.protocol.codeError.CodeErrorLowLevel;

public final class BiometricException extends Exception {

    public CodeErrorLowLevel errorCode;

    public BiometricException(String message) {
        super(message);
    }

    public BiometricException(String message, CodeErrorLowLevel errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

}
