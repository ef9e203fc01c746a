/*
 * Holds the seaId and terminal information sent when asking for a challenge key. Gson serializes
 * both under their @SerializedName keys, and the setters simply store what they are given.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;

import com.google.gson.annotations.SerializedName;

public class GetChallengeKeyActionRequestObject {

    @SerializedName("seaId")
    private String seaId;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;

    public String getSeaId() {
        return seaId;
    }

    public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public void setSeaId(String s) {
        seaId = s;
    }

    public void setSeaTerminalInformation(SEATerminalInformation seaterminalinformation) {
        seaTerminalInformation = seaterminalinformation;
    }
}
