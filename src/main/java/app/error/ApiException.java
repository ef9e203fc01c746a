/*
 * Checked exception carrying a code and a detail text, both strings, which SdkClient.setError
 * copies into a response.
 */
package app.error;

public final class ApiException extends Exception {
    public String code;
    public String detail;

    public ApiException(String code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    public final String getCode() {
        return code;
    }

    public final String getDetail() {
        return detail;
    }
}
