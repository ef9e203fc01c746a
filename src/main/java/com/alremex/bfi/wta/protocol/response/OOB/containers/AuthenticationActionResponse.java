/*
 * Holds the AuthenticationActionResponseObject that Gson reads from the top-level "response" JSON
 * key, exposing it through a getter and setter pair.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.AuthenticationActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class AuthenticationActionResponse {
    @SerializedName("response")
    private AuthenticationActionResponseObject response;

    /**
     * Returns null when the parsed JSON had no "response" key, since the field has no default
     * value.
     */
    public AuthenticationActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(AuthenticationActionResponseObject response) {
        this.response = response;
    }
}
