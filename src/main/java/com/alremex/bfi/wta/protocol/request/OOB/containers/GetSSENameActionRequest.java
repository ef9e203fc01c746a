package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetSSENameActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class GetSSENameActionRequest {
    @SerializedName(DictionaryNetworkAction.GETSSENAMEACTION)
    private GetSSENameActionRequestObject getSSENameAction;

    public void setGetSSENameAction(GetSSENameActionRequestObject getSSENameAction) {
        this.getSSENameAction = getSSENameAction;
    }
}
