/*
 * Response model for a transaction-list request, carrying SEATransaction entries from
 * seaTransactionList beside the inherited return code and label; the getter returns the held list
 * itself, so changes made through it alter this object.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATransaction;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTransactionListActionResponseObject extends CommonServerResponse
{
    @SerializedName("seaTransactionList")
    private List<SEATransaction> seaTransactionList;

    public List<SEATransaction> getSeaTransactionList() {
        return seaTransactionList;
    }

    public void setSeaTransactionList(List<SEATransaction> seaTransactionList) {
        this.seaTransactionList = seaTransactionList;
    }
}
