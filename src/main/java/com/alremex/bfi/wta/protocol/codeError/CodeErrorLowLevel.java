package com.alremex.bfi.wta.protocol.codeError;

/**
 * Result codes of the secure element layer (SEAResponse and server returnCode success).
 */
public enum CodeErrorLowLevel {
    OK("00"),
    ERROR_INIT_CIPHER("01");

    private final String value;

    CodeErrorLowLevel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
