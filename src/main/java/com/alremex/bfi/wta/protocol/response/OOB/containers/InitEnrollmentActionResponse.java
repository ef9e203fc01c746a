/*
 * Wraps an InitEnrollmentActionResponseObject bound by Gson to the "response" key, accessed
 * through getresponse and setresponse.
 */
package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.InitEnrollmentActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class InitEnrollmentActionResponse {
    @SerializedName("response")
    private InitEnrollmentActionResponseObject response;

    /**
     * Returns null if the JSON reply omitted the "response" key.
     */
    public InitEnrollmentActionResponseObject getresponse() {
        return response;
    }

    public void setresponse(InitEnrollmentActionResponseObject response) {
        this.response = response;
    }
}
