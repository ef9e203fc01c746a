package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.TestAuthenticationResponseObject;

import com.google.gson.annotations.SerializedName;

public class TestAuthenticationResponse {
    @SerializedName("response")
    private TestAuthenticationResponseObject response;

    /**
     * Get Test Authentication action result
     * @return TestAuthenticationResponseObject holding the response
     */
    public TestAuthenticationResponseObject getResponse() {
        return response;
    }

    /**
     * Set TestAuthenticationResponseObject
     * @param response TestAuthentication response
     */
    public void setResponse(TestAuthenticationResponseObject response) {
        this.response = response;
    }
}
