/*
 * Gson-mapped profile holding alias, device name, profile name, seaId, status, a
 * pending-transaction value and a list of key/value meta entries. All scalar fields are strings,
 * so no parsing happens on read or write, and the meta list is stored as given.
 */
package com.alremex.bfi.wta.protocol.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SdkProfile {
    @SerializedName("alias")
    private String alias;
    @SerializedName("deviceName")
    private String deviceName;
    @SerializedName("")
    private String nbPendingTrs;
    @SerializedName("profileName")
    private String profileName;
    @SerializedName("sdkMetaContextList")
    private List<SdkMetaContext> sdkMetaContextList;
    @SerializedName("seaId")
    private String seaId;
    @SerializedName("status")
    private String status;

    public String getAlias() {
        return this.alias;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    /**
     * The pending value is returned as the string it was read as; callers needing a number must
     * parse it and handle null or non-numeric text.
     */
    public String getNbPendingTrs() {
        return this.nbPendingTrs;
    }

    public String getProfileName() {
        return this.profileName;
    }

    public List<SdkMetaContext> getSdkMetaContextList() {
        return this.sdkMetaContextList;
    }

    public String getSeaId() {
        return this.seaId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setAlias(String str) {
        this.alias = str;
    }

    public void setDeviceName(String str) {
        this.deviceName = str;
    }

    public void setNbPendingTrs(String str) {
        this.nbPendingTrs = str;
    }

    public void setProfileName(String str) {
        this.profileName = str;
    }

    /**
     * Accepts any List despite the parameter name, and stores the reference without copying.
     */
    public void setSdkMetaContextList(List<SdkMetaContext> arrayList) {
        this.sdkMetaContextList = arrayList;
    }

    public void setSeaId(String str) {
        this.seaId = str;
    }

    public void setStatus(String str) {
        this.status = str;
    }
}
