/*
 * Holds the InitRegisterAFActionResponseObject that Gson reads from the JSON key "response", with
 * a getter and setter.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.InitRegisterAFActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class InitRegisterAFActionResponse {

    @SerializedName("response")
    private InitRegisterAFActionResponseObject response;

    /**
     * Null when the parsed reply had no "response" member.
     */
    public InitRegisterAFActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(InitRegisterAFActionResponseObject response) {
        this.response = response;
    }
}
