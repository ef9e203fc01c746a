/*
 * Wraps the GetTerminalNameActionResponseObject that Gson maps from the top-level "response" key,
 * with plain accessors.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetTerminalNameActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class GetTerminalNameActionResponse {
    @SerializedName("response")
    private GetTerminalNameActionResponseObject response;


    /**
     * Null results when the JSON lacked "response", as the field starts unset.
     */
    public GetTerminalNameActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(GetTerminalNameActionResponseObject response) {
        this.response = response;
    }
}
