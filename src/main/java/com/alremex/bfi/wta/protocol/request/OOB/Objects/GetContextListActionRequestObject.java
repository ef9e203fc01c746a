/*
 * Carries a seaId, a transactionId and terminal information for a context list request. Each field
 * is written by Gson under the key in its annotation. The object only stores what the setters
 * receive and checks none of it, so an empty or null transactionId is sent as it stands.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;

import com.google.gson.annotations.SerializedName;

public class GetContextListActionRequestObject {

    @SerializedName("seaId")
    private String seaId;
    @SerializedName("transactionId")
    private String transactionId;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;

    public String getSeaId() {
        return seaId;
    }

    public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setSeaId(String s) {
        seaId = s;
    }

    public void setSeaTerminalInformation(SEATerminalInformation seaterminalinformation) {
        seaTerminalInformation = seaterminalinformation;
    }

    public void setTransactionId(String s) {
        transactionId = s;
    }
}
