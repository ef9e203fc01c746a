/*
 * Carries a GetTransactionListActionResponseObject that Gson fills from the "response" JSON
 * member, read and replaced through accessors.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetTransactionListActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class GetTransactionListActionResponse {
    @SerializedName("response")
    private GetTransactionListActionResponseObject response;

    /**
     * Returns null when the deserialized JSON had no "response" member.
     */
    public GetTransactionListActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(GetTransactionListActionResponseObject response) {
        this.response = response;
    }
}
