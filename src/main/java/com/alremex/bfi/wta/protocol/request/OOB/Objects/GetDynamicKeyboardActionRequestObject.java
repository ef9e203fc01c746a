/*
 * Carries the seaId, transactionId, contextId and terminal information for a dynamic keyboard
 * request, each Gson-serialized under its annotated key.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;

import com.google.gson.annotations.SerializedName;

public class GetDynamicKeyboardActionRequestObject {

    @SerializedName("seaId")
    private String seaId;
    @SerializedName("transactionId")
    private String transactionId;
    /**
     * The contextId is stored and sent as given, with no check against the transactionId. Any
     * pairing between the two is decided outside this class.
     */
    @SerializedName("contextId")
    private String contextId;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;

    public String getContextId() {
        return contextId;
    }

    public String getSeaId() {
        return seaId;
    }

    public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setContextId(String s) {
        contextId = s;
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
