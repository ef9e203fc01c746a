/*
 * Response model for a refusal action, holding a SEAProofMobile read from the JSON key seaProof,
 * not seaProofMobile as in AuthenticationActionResponseObject, beside the inherited return code
 * and label.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEAProofMobile;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

public class RefusalActionResponseObject extends CommonServerResponse
{
    @SerializedName("seaProof")
    private SEAProofMobile seaProof;

    public SEAProofMobile getSeaProof() {
        return seaProof;
    }

    public void setSeaProof(SEAProofMobile seaProof) {
        this.seaProof = seaProof;
    }
}
