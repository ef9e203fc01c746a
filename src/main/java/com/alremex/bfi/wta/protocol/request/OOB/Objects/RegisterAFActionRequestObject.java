/*
 * Holds terminal information, a type string, a list of clear-data entries and a seaId for Gson to
 * map by key. It has exactly the field names and keys of InitAuthenticationActionRequestObject, so
 * the same JSON can be read into either class.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEAClearData;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterAFActionRequestObject {
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;
    @SerializedName("type")
    private String type;
    /**
     * The setter stores the caller's list reference and the getter returns it unchanged. Adding to
     * or removing from that list later therefore alters this request, and null is kept as null.
     */
    @SerializedName("seaClearDataList")
    private List<SEAClearData> seaClearDataList;
    @SerializedName("seaId")
    private String seaId;

    public List<SEAClearData> getSeaClearDataList() {
        return seaClearDataList;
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

    public void setSeaClearDataList(List<SEAClearData> seaClearDataList) {
        this.seaClearDataList = seaClearDataList;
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
