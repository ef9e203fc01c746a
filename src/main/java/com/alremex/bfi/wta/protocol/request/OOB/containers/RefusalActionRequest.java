package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.RefusalActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class RefusalActionRequest {
    @SerializedName(DictionaryNetworkAction.REFUSALACTION)
    private RefusalActionRequestObject refusalAction;

    public void setRefusalAction(RefusalActionRequestObject refusalAction) {
        this.refusalAction = refusalAction;
    }
}
