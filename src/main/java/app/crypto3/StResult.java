/*
 * Turns the integer results of Sesame Touch calls into constants, matched by their declaration
 * position.
 */
package app.crypto3;

/** Result code of a Sesame Touch call; 0 is success. */
public enum StResult {
    ST_OK, ST_NO_DEVICE_BOUND, ST_DEVICE_BUSY, ST_TIMEOUT, ST_CANCELED, ST_ANDROID_ERROR, ST_UNUSABLE,
    ST_UNSUPPORTED, ST_BAD_REQUEST, ST_OTHER, ST_BAD_CHALLENGE, ST_BAD_KEY_ID, ST_BAD_API, ST_CHIP,
    ST_BAD_NAME, ST_UNKNOWN;

    public static StResult fromCode(int code) {
        StResult[] values = values();
        // Code 3 gives ST_TIMEOUT, while a negative code or one of 16 or more gives ST_UNKNOWN.
        return code >= 0 && code < values.length ? values[code] : ST_UNKNOWN;
    }
}
