/*
 * Carries a UserDataActionResponseObject bound by Gson to the JSON key "response", read and
 * replaced through accessors.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.UserDataActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class UserDataActionResponse {
    @SerializedName("response")
    private UserDataActionResponseObject response;


    /**
     * Returns null when the reply omitted "response", since the field has no default.
     */
    public UserDataActionResponseObject getResponse() {
        return response;
    }

    public void setResponse(UserDataActionResponseObject response) {
        this.response = response;
    }
}
