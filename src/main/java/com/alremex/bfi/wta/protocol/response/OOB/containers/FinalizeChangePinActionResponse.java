/*
 * Keeps the FinalizeChangePinActionResponseObject found under the "response" JSON key, accessed
 * through one getter and one setter.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.FinalizeChangePinActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class FinalizeChangePinActionResponse {
    @SerializedName("response")
    private FinalizeChangePinActionResponseObject response;

    /**
     * Null is returned if the "response" key was absent or a null was set.
     */
    public FinalizeChangePinActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(FinalizeChangePinActionResponseObject response) {
        this.response = response;
    }
}
