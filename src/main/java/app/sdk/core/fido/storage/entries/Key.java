/*
 * Maps the top-level entries of the secure storage to their storage key strings.
 */
package app.sdk.core.fido.storage.entries;

/** Top-level entries of the SDK's secure storage. */
public enum Key {
    CURRENT_IDENTIFIER("currentIdentifier"),
    PROFILE_LIST("profileList"),
    /**
     * Ends in a dot because the profile identifier is appended to form each profile's key.
     */
    PROFILE("profile."),
    PUBLIC_KEY("publicKey"),
    APP_NAME("appName"),
    STATUSES("statuses"),
    REGISTRATIONS("registrations"),
    CLIENT_ID("clientId"),
    LAST_CALL_DATE("lastCallDate"),
    MASTER_KEY("masterKey");

    private final String value;

    Key(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
