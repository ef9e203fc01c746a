/*
 * Stores per-environment settings: each constant carries eight strings, one per deployment
 * environment. urlFor picks the string whose Environment2 value equals the given name, ignoring
 * case. The constants hold download and portal base addresses, keystore file and password names,
 * the start page and an SDK properties file, so urlFor also serves values that are not URLs.
 */
package app.net2;

import app.splash.config.Environment2;

/**
 * Enumerate constants for configuration
 * Each constant is associated with pre-defined values for each environment
 *
 */
public enum ServerConfig {

    /**
     * Argument position decides the environment: dev, dev proxy, ass, ass proxy, ass patch, HF,
     * HM, then PROD, matching the constructor.
     */
    zipDownloadUrl("https://dev.m.portal.internal.example/samobile/",
            "https://dev.m.portal.internal.example/samobile/",
            "https://ass.m.portal.internal.example/samobile/",
            "https://ass.m.portal.internal.example/samobile/",
            "https://asspatch.m.portal.internal.example/samobile/",
            "https://www.h-m.portal.example/samobile/",
            "https://www.hm-m.portal.example/samobile/",
            "https://www.m.portal.example/samobile/"
    ),
    serverCertificateFile("keystore-server.jks",
            "keystore-server.jks",
            "keystore-server.jks",
            "keystore-server.jks",
            "keystore-server.jks",
            "keystore-server.jks",
            "keystore-server.jks",
            "keystore-server.jks"
    ),
    serverCertificatePassword("KEYSTORE_PASSWORD",
            "KEYSTORE_PASSWORD",
            "KEYSTORE_PASSWORD",
            "KEYSTORE_PASSWORD",
            "KEYSTORE_PASSWORD",
            "KEYSTORE_PASSWORD",
            "KEYSTORE_PASSWORD",
            "KEYSTORE_PASSWORD"
    ),
    startPage("index.html",
            "index.html",
            "index.html",
            "index.html",
            "index.html",
            "index.html",
            "index.html",
            "index.html"
    ),
    addressUrl("https://dev.m.portal.internal.example/portal/",
            "https://dev.m.portal.internal.example/portal/",
            "https://ass.m.portal.internal.example/portal/",
            "https://ass.m.portal.internal.example/portal/",
            "https://asspatch.m.portal.internal.example/portal/",
            "https://www.h-m.portal.example/portal/",
            "https://www.hm-m.portal.example/portal/",
            "https://www.m.portal.example/portal/"
    ),
    /**
     * Only the ass position and PROD differ here; for example,
     * currentHLTAConfigFile.urlFor(Environment2.ASS.getValue()) returns sdk-wta-ass.properties.
     */
    currentHLTAConfigFile("sdk-wta-homol.properties",
            "sdk-wta-homol.properties",
            "sdk-wta-ass.properties",
            "sdk-wta-homol.properties",
            "sdk-wta-homol.properties",
            "sdk-wta-homol.properties",
            "sdk-wta-homol.properties",
            "sdk-wta-prod.properties"
    );

    /**
     * These fields are read only by urlFor and are final, so each constant's settings are fixed
     * once the enum is loaded.
     */
    private final String devValue;
    private final String devProxyValue;
    private final String assValue;
    private final String assProxyValue;
    private final String assPatchValue;
    private final String HFValue;
    private final String HMValue;
    private final String PRODValue;

    /**
     * Reordering these parameters or the values in a constant quietly hands one environment
     * another's setting, since nothing checks them.
     */
    ServerConfig(String devValue, String devProxyValue, String assValue, String assProxyValue, String assPatchValue, String HFValue, String HMValue, String PRODValue) {
        this.devValue = devValue;
        this.devProxyValue = devProxyValue;
        this.assValue = assValue;
        this.assProxyValue = assProxyValue;
        this.assPatchValue = assPatchValue;
        this.HFValue = HFValue;
        this.HMValue = HMValue;
        this.PRODValue = PRODValue;
    }

    /**
     * The checks run in a fixed order and the first match wins, so if two Environment2 entries
     * shared a value, the earlier branch would hide the later one.
     */
    public String urlFor( String strEnv ) {
        if ( Environment2.DEV.getValue().equalsIgnoreCase( strEnv ) ) {
            return devValue;
        }
        else if ( Environment2.DEVPROXY.getValue().equalsIgnoreCase( strEnv ) ) {
            return devProxyValue;
        }
        else if ( Environment2.ASS.getValue().equalsIgnoreCase( strEnv ) ) {
            return assValue;
        }
        else if ( Environment2.ASSPROXY.getValue().equalsIgnoreCase( strEnv ) ) {
            return assProxyValue;
        }
        else if ( Environment2.ASSPATCH.getValue().equalsIgnoreCase( strEnv ) ) {
            return assPatchValue;
        }
        else if ( Environment2.HF.getValue().equalsIgnoreCase( strEnv ) ) {
            return HFValue;
        }
        else if ( Environment2.HM.getValue().equalsIgnoreCase( strEnv ) ) {
            return HMValue;
        }
        else if ( Environment2.PROD.getValue().equalsIgnoreCase( strEnv ) ) {
            return PRODValue;
        }
        // Unknown or null names fall through to null, since equalsIgnoreCase(null) is false in
        // every branch, so callers must handle a missing setting.
        return null;
    }
}
