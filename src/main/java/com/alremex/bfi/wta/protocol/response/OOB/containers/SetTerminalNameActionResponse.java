/*
 * Keeps the SetTerminalNameActionResponseObject Gson fills from the top-level "response" key,
 * reached through a getter and setter.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.SetTerminalNameActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class SetTerminalNameActionResponse {
    @SerializedName("response")
    private SetTerminalNameActionResponseObject response;

    /**
     * Gives null if "response" was missing or setResponse stored null.
     */
    public SetTerminalNameActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(SetTerminalNameActionResponseObject response) {
        this.response = response;
    }
}
