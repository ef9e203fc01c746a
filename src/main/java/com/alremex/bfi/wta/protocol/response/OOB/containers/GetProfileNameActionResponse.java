/*
 * Holds the GetProfileNameActionResponseObject that Gson takes from the "response" JSON member,
 * with a getter and setter.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetProfileNameActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class GetProfileNameActionResponse {
    @SerializedName("response")
    private GetProfileNameActionResponseObject response;


    /**
     * Gives null when no "response" key was present during parsing.
     */
    public GetProfileNameActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(GetProfileNameActionResponseObject response) {
        this.response = response;
    }
}
