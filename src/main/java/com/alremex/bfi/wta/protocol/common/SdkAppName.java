/*
 * Gson-mapped pair of a name and its list of profile strings; the list reference is stored as
 * given, with no copy.
 */
package com.alremex.bfi.wta.protocol.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SdkAppName {
    @SerializedName("name")
    private String name;
    @SerializedName("profiles")
    private List<String> profiles;

    public SdkAppName() {
    }

    /**
     * Takes the list first and the name second, the reverse of the field names' order.
     */
    public SdkAppName(List<String> list, String str) {
        this.profiles = list;
        this.name = str;
    }

    public String getName() {
        return this.name;
    }

    public List<String> getProfiles() {
        return this.profiles;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setProfiles(List<String> list) {
        this.profiles = list;
    }
}
