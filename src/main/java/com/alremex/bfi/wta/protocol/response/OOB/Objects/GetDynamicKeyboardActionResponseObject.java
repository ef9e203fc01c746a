/*
 * Response model for a dynamic-keyboard request: Gson fills positionCVD as one string beside the
 * inherited return code and label, without parsing it.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

public class GetDynamicKeyboardActionResponseObject extends CommonServerResponse
{
    @SerializedName("positionCVD")
    private String positionCVD;

    public String getPositionCVD() {
        return positionCVD;
    }

    public void setPositionCVD(String positionCVD) {
        this.positionCVD = positionCVD;
    }
}
