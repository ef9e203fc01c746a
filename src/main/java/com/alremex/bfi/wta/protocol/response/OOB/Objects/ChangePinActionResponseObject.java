/*
 * Response model for a change-PIN action, adding a script string and a list of SEAUserDataReturn
 * entries to the inherited return code and label.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEAUserDataReturn;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangePinActionResponseObject extends CommonServerResponse
{
    /**
     * The JSON key here is plainScriptTRCLevel2, not plainTextScriptTRCLevel2 as in the other
     * responses, while the accessors use the PlainText spelling; Gson matches only the annotated
     * key.
     */
    @SerializedName("plainScriptTRCLevel2")
    private String plainScriptTRCLevel2;

    @SerializedName("seaUserDataReturnList")
    private List<SEAUserDataReturn> seaUserDataReturnList;

    public String getPlainTextScriptTRCLevel2() {
        return plainScriptTRCLevel2;
    }

    public List<SEAUserDataReturn> getSeaUserDataReturnList() {
        return seaUserDataReturnList;
    }

    public void setPlainTextScriptTRCLevel2(String plainScriptTRCLevel2) {
        this.plainScriptTRCLevel2 = plainScriptTRCLevel2;
    }

    public void setSeaUserDataReturnList(List<SEAUserDataReturn> seaUserDataReturnList) {
        this.seaUserDataReturnList = seaUserDataReturnList;
    }
}
