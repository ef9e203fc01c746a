/*
 * Holds the RegisterPinActionResponseObject that Gson maps from the "response" JSON member, with
 * plain accessors.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.RegisterPinActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class RegisterPinActionResponse {
    @SerializedName("response")
    private RegisterPinActionResponseObject response;

    /**
     * Null results if the parsed reply lacked the "response" key.
     */
    public RegisterPinActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(RegisterPinActionResponseObject response) {
        this.response = response;
    }
}
