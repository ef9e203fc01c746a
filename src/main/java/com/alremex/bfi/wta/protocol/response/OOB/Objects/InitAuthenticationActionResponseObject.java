/*
 * Response model that opens an authentication, returning a transactionId string and a
 * SEAUserDataReturn list beside the inherited return code and label.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEAUserDataReturn;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitAuthenticationActionResponseObject extends CommonServerResponse
{
    /**
     * Kept as a String, so the identifier passes through from the JSON unchanged and null when the
     * key is absent.
     */
    @SerializedName("transactionId")
    private String transactionId;

    @SerializedName("seaUserDataReturnList")
    private List<SEAUserDataReturn> seaUserDataReturnList;

    public List<SEAUserDataReturn> getSeaUserDataReturnList() {
        return seaUserDataReturnList;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setSeaUserDataReturnList(List<SEAUserDataReturn> seaUserDataReturnList) {
        this.seaUserDataReturnList = seaUserDataReturnList;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
