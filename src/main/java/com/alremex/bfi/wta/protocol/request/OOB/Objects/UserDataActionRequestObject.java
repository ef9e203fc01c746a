/*
 * Carries seaId, a type string, a list of trusted user-data details and terminal information for
 * Gson to map by key. It shares the seaTrustedUserDataList key and element type with
 * InitEnrollmentActionRequestObject.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEATrustedDataDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDataActionRequestObject {
    @SerializedName("seaId")
    private String seaId;
    @SerializedName("type")
    private String type;
    /**
     * The stored list is the caller's own object, and the getter returns that same reference.
     * Changes to it after setting therefore carry through to the request, and an empty or null
     * list is kept as is.
     */
    @SerializedName("seaTrustedUserDataList")
    private List<SEATrustedDataDetail> seaTrustedUserDataList;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;

    public String getSeaId() {
        return seaId;
    }

    public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public List<SEATrustedDataDetail> getSeaTrustedUserDataList() {
        return seaTrustedUserDataList;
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

    public void setSeaTrustedUserDataList(List<SEATrustedDataDetail> seaTrustedUserDataList) {
        this.seaTrustedUserDataList = seaTrustedUserDataList;
    }

    public void setType(String type) {
        this.type = type;
    }
}
