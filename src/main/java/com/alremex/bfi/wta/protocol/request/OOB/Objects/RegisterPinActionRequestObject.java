/*
 * Carries terminal information, a seaId and a SEATrustedData value under the key seaTrustedPin for
 * Gson to map. The setters assign directly, so a field that is never set stays null.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;

import com.google.gson.annotations.SerializedName;

public class RegisterPinActionRequestObject {
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;
    /**
     * Uses the same SEATrustedData type as the session key and auth data fields elsewhere in this
     * package, and only the JSON key tells them apart.
     */
    @SerializedName("seaTrustedPin")
    private SEATrustedData seaTrustedPin;
    @SerializedName("seaId")
    private String seaId;

    public String getSeaId() {
        return seaId;
    }

    public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public SEATrustedData getSeaTrustedPin() {
        return seaTrustedPin;
    }

    public void setSeaId(String seaId) {
        this.seaId = seaId;
    }

    public void setSeaTerminalInformation(SEATerminalInformation seaTerminalInformation) {
        this.seaTerminalInformation = seaTerminalInformation;
    }

    public void setSeaTrustedPin(SEATrustedData seaTrustedPin) {
        this.seaTrustedPin = seaTrustedPin;
    }
}
