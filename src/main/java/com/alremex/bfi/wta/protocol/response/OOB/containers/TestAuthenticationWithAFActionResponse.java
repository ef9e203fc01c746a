package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.TestAuthenticationWithAFActionResponseObject;

import com.google.gson.annotations.SerializedName;

public class TestAuthenticationWithAFActionResponse {
    @SerializedName("response")
    private TestAuthenticationWithAFActionResponseObject response;

    /**
     * Get Test Authentication Action result
     * @return Test Authentication action result
     */
    public TestAuthenticationWithAFActionResponseObject getResponse() {
        return response;
    }

    /**
     * Set the Test Authentication action result
     * @param response TestAuthentication action response
     */
    public void setResponse(TestAuthenticationWithAFActionResponseObject response) {
        this.response = response;
    }
}
