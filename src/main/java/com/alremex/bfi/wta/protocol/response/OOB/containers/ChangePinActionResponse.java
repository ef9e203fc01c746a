/*
 * Wraps a ChangePinActionResponseObject bound by Gson to the JSON key "response", with plain
 * accessors for reading or replacing it.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.ChangePinActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class ChangePinActionResponse {
    @SerializedName("response")
    private ChangePinActionResponseObject response;

    /**
     * Yields null if deserialization found no "response" key or setResponse was given null.
     */
    public ChangePinActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(ChangePinActionResponseObject response) {
        this.response = response;
    }
}
