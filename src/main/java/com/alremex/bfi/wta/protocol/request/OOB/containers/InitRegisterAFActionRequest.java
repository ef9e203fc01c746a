package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.InitRegisterAFActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class InitRegisterAFActionRequest {
    @SerializedName(DictionaryNetworkAction.INITREGISTERAFACTION)
    private InitRegisterAFActionRequestObject initRegisterAFAction;

    public void setInitRegisterAFAction(InitRegisterAFActionRequestObject initRegisterAFAction) {
        this.initRegisterAFAction = initRegisterAFAction;
    }
}
