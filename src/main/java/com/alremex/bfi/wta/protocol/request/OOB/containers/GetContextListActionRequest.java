package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetContextListActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class GetContextListActionRequest {
    @SerializedName(DictionaryNetworkAction.GETCONTEXTLISTACTION)
    private GetContextListActionRequestObject getContextListAction;

    public void setGetContextListAction(GetContextListActionRequestObject getContextListAction) {
        this.getContextListAction = getContextListAction;
    }
}
