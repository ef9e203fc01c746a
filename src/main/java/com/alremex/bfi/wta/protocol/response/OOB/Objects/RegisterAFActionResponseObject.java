/*
 * Response model for an AF registration, carrying a SEAAuthData, a SEATrustedData and a
 * SEAUserDataReturn list beside the inherited return code and label.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEAAuthData;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;
import com.alremex.bfi.sea.protocol.common.SEAUserDataReturn;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterAFActionResponseObject extends CommonServerResponse
{   @SerializedName("seaAuthData")
    private SEAAuthData seaAuthData;
    
    /**
     * Bound to the key seaTrustedData, unlike the seaTrustedChallengeKey and seaTrustedAuthContext
     * keys used elsewhere for the same SEATrustedData type, so JSON sent under those other keys
     * leaves this field null.
     */
    @SerializedName("seaTrustedData")
    private SEATrustedData seaTrustedData;

    @SerializedName("seaUserDataReturnList")
    private List<SEAUserDataReturn> seaUserDataReturnList;

    public SEAAuthData getSeaAuthData() {
        return seaAuthData;
    }

    public SEATrustedData getSeaTrustedData() {
        return seaTrustedData;
    }

    public List<SEAUserDataReturn> getSeaUserDataReturnList() {
        return seaUserDataReturnList;
    }

    public void setSeaAuthData(SEAAuthData seaAuthData) {
        this.seaAuthData = seaAuthData;
    }

    public void setSeaTrustedData(SEATrustedData seaTrustedData) {
        this.seaTrustedData = seaTrustedData;
    }

    public void setSeaUserDataReturnList(List<SEAUserDataReturn> seaUserDataReturnList) {
        this.seaUserDataReturnList = seaUserDataReturnList;
    }
}
