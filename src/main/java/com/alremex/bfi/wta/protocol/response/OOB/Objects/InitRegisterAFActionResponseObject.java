/*
 * Response model that opens an AF registration, carrying the fidoChallenge string from the JSON
 * beside the inherited return code and label, unparsed.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

public class InitRegisterAFActionResponseObject extends CommonServerResponse
{
    @SerializedName("fidoChallenge")
    private String fidoChallenge;

    public String getFidoChallenge() {
        return fidoChallenge;
    }

    public void setFidoChallenge(String fidoChallenge) {
        this.fidoChallenge = fidoChallenge;
    }
}
