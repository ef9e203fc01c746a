package app.sdk.core.fido.storage.entries;

/** Entries of one profile (a map stored under {@link Key#PROFILE} + identifier). */
public enum Field {
    AUTHENT_KEY("authentKey"),
    SESSION_KEY("sessionKey"),
    CONFIG("config"),
    TOKEN("token"),
    CHALLENGE("challenge");

    private final String value;

    Field(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
