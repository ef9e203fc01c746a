/*
 * Wraps the UnregisterAFActionResponseObject that Gson reads from the "response" JSON member, with
 * a getter and setter.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.UnregisterAFActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class UnregisterAFActionResponse {
    @SerializedName("response")
    private UnregisterAFActionResponseObject response;

    /**
     * Null is returned if parsing found no "response" key.
     */
    public UnregisterAFActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(UnregisterAFActionResponseObject response) {
        this.response = response;
    }
}
