/*
 * Wraps the GetContextListActionResponseObject Gson reads from the top-level "response" key,
 * reached through a getter and setter.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetContextListActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class GetContextListActionResponse {
    @SerializedName("response")
    private GetContextListActionResponseObject response;

    /**
     * Returns null whenever the deserialized JSON had no "response" member.
     */
    public GetContextListActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(GetContextListActionResponseObject response) {
        this.response = response;
    }
}
