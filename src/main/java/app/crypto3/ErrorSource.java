package app.crypto3;

/** Source of a token (Sesame Touch) error, as reported in the SDK's answers. */
public enum ErrorSource {
    ST_OK, ST_NO_DEVICE_BOUND, ST_DEVICE_BUSY, ST_TIMEOUT, ST_CANCELED, ST_ANDROID_ERROR, ST_UNUSABLE,
    ST_UNSUPPORTED, ST_BAD_REQUEST, ST_OTHER, ST_BAD_CHALLENGE, ST_BAD_KEY_ID, ST_BAD_API, ST_CHIP,
    ST_BAD_NAME, ST_UNKNOWN;

    public static ErrorSource fromResult(StResult result) {
        return valueOf(result.name());
    }
}
