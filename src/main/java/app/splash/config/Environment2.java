package app.splash.config;

/**
 * ENUMERATION CONTENANT TOUT LES
 * ENVIRONNEMENTS EXISTANTS
 */
public enum Environment2 {
    /**
     * Each constant keeps a short string value that getValue returns. For example, DEVPROXY gives
     * "devProxy".
     */
    DEV ("dev"),
    ASS ("ass"),
    DEVPROXY ("devProxy"),
    ASSPROXY ("assProxy"),
	ASSPATCH ("asspatch"),
	HF ("hf"),
	HM ("hm"),
    PROD ("prod");

    private String value;

    Environment2(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
