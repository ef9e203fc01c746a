package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.FinalizeAuthenticationActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class FinalizeAuthenticationRequest {
    @SerializedName(DictionaryNetworkAction.FINALIZEAUTHENTICATION)
    private FinalizeAuthenticationActionRequestObject finalizeAuthenticationAction;

    public void setFinalizeAuthenticationAction(FinalizeAuthenticationActionRequestObject finalizeAuthenticationAction) {
        this.finalizeAuthenticationAction = finalizeAuthenticationAction;
    }
}
