/*
 * Carries a profileName, a seaId and terminal information for Gson to map by key. The setters
 * assign without trimming or checking, so empty or null names pass through unchanged.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;

import com.google.gson.annotations.SerializedName;

public class SetProfileNameActionRequestObject {
    /**
     * Stored exactly as given, and this class sets no length limit and no allowed characters.
     */
    @SerializedName("profileName")
    private String profileName;
    @SerializedName("seaId")
    private String seaId;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;

    public String getProfileName() {
        return profileName;
    }

    public String getSeaId() {
        return seaId;
    }

    public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setSeaId(String seaId) {
        this.seaId = seaId;
    }

    public void setSeaTerminalInformation(SEATerminalInformation seaTerminalInformation) {
        this.seaTerminalInformation = seaTerminalInformation;
    }
}
