package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.TestAuthenticationRequestObject;

import com.google.gson.annotations.SerializedName;

public class TestAuthenticationRequest {
    @SerializedName(DictionaryNetworkAction.TESTAUTHENTICATIONACTION)
    private TestAuthenticationRequestObject testAuthenticationAction;

    public void setTestAuthenticationAction(TestAuthenticationRequestObject testAuthenticationAction) {
        this.testAuthenticationAction = testAuthenticationAction;
    }
}
