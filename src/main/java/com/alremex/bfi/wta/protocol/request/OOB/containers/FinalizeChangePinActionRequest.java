package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.FinalizeChangePinActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class FinalizeChangePinActionRequest {
    @SerializedName(DictionaryNetworkAction.FINALIZECHANGEPINACTION)
    private FinalizeChangePinActionRequestObject finalizeChangePinAction;

    public void setFinalizeChangePinAction(FinalizeChangePinActionRequestObject finalizeChangePinAction) {
        this.finalizeChangePinAction = finalizeChangePinAction;
    }
}
