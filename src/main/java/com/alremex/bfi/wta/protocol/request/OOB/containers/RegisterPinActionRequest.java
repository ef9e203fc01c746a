package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.RegisterPinActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class RegisterPinActionRequest {
    @SerializedName(DictionaryNetworkAction.REGISTERPINACTION)
    private RegisterPinActionRequestObject registerPinAction;

    public void setRegisterPinAction(RegisterPinActionRequestObject registerPinAction) {
        this.registerPinAction = registerPinAction;
    }
}
