/*
 * Holds a trusted token, a string under the key trustedTokenSign and a map of integer keys to
 * seaId strings, all mapped by Gson through their @SerializedName keys. Unlike the other request
 * objects here, it has no terminal information.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class VerifyMultiProfileSendDataRequestObject {

    @SerializedName("trustedTokenSign")
    private String trustedTokenSign;

    @SerializedName("trustedToken")
    private String trustedToken;

    /**
     * Gson writes map keys as JSON property names. A key of 1 is written as "1", for example
     * {"1":"x"}, and is parsed back to the Integer 1 when read. The setter stores the caller's map
     * reference, not a copy.
     */
    @SerializedName("seaIdsEnrolledOnDevice")
    private Map<Integer,String> seaIdsEnrolledOnDevice;

    public Map<Integer, String> getSeaIdsEnrolledOnDevice() {
        return seaIdsEnrolledOnDevice;
    }

    public String getTrustedToken() {
        return trustedToken;
    }

    public String getTrustedTokenSign() {
        return trustedTokenSign;
    }

    public void setSeaIdsEnrolledOnDevice(Map<Integer, String> seaIdsEnrolledOnDevice) {
        this.seaIdsEnrolledOnDevice = seaIdsEnrolledOnDevice;
    }

    public void setTrustedToken(String trustedToken) {
        this.trustedToken = trustedToken;
    }

    public void setTrustedTokenSign(String trustedTokenSign) {
        this.trustedTokenSign = trustedTokenSign;
    }
}
