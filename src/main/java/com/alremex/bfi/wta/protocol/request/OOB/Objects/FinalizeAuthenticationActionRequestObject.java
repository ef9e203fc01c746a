/*
 * Collects the seaId, transaction id, list of user-data returns and terminal information for
 * finalizing an authentication, each written under its @SerializedName key. The class extends
 * CommonServerResponse, and Gson also serializes fields declared in a superclass. So any instance
 * fields that class holds are sent in the same JSON object as these four.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEAUserDataReturn;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FinalizeAuthenticationActionRequestObject extends CommonServerResponse {

    @SerializedName("seaId")
    private String seaId;
    @SerializedName("transactionId")
    private String transactionId;
    /**
     * The list is kept by reference as passed to the setter, so later edits by the caller change
     * what is sent.
     */
    @SerializedName("seaUserDataReturnList")
    private List<SEAUserDataReturn> seaUserDataReturnList;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;

    public String getSeaId() {
        return seaId;
    }

	public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public List<SEAUserDataReturn> getSeaUserDataReturnList() {
        return seaUserDataReturnList;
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

    public void setSeaUserDataReturnList(List<SEAUserDataReturn> list) {
        seaUserDataReturnList = list;
    }

    public void setTransactionId(String s) {
        transactionId = s;
    }

}
