package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetTransactionListActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class GetTransactionListActionRequest {
    @SerializedName(DictionaryNetworkAction.GETTRANSACTIONLISTACTION)
    private GetTransactionListActionRequestObject getTransactionListAction;

    public void setGetTransactionListAction(GetTransactionListActionRequestObject getTransactionListAction) {
        this.getTransactionListAction = getTransactionListAction;
    }
}
