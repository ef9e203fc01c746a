package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.SendDataActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class SendDataActionRequest {
    @SerializedName(DictionaryNetworkAction.SENDDATAACTION)
    private SendDataActionRequestObject<?> sendDataAction;

    public void setSendDataAction(SendDataActionRequestObject<?> sendDataAction) {
        this.sendDataAction = sendDataAction;
    }
}
