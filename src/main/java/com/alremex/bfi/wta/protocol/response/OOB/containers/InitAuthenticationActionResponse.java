/*
 * Holds the InitAuthenticationActionResponseObject read from the JSON key "response", exposed
 * through one getter and one setter.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.InitAuthenticationActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class InitAuthenticationActionResponse {
    @SerializedName("response")
    private InitAuthenticationActionResponseObject response;

    /**
     * Null is returned if "response" was missing from the parsed reply.
     */
    public InitAuthenticationActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(InitAuthenticationActionResponseObject response) {
        this.response = response;
    }
}
