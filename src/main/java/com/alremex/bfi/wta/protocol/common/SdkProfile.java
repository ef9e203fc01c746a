package com.alremex.bfi.wta.protocol.common;

import d.e.c.d0.b;

import java.util.ArrayList;

public class SdkProfile {
    @b(value = "alias")
    private String alias;
    @b(value = "deviceName")
    private String deviceName;
    @b(value = "")
    private String nbPendingTrs;
    @b(value = "profileName")
    private String profileName;
    @b(value = "sdkMetaContextList")
    private ArrayList<SdkMetaContext> sdkMetaContextList;
    @b(value = "seaId")
    private String seaId;
    @b(value = "status")
    private String status;

    public String getAlias() {
        return this.alias;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getNbPendingTrs() {
        return this.nbPendingTrs;
    }

    public String getProfileName() {
        return this.profileName;
    }

    public ArrayList<SdkMetaContext> getSdkMetaContextList() {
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

    public void setSdkMetaContextList(ArrayList<SdkMetaContext> arrayList) {
        this.sdkMetaContextList = arrayList;
    }

    public void setSeaId(String str) {
        this.seaId = str;
    }

    public void setStatus(String str) {
        this.status = str;
    }
}
