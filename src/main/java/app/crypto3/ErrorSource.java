package app.crypto3;

/** Where a Sesame Touch token operation failed; ST_OK when it did not. */
public enum ErrorSource {
    ST_OK,
    ST_NO_DEVICE_BOUND,
    ST_DEVICE_BUSY,
    ST_TIMEOUT,
    ST_CANCELED,
    ST_ANDROID_ERROR,
    ST_UNUSABLE,
    ST_UNSUPPORTED,
    ST_BAD_REQUEST,
    ST_OTHER,
    ST_BAD_CHALLENGE,
    ST_BAD_KEY_ID,
    ST_BAD_API,
    ST_CHIP,
    ST_BAD_NAME,
    ST_UNKNOWN
}
