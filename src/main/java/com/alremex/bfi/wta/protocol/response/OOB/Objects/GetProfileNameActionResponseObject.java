/*
 * Response model carrying one profile name string beside the inherited return code and label.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

public class GetProfileNameActionResponseObject extends CommonServerResponse
{
    @SerializedName("profileName")
    private String profileName;

    /**
     * Named getSseName, yet returns the profileName field bound to the profileName JSON key.
     */
    public String getSseName() {
        return profileName;
    }

    public void setSseName(String profileName) {
        this.profileName = profileName;
    }
}
