package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.request.OOB.Objects.UnregisterAFActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class UnregisterAFActionRequest {
    @SerializedName("unregisterAFAction")
    private UnregisterAFActionRequestObject unregisterAFAction;

    public void setUnregisterAFAction(UnregisterAFActionRequestObject unregisterAFAction) {
        this.unregisterAFAction = unregisterAFAction;
    }
}
