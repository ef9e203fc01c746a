/*
 * Holds a request made of a type string, terminal information, a list of clear-data entries and a
 * seaId, with Gson mapping each field by its @SerializedName key. The setters store whatever they
 * are given, including null.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEAClearData;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitAuthenticationActionRequestObject {
    /**
     * Free-form string. With Gson's default settings a null value is left out of the JSON instead
     * of being written as null.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;
    /**
     * The setter keeps the caller's list itself rather than a copy, and the getter returns that
     * same list, so later changes to it on either side show up in this request. An empty list and
     * a null list are stored as they are.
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
