/*
 * Wraps a notification request made of seaId, terminal information, a type string and a detail
 * string for Gson to map by key. Every field is a bare reference set through its setter with no
 * checks.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;

import com.google.gson.annotations.SerializedName;

public class NotifyActionRequestObject {
    @SerializedName("seaId")
    private String seaId;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;
    @SerializedName("type")
    private String type;
    /**
     * Free-form text. It is stored exactly as given, and if it is never set, it stays null. With
     * Gson's defaults, a null value is then left out of the output.
     */
    @SerializedName("detail")
    private String detail;

    public String getDetail() {
        return detail;
    }

    public String getSeaId() {
        return seaId;
    }

    public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public String getType() {
        return type;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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
