/*
 * Carries the FinalizeAuthenticationActionResponseObject that Gson maps from the "response" member
 * of the JSON reply, with a getter and a setter.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.FinalizeAuthenticationActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class FinalizeAuthenticationActionResponse {
    @SerializedName("response")
    private FinalizeAuthenticationActionResponseObject response;

    /**
     * Gives null when the JSON lacked "response", because nothing initializes the field.
     */
    public FinalizeAuthenticationActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(FinalizeAuthenticationActionResponseObject response) {
        this.response = response;
    }
}
