package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.InitChangePinActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class InitChangePinActionRequest {
    @SerializedName(DictionaryNetworkAction.INITCHANGEPINACTION)
    private InitChangePinActionRequestObject initChangePinAction;

    public void setInitChangePinAction(InitChangePinActionRequestObject initChangePinAction) {
        this.initChangePinAction = initChangePinAction;
    }
}
