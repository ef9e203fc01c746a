package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.InitChangePinActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class InitChangePinActionResponse {
    @SerializedName("response")
    private InitChangePinActionResponseObject response;

    /**
     * Get Init ChangePin response
     */
    public InitChangePinActionResponseObject getResponse() {
        return response;
    }

    /**
     * Set init ChangePin response to this object
     * @param response response to the InitChangePin request
     */
    public void setResponse(InitChangePinActionResponseObject response) {
        this.response = response;
    }
}
