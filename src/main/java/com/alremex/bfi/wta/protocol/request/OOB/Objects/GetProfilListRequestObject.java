/*
 * Carries a single seaId, a list of seaIds and terminal information for a profile list request,
 * each under its @SerializedName key.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProfilListRequestObject {

    @SerializedName("seaId")
    private String seaId;
    /**
     * The list is held by reference, so caller edits after setSeaIdList are reflected when it is
     * serialized. Nothing here checks it against seaId, and an empty list is sent as an empty JSON
     * array.
     */
    @SerializedName("seaIdList")
    private List<String> seaIdList;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;

    public String getSeaId() {
        return seaId;
    }

    public List<String> getSeaIdList() {
        return seaIdList;
    }

    public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public void setSeaId(String s) {
        seaId = s;
    }

    public void setSeaIdList(List<String> list) {
        seaIdList = list;
    }

    public void setSeaTerminalInformation(SEATerminalInformation seaterminalinformation) {
        seaTerminalInformation = seaterminalinformation;
    }
}
