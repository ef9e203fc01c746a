/*
 * Response model that opens an enrollment, carrying randomId, seaId, a plain-text script and a
 * SEAUserDataReturn list beside the inherited return code and label.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEAUserDataReturn;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitEnrollmentActionResponseObject extends CommonServerResponse
{
    /**
     * randomId and seaId are plain strings bound one-to-one to their JSON keys; nothing here
     * checks their format or presence, so an absent key yields null.
     */
    @SerializedName("randomId")
    private String randomId;

    @SerializedName("seaId")
    private String seaId;

    /**
     * Same JSON key as in AuthenticationActionResponseObject, but here the accessors are spelled
     * getPlainTextScriptTRCLevel2 and setPlainTextScriptTRCLevel2.
     */
    @SerializedName("plainTextScriptTRCLevel2")
    private String plainTextScriptTRCLevel2;

    @SerializedName("seaUserDataReturnList")
    private List<SEAUserDataReturn> seaUserDataReturnList;

    public String getPlainTextScriptTRCLevel2() {
        return plainTextScriptTRCLevel2;
    }

    public String getRandomId() {
        return randomId;
    }

    public String getSeaId() {
        return seaId;
    }

    public List<SEAUserDataReturn> getSeaUserDataReturnList() {
        return seaUserDataReturnList;
    }

    public void setPlainTextScriptTRCLevel2(String plainTextScriptTRCLevel2) {
        this.plainTextScriptTRCLevel2 = plainTextScriptTRCLevel2;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public void setSeaId(String seaId) {
        this.seaId = seaId;
    }

    public void setSeaUserDataReturnList(List<SEAUserDataReturn> seaUserDataReturnList) {
        this.seaUserDataReturnList = seaUserDataReturnList;
    }
}
