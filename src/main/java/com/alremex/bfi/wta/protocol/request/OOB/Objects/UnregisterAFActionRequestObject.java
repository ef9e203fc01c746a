/*
 * Carries an unregister request made of a reason string, a signature string, terminal information
 * and a seaId for Gson to map by key. Both strings are stored as given.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;

import com.google.gson.annotations.SerializedName;

public class UnregisterAFActionRequestObject {
    @SerializedName("reason")
    private String reason;
    /**
     * Held as a plain string. Nothing here computes or checks it, so its format depends entirely
     * on whoever calls setSignature.
     */
    @SerializedName("signature")
    private String signature;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;
    /**
     * The setters do not depend on each other, so the fields can be set in any order.
     */
    @SerializedName("seaId")
    private String seaId;

    public String getReason() {
        return reason;
    }

    public String getSeaId() {
        return seaId;
    }

    public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public String getSignature() {
        return signature;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSeaId(String seaId) {
        this.seaId = seaId;
    }

    public void setSeaTerminalInformation(SEATerminalInformation seaTerminalInformation) {
        this.seaTerminalInformation = seaTerminalInformation;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
