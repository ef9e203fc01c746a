/*
 * Response model that opens a PIN change: beside the inherited return code and label it carries a
 * seed, an encrypted script string, a SEAAuthContext and a SEATrustedData counterpart.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEAAuthContext;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

public class InitChangePinActionResponseObject extends CommonServerResponse
{
    /**
     * The seed and encryptedScriptTRCLevel2 keys match those of
     * GetContextListActionResponseObject, so the same JSON shape fills either class for these two
     * values.
     */
    @SerializedName("seed")
    private String seed;

    @SerializedName("encryptedScriptTRCLevel2")
    private String encryptedScriptTRCLevel2;

    /**
     * The plain context and the trusted one come from separate JSON keys, seaAuthContext and
     * seaTrustedAuthContext; Gson fills each on its own, so one can be null while the other is
     * set.
     */
    @SerializedName("seaAuthContext")
    private SEAAuthContext seaAuthContext;

    @SerializedName("seaTrustedAuthContext")
    private SEATrustedData seaTrustedAuthContext;

    public String getEncryptedScriptTRCLevel2() {
        return encryptedScriptTRCLevel2;
    }

    public SEAAuthContext getSeaAuthContext() {
        return seaAuthContext;
    }

    public SEATrustedData getSeaTrustedAuthContext() {
        return seaTrustedAuthContext;
    }

    public String getSeed() {
        return seed;
    }

    public void setEncryptedScriptTRCLevel2(String encryptedScriptTRCLevel2) {
        this.encryptedScriptTRCLevel2 = encryptedScriptTRCLevel2;
    }

    public void setSeaAuthContext(SEAAuthContext seaAuthContext) {
        this.seaAuthContext = seaAuthContext;
    }

    public void setSeaTrustedAuthContext(SEATrustedData seaTrustedAuthContext) {
        this.seaTrustedAuthContext = seaTrustedAuthContext;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }
}
