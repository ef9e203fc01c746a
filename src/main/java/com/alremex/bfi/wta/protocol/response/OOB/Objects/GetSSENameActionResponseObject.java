/*
 * Response model carrying one sseName string, read from the JSON key sseName, beside the inherited
 * return code and label; null when absent.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

public class GetSSENameActionResponseObject extends CommonServerResponse
{
    @SerializedName("sseName")
    private String sseName;

    public String getSseName() {
        return sseName;
    }

    public void setSseName(String sseName) {
        this.sseName = sseName;
    }
}
