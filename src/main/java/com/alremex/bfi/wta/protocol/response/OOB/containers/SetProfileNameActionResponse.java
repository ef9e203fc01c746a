/*
 * Wraps a SetProfileNameActionResponseObject read by Gson from the JSON key "response", with a
 * getter and a setter.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.SetProfileNameActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class SetProfileNameActionResponse {
    @SerializedName("response")
    private SetProfileNameActionResponseObject response;

    /**
     * Returns null when the JSON had no "response" member to bind.
     */
    public SetProfileNameActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(SetProfileNameActionResponseObject response) {
        this.response = response;
    }
}
