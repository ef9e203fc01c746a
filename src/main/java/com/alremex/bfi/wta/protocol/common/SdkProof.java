/*
 * Proof string with a list of key/value meta entries, both mapped by Gson; the list is stored and
 * returned as the same reference, not copied.
 */
package com.alremex.bfi.wta.protocol.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SdkProof {
    @SerializedName("proof")
    private String proof;
    @SerializedName("sdkMetaContextProofList")
    private List<SdkMetaContext> sdkMetaContextProofList;

    public String getProof() {
        return this.proof;
    }

    public List<SdkMetaContext> getSdkMetaContextProofList() {
        return this.sdkMetaContextProofList;
    }

    public void setProof(String str) {
        this.proof = str;
    }

    public void setSdkMetaContextProofList(List<SdkMetaContext> arrayList) {
        this.sdkMetaContextProofList = arrayList;
    }
}
