/*
 * Response model for a challenge-key request: alongside the inherited return code and label it
 * carries one SEAAuthContext and two SEATrustedData values, each bound by its annotation to its
 * own JSON key.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEAAuthContext;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

public class GetChallengeKeyActionResponseObject extends CommonServerResponse
{
    @SerializedName("seaAuthContext")
    private SEAAuthContext seaAuthContext;

    /**
     * Both trusted fields share the SEATrustedData type, so only the JSON key
     * (seaTrustedChallengeKey versus seaTrustedAuthContext) decides which one Gson fills; swapping
     * the annotations would swap the values without any error.
     */
    @SerializedName("seaTrustedChallengeKey")
    private SEATrustedData seaTrustedChallengeKey;

    @SerializedName("seaTrustedAuthContext")
    private SEATrustedData seaTrustedAuthContext;

    public SEAAuthContext getSeaAuthContext() {
        return seaAuthContext;
    }

    public SEATrustedData getSeaTrustedAuthContext() {
        return seaTrustedAuthContext;
    }

    public SEATrustedData getSeaTrustedChallengeKey() {
        return seaTrustedChallengeKey;
    }

    public void setSeaAuthContext(SEAAuthContext seaAuthContext) {
        this.seaAuthContext = seaAuthContext;
    }

    public void setSeaTrustedAuthContext(SEATrustedData seaTrustedAuthContext) {
        this.seaTrustedAuthContext = seaTrustedAuthContext;
    }

    public void setSeaTrustedChallengeKey(SEATrustedData seaTrustedChallengeKey) {
        this.seaTrustedChallengeKey = seaTrustedChallengeKey;
    }
}
