/*
 * Wraps a GetProfilListResponseObject bound to the JSON key "response", exposed through a plain
 * getter and setter.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetProfilListResponseObject;

import com.google.gson.annotations.SerializedName;

public class GetProfilListResponse {
    /**
     * Defaults to an empty object, so getResponse is non-null for new instances and for JSON that
     * omits this key.
     */
    @SerializedName("response")
    private GetProfilListResponseObject response = new GetProfilListResponseObject();

    public GetProfilListResponseObject getResponse() {
        return response;
    }

    public void setResponse(GetProfilListResponseObject response) {
        this.response = response;
    }
}
