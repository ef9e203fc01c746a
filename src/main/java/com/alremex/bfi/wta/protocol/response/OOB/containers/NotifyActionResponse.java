/*
 * Keeps a NotifyActionResponseObject mapped from the JSON key "response", reached through plain
 * accessors.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.NotifyActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class NotifyActionResponse {
    @SerializedName("response")
    private NotifyActionResponseObject response;

    /**
     * Returns null when "response" was absent from the JSON.
     */
    public NotifyActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(NotifyActionResponseObject response) {
        this.response = response;
    }
}
