package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.SetProfileNameActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class SetProfileNameActionRequest {
    @SerializedName(DictionaryNetworkAction.SETPROFILENAMEACTION)
    private SetProfileNameActionRequestObject setProfileNameAction;

    public void setSetProfileNameAction(SetProfileNameActionRequestObject setProfileNameAction) {
        this.setProfileNameAction = setProfileNameAction;
    }
}
