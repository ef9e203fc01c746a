/*
 * Response model for a context-list request, adding an encrypted script, a seed, a list of
 * authentication factor strings and a list of SEAContext entries to the inherited return code and
 * label.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEAContext;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetContextListActionResponseObject extends CommonServerResponse
{
    /**
     * Kept as the raw string from the JSON; nothing in this class decrypts or checks it.
     */
    @SerializedName("encryptedScriptTRCLevel2")
    private String encryptedScriptTRCLevel2;

    @SerializedName("seed")
    private String seed;

    /**
     * Factors arrive as plain strings; Gson builds the List from a JSON array and leaves the field
     * null, not empty, when the key is absent or null.
     */
    @SerializedName("authenticationFactorList")
    private List<String> authenticationFactorList;

    @SerializedName("seaContextList")
    private List<SEAContext> seaContextList;

    public List<String> getAuthenticationFactorList() {
        return authenticationFactorList;
    }

    public String getEncryptedScriptTRCLevel2() {
        return encryptedScriptTRCLevel2;
    }

    public List<SEAContext> getSeaContextList() {
        return seaContextList;
    }

    public String getSeed() {
        return seed;
    }

    public void setAuthenticationFactorList(List<String> authenticationFactorList) {
        this.authenticationFactorList = authenticationFactorList;
    }

    public void setEncryptedScriptTRCLevel2(String encryptedScriptTRCLevel2) {
        this.encryptedScriptTRCLevel2 = encryptedScriptTRCLevel2;
    }

    public void setSeaContextList(List<SEAContext> seaContextList) {
        this.seaContextList = seaContextList;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }
}
