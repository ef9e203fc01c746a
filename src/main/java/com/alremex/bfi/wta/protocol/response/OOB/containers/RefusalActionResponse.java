/*
 * Wraps the RefusalActionResponseObject Gson reads from the top-level "response" key, with a
 * getter and setter.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.RefusalActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class RefusalActionResponse {
    @SerializedName("response")
    private RefusalActionResponseObject response;

    /**
     * Null if the JSON omitted "response" or null was set.
     */
    public RefusalActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(RefusalActionResponseObject response) {
        this.response = response;
    }
}
