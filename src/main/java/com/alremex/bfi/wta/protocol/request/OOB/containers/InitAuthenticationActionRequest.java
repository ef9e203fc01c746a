package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.InitAuthenticationActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class InitAuthenticationActionRequest {
    @SerializedName(DictionaryNetworkAction.INITAUTHENTICATIONACTION)
    private InitAuthenticationActionRequestObject initAuthenticationAction;

    public void setInitAuthenticationAction(InitAuthenticationActionRequestObject initAuthenticationAction) {
        this.initAuthenticationAction = initAuthenticationAction;
    }
}
