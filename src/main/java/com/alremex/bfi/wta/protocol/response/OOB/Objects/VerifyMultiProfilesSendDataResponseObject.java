/*
 * Holds one seaId string and, unlike the other response models, has no inherited return code or
 * label.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.google.gson.annotations.SerializedName;

public class VerifyMultiProfilesSendDataResponseObject
{
    @SerializedName("seaId")
    private String seaId;

    public String getSeaId() {
        return seaId;
    }

    public void setSeaId(String seaId) {
        this.seaId = seaId;
    }

}
