package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.AuthenticationActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class AuthenticationActionRequest {
    @SerializedName(DictionaryNetworkAction.AUTHENTICATIONACTION)
    private AuthenticationActionRequestObject authenticationAction;

    public void setAuthenticationAction(AuthenticationActionRequestObject authenticationAction) {
        this.authenticationAction = authenticationAction;
    }
}
