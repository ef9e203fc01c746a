package com.alremex.bfi.wta.protocol.common;

import d.e.c.d0.b;

import java.util.ArrayList;

public class SdkContext {
    @b(value = "context")
    private String context;
    @b(value = "contextId")
    private String contextId;
    @b(value = "sdkMetaContextList")
    private ArrayList<SdkMetaContext> sdkMetaContextList;
    @b(value = "transactionDate")
    private String transactionDate;
    @b(value = "transactionId")
    private String transactionId;
    @b(value = "transactionType")
    private String transactionType;

    public String getContext() {
        return this.context;
    }

    public String getContextId() {
        return this.contextId;
    }

    public ArrayList<SdkMetaContext> getSdkMetaContextList() {
        return this.sdkMetaContextList;
    }

    public String getTransactionDate() {
        return this.transactionDate;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public String getTransactionType() {
        return this.transactionType;
    }

    public void setContext(String str) {
        this.context = str;
    }

    public void setContextId(String str) {
        this.contextId = str;
    }

    public void setSdkMetaContextList(ArrayList<SdkMetaContext> arrayList) {
        this.sdkMetaContextList = arrayList;
    }

    public void setTransactionDate(String str) {
        this.transactionDate = str;
    }

    public void setTransactionId(String str) {
        this.transactionId = str;
    }

    public void setTransactionType(String str) {
        this.transactionType = str;
    }
}
