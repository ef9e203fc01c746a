/*
 * Groups a seaId, terminal information and one SEATrustedData value under the key
 * seaTrustedSessionKey for Gson to map. The accessor names for the terminal field end in "s", but
 * Gson reads and writes the field directly, so the JSON key stays seaTerminalInformation.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;

import com.google.gson.annotations.SerializedName;

public class InitChangePinActionRequestObject {
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;
    @SerializedName("seaId")
    private String seaId;
    /**
     * The JSON key is seaTrustedSessionKey, but the value is a plain SEATrustedData, the same type
     * other request objects here use for a PIN or auth data.
     */
    @SerializedName("seaTrustedSessionKey")
    private SEATrustedData seaTrustedSessionKey;

    public String getSeaId() {
        return seaId;
    }

    /**
     * The JSON key does not change if this accessor is renamed, because Gson binds the field and
     * not the method.
     */
    public SEATerminalInformation getSeaTerminalInformations() {
        return seaTerminalInformation;
    }

    public SEATrustedData getSeaTrustedSessionKey() {
        return seaTrustedSessionKey;
    }

    public void setSeaId(String seaId) {
        this.seaId = seaId;
    }

    public void setSeaTerminalInformations(SEATerminalInformation seaTerminalInformation) {
        this.seaTerminalInformation = seaTerminalInformation;
    }

    public void setSeaTrustedSessionKey(SEATrustedData seaTrustedSessionKey) {
        this.seaTrustedSessionKey = seaTrustedSessionKey;
    }
}
