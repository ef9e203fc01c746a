package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.ChangePinActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class ChangePinActionRequest {
    @SerializedName(DictionaryNetworkAction.CHANGEPINACTION)
    private ChangePinActionRequestObject changePinAction;

    public void setChangePinAction(ChangePinActionRequestObject changePinAction) {
        this.changePinAction = changePinAction;
    }
}
