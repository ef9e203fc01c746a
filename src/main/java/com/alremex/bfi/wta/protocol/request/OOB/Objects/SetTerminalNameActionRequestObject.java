/*
 * Carries a terminalName, a seaId and terminal information for Gson to map by key. The setters
 * assign without checks, so a null or empty name is kept as is.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;

import com.google.gson.annotations.SerializedName;

public class SetTerminalNameActionRequestObject {
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;
    /**
     * A separate string from the seaTerminalInformation object. Setting one does not change the
     * other.
     */
    @SerializedName("terminalName")
    private String terminalName;
    @SerializedName("seaId")
    private String seaId;

    public String getSeaId() {
        return seaId;
    }

    public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setSeaId(String seaId) {
        this.seaId = seaId;
    }

    public void setSeaTerminalInformation(SEATerminalInformation seaTerminalInformation) {
        this.seaTerminalInformation = seaTerminalInformation;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }
}
