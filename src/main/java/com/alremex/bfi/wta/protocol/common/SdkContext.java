/*
 * Gson-mapped context entry holding the context text, its id, transaction id, type and date, and a
 * list of key/value meta entries.
 */
package com.alremex.bfi.wta.protocol.common;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SdkContext {
    @SerializedName("context")
    private String context;
    @SerializedName("contextId")
    private String contextId;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances and
     * Gson builds an ArrayList when reading.
     */
    @SerializedName("sdkMetaContextList")
    private ArrayList<SdkMetaContext> sdkMetaContextList;
    /**
     * The date is kept as a plain string; it is never parsed or validated here, so its format is
     * whatever the JSON carries.
     */
    @SerializedName("transactionDate")
    private String transactionDate;
    @SerializedName("transactionId")
    private String transactionId;
    @SerializedName("transactionType")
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
