/*
 * Response model for an authentication action: on top of the inherited return code and label, Gson
 * fills a script string and a SEAProofMobile object from the JSON keys named in the annotations.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEAProofMobile;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

public class AuthenticationActionResponseObject extends CommonServerResponse
{
    /**
     * Read and written through getPlaintextScriptTRCLevel2 and setPlaintextScriptTRCLevel2, with a
     * lowercase t that differs from the field and JSON key spelling.
     */
    @SerializedName("plainTextScriptTRCLevel2")
    private String plainTextScriptTRCLevel2;

    @SerializedName("seaProofMobile")
    private SEAProofMobile seaProofMobile;

    public String getPlaintextScriptTRCLevel2() {
        return plainTextScriptTRCLevel2;
    }

    public SEAProofMobile getSeaProofMobile() {
        return seaProofMobile;
    }

    public void setPlaintextScriptTRCLevel2(String plainTextScriptTRCLevel2) {
        this.plainTextScriptTRCLevel2 = plainTextScriptTRCLevel2;
    }

    public void setSeaProofMobile(SEAProofMobile seaProofMobile) {
        this.seaProofMobile = seaProofMobile;
    }
}
