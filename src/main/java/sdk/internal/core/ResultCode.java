/*
 * Fixed catalogue of SDK outcomes: each constant carries a code string and a label string, both
 * set once by the constructor and read back through getCode and getLabel. Codes repeat across
 * constants (RC_00_OK and RC_00_NOT_REGISTERED both give "00"), so a caller that compares only
 * getCode treats them as one outcome. The label differs for each of the 36 constants and is what
 * tells them apart.
 */
package sdk.internal.core;

/**
 * The SDK's own result codes: the numeric (or AF_nn) code and its label, named RC_code_label.
 */
public enum ResultCode {
    /**
     * The "00" group puts OK together with three other labels, so a check on getCode for "00"
     * alone accepts ALREADY_INITIALIZED, ALREADY_REGISTERED and NOT_REGISTERED the same as OK.
     */
    RC_00_ALREADY_INITIALIZED("00", "ALREADY_INITIALIZED"),
    RC_00_ALREADY_REGISTERED("00", "ALREADY_REGISTERED"),
    RC_00_NOT_REGISTERED("00", "NOT_REGISTERED"),
    RC_00_OK("00", "OK"),
    RC_16_NO_PROFILES("16", "NO_PROFILES"),
    RC_81_DECRYPTION_FAILURE("81", "DECRYPTION_FAILURE"),
    RC_81_MIGRATION_FAILURE("81", "MIGRATION_FAILURE"),
    RC_81_SAFE_FAILED("81", "SAFE_FAILED"),
    RC_91_NETWORK("91", "NETWORK"),
    RC_99_INVALID_COUNT("99", "INVALID_COUNT"),
    RC_99_KO("99", "KO"),
    RC_99_MISSING_TRANSACTION_ID("99", "MISSING_TRANSACTION_ID"),
    RC_99_NULL_DATA("99", "NULL_DATA"),
    /**
     * Codes from here on carry the AF_ prefix, so the code strings cannot all be parsed as
     * integers.
     */
    RC_AF_01_MISSING_DEPENDENCY("AF_01", "MISSING_DEPENDENCY"),
    RC_AF_01_NO_BLUETOOTH("AF_01", "NO_BLUETOOTH"),
    RC_AF_01_OS_TOO_OLD("AF_01", "OS_TOO_OLD"),
    RC_AF_01_PERMISSION_NOT_GRANTED("AF_01", "PERMISSION_NOT_GRANTED"),
    RC_AF_02_BLUETOOTH_NOT_ENABLED("AF_02", "BLUETOOTH_NOT_ENABLED"),
    RC_AF_02_TOKEN_NOT_ENROLLED("AF_02", "TOKEN_NOT_ENROLLED"),
    RC_AF_02_TOKEN_NOT_PAIRED("AF_02", "TOKEN_NOT_PAIRED"),
    RC_AF_02_TOKEN_UNAVAILABLE("AF_02", "TOKEN_UNAVAILABLE"),
    RC_AF_05_ANDROID_ERROR("AF_05", "ANDROID_ERROR"),
    RC_AF_05_API("AF_05", "API"),
    RC_AF_05_BAD_REQUEST("AF_05", "BAD_REQUEST"),
    RC_AF_05_BUSY("AF_05", "BUSY"),
    RC_AF_05_CANCELED("AF_05", "CANCELED"),
    RC_AF_05_CHALLENGE("AF_05", "CHALLENGE"),
    RC_AF_05_CHIP("AF_05", "CHIP"),
    RC_AF_05_KEY_ID("AF_05", "KEY_ID"),
    RC_AF_05_NAME("AF_05", "NAME"),
    RC_AF_05_NO_DEVICE_BOUND("AF_05", "NO_DEVICE_BOUND"),
    RC_AF_05_OTHER("AF_05", "OTHER"),
    RC_AF_05_TIMEOUT("AF_05", "TIMEOUT"),
    RC_AF_05_UNKNOWN("AF_05", "UNKNOWN"),
    RC_AF_05_UNSUPPORTED("AF_05", "UNSUPPORTED"),
    RC_AF_05_UNUSABLE("AF_05", "UNUSABLE");

    /**
     * Code and label are final and assigned only in the constructor, so each constant's pair never
     * changes.
     */
    private final String code;
    private final String label;

    ResultCode(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
