/*
 * Carries the values of a transaction-list request as plain Java fields, which Gson maps by the
 * @SerializedName keys seaId, type and seaTerminalInformation. The class has only getters and
 * setters and no checks, so any field that is never set stays null.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;

import com.google.gson.annotations.SerializedName;

public class GetTransactionListActionRequestObject {
    @SerializedName("seaId")
    private String seaId;
    /**
     * Any string is accepted, since nothing here limits it to a fixed set of values.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;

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
