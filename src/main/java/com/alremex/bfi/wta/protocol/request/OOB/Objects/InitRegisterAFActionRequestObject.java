/*
 * Carries seaId, terminal information and a type string for Gson to map by their @SerializedName
 * keys. Its fields are the same three that GetTransactionListActionRequestObject has, and the
 * setters store values without checking them.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;

import com.google.gson.annotations.SerializedName;

public class InitRegisterAFActionRequestObject {
    @SerializedName("seaId")
    private String seaId;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;
    /**
     * Plain string with no validation here, so an unset value stays null.
     */
    @SerializedName("type")
    private String type;

    public String getSeaId() {
        return seaId;
    }

    public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public String getType() {
        return type;
    }

    public void setSeaId(String seaId) {
        this.seaId = seaId;
    }

    public void setSeaTerminalInformation(SEATerminalInformation seaTerminalInformation) {
        this.seaTerminalInformation = seaTerminalInformation;
    }

    public void setType(String type) {
        this.type = type;
    }
}
