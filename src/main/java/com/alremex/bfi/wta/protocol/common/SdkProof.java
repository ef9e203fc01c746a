package com.alremex.bfi.wta.protocol.common;

import d.e.c.d0.b;

import java.util.ArrayList;

public class SdkProof {
    @b(value = "proof")
    private String proof;
    @b(value = "sdkMetaContextProofList")
    private ArrayList<SdkMetaContext> sdkMetaContextProofList;

    public String getProof() {
        return this.proof;
    }

    public ArrayList<SdkMetaContext> getSdkMetaContextProofList() {
        return this.sdkMetaContextProofList;
    }

    public void setProof(String str) {
        this.proof = str;
    }

    public void setSdkMetaContextProofList(ArrayList<SdkMetaContext> arrayList) {
        this.sdkMetaContextProofList = arrayList;
    }
}
