/*
 * Holds a GetChallengeKeyActionResponseObject that Gson fills from the JSON key "response", with
 * accessors to read or swap it.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetChallengeKeyActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class GetChallengeKeyActionResponse {
    @SerializedName("response")
    private GetChallengeKeyActionResponseObject response;

    /**
     * Has no default, so this is null when the reply omitted "response".
     */
    public GetChallengeKeyActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(GetChallengeKeyActionResponseObject response) {
        this.response = response;
    }
}
