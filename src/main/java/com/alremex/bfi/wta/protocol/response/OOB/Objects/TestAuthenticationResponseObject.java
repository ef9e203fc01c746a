/*
 * Response model for an authentication test, carrying a SEAClearData list from seaClearDataList
 * beside the inherited return code and label; its field and key match
 * TestAuthenticationWithAFActionResponseObject, so one JSON body fits both.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEAClearData;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestAuthenticationResponseObject extends CommonServerResponse
{
    @SerializedName("seaClearDataList")
    private List<SEAClearData> seaClearDataList;

    public List<SEAClearData> getSeaClearDataList() {
        return seaClearDataList;
    }

    public void setSeaClearDataList(List<SEAClearData> seaClearDataList) {
        this.seaClearDataList = seaClearDataList;
    }
}
