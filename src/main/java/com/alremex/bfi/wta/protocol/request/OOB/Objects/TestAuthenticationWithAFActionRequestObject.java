/*
 * Holds the largest field set in this package, namely seaId, a type string, a clear-data list,
 * trusted auth data and terminal information. Each is mapped by Gson through its @SerializedName
 * key. It combines the fields of TestAuthenticationRequestObject with the type and
 * seaClearDataList of InitAuthenticationActionRequestObject.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEAClearData;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestAuthenticationWithAFActionRequestObject {
    @SerializedName("seaId")
    private String seaId;
    @SerializedName("type")
    private String type;
    /**
     * The list reference is shared with the caller rather than copied. Changes made to it after
     * setSeaClearDataList are therefore seen in this request, and a null list stays null.
     */
    @SerializedName("seaClearDataList")
    private List<SEAClearData> seaClearDataList;
    /**
     * Any of the five fields may be left null, because none of the setters or getters check for
     * it. With Gson's defaults, such fields are simply left out of the JSON.
     */
    @SerializedName("seaTrustedAuthData")
    private SEATrustedData seaTrustedAuthData;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;

    public List<SEAClearData> getSeaClearDataList() {
        return seaClearDataList;
    }

    public String getSeaId() {
        return seaId;
    }

    public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public SEATrustedData getSeaTrustedAuthData() {
        return seaTrustedAuthData;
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

    public void setSeaTrustedAuthData(SEATrustedData seaTrustedAuthData) {
        this.seaTrustedAuthData = seaTrustedAuthData;
    }

    public void setType(String type) {
        this.type = type;
    }
}
