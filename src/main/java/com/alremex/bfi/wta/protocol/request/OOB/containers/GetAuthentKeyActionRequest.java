package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetAuthentKeyActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class GetAuthentKeyActionRequest {
    @SerializedName(DictionaryNetworkAction.GETAUTHENTKEYACTION)
    private GetAuthentKeyActionRequestObject getAuthentKeyAction;

    public void setGetAuthentKeyAction(GetAuthentKeyActionRequestObject getAuthentKeyAction) {
        this.getAuthentKeyAction = getAuthentKeyAction;
    }
}
