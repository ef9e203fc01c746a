package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.RegisterAFActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class RegisterAFActionRequest {
    @SerializedName(DictionaryNetworkAction.REGISTERAFACTION)
    private RegisterAFActionRequestObject registerAFAction;

    public void setRegisterAFAction(RegisterAFActionRequestObject registerAFAction) {
        this.registerAFAction = registerAFAction;
    }
}
