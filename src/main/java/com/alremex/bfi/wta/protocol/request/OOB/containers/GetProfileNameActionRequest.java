package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetProfileNameActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class GetProfileNameActionRequest {
    @SerializedName(DictionaryNetworkAction.GETPROFILENAMEACTION)
    private GetProfileNameActionRequestObject getProfileNameAction;

    public void setGetSSeNameAction(GetProfileNameActionRequestObject getProfileNameAction) {
        this.getProfileNameAction = getProfileNameAction;
    }
}
