/*
 * Carries the GetDynamicKeyboardActionResponseObject mapped by Gson from the JSON key "response",
 * with one accessor pair around it.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetDynamicKeyboardActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class GetDynamicKeyboardActionResponse {
    @SerializedName("response")
    private GetDynamicKeyboardActionResponseObject response;

    /**
     * Null if the JSON omitted "response" or setResponse stored null.
     */
    public GetDynamicKeyboardActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(GetDynamicKeyboardActionResponseObject response) {
        this.response = response;
    }
}
