/*
 * Holds an UninstallSecretsActionResponseObject mapped from the JSON key "response", exposed
 * through one accessor pair.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.UninstallSecretsActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class UninstallSecretsActionResponse {
    @SerializedName("response")
    private UninstallSecretsActionResponseObject response;

    /**
     * Returns null when the deserialized reply had no "response" key.
     */
    public UninstallSecretsActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(UninstallSecretsActionResponseObject response) {
        this.response = response;
    }
}
