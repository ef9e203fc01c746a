/*
 * Carries a RegisterAFActionResponseObject bound to the JSON key "response", exposed through one
 * getter and setter.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.RegisterAFActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class RegisterAFActionResponse {
    @SerializedName("response")
    private RegisterAFActionResponseObject response;

    /**
     * Returns null when no "response" key was present during parsing.
     */
    public RegisterAFActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(RegisterAFActionResponseObject response) {
        this.response = response;
    }
}
