/*
 * Keeps a GetSSENameActionResponseObject read by Gson from the JSON key "response", exposed
 * through a getter and setter.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetSSENameActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class GetSSENameActionResponse {
    @SerializedName("response")
    private GetSSENameActionResponseObject response;

    /**
     * Returns null if the parsed reply had no "response" key.
     */
    public GetSSENameActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(GetSSENameActionResponseObject response) {
        this.response = response;
    }
}
