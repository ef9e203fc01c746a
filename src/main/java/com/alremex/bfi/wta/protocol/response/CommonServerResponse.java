/*
 * Holds the status pair shared by the response models: Gson copies the JSON keys returnCode and
 * returnLabel into these fields and leaves either one null when its key is absent.
 */
package com.alremex.bfi.wta.protocol.response;

import com.google.gson.annotations.SerializedName;

public class CommonServerResponse
{
    @SerializedName("returnCode")
    private String returnCode;

    @SerializedName("returnLabel")
    private String returnLabel;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnLabel() {
        return returnLabel;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnLabel(String returnLabel) {
        this.returnLabel = returnLabel;
    }
}
