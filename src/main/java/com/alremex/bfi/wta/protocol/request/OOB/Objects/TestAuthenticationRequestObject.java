/*
 * Bundles a seaId, a SEATrustedData value under the key seaTrustedAuthData and terminal
 * information for Gson to map. Unlike TestAuthenticationWithAFActionRequestObject, it has no type
 * or clear-data list.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;

import com.google.gson.annotations.SerializedName;

public class TestAuthenticationRequestObject {
    @SerializedName("seaId")
    private String seaId;
    /**
     * Same SEATrustedData type as the PIN and session key fields elsewhere in this package, so
     * only the JSON key seaTrustedAuthData identifies its role.
     */
    @SerializedName("seaTrustedAuthData")
    private SEATrustedData seaTrustedAuthData;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;

    public String getSeaId() {
        return seaId;
    }

    public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public SEATrustedData getSeaTrustedAuthData() {
        return seaTrustedAuthData;
    }

    public void setSeaId(String seaId) {
        this.seaId = seaId;
    }

    public void setSeaTerminalInformation(SEATerminalInformation seaTerminalInformation) {
        this.seaTerminalInformation = seaTerminalInformation;
    }

    public void setSeaTrustedAuthData(SEATrustedData seaTrustedAuthData) {
        this.seaTrustedAuthData = seaTrustedAuthData;
    }
}
