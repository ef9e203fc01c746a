package com.alremex.bfi.wta.protocol.codeError;

/**
 * Return codes of the SDK server (response returnCode). Values agree with app.net2.ReturnCode.
 */
public enum CodeErrorServer {
    OK("00"),
    WARN_AUTH_REQUIRED("89"),
    ERROR_PIN_EXPIRED("92"),
    ERROR_TRS_NOT_AVAILABLE("93"),
    ERROR_CHECKVERSION_FORCE("94"),
    ERROR_SERVER_MAINTENANCE("95"),
    ERROR_LOCKED_STATUS("96"),
    ERROR_TIMEOUT("97"),
    ERROR_REVOKED_STATUS("98"),
    ERROR_TECHNICAL("99"),
    WARN_CHECKVERSION_RECOMMENDED("SEA_P_CVE_01"),
    SEA_P_AUT_01("SEA_P_AUT_01"),
    SEA_P_CPI_01("SEA_P_CPI_01"),
    SEA_P_FCP_01("SEA_P_FCP_01"),
    SEA_P_ICP_01("SEA_P_ICP_01"),
    SEA_P_IEN_01("SEA_P_IEN_01"),
    SEA_P_RPI_01("SEA_P_RPI_01"),
    SEA_P_UDA_01("SEA_P_UDA_01"),
    SEA_P_UDA_02("SEA_P_UDA_02"),
    SEA_P_UDA_03("SEA_P_UDA_03"),
    SEA_P_UDA_04("SEA_P_UDA_04"),
    SEA_P_UDA_05("SEA_P_UDA_05");

    private final String value;

    CodeErrorServer(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
