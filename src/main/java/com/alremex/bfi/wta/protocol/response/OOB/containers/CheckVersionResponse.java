/*
 * Wraps the CheckVersionResponseObject stored under the JSON key "response", read and replaced
 * through plain accessors.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.CheckVersionResponseObject;

import com.google.gson.annotations.SerializedName;

public class CheckVersionResponse {
    /**
     * Starts as an empty object, so a new instance, or one parsed from JSON without this key,
     * returns non-null from getResponse.
     */
    @SerializedName("response")
    private CheckVersionResponseObject response = new CheckVersionResponseObject();

    public CheckVersionResponseObject getResponse() {
        return response;
    }

    public void setResponse(CheckVersionResponseObject response) {
        this.response = response;
    }
}
