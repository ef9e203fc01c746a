package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.CheckVersionRequestObject;

import com.google.gson.annotations.SerializedName;

public class CheckVersionAction {
    @SerializedName(DictionaryNetworkAction.CHECKVERSIONACTION)
    private CheckVersionRequestObject checkVersionAction;

    public void setCheckVersionAction(CheckVersionRequestObject checkVersionAction) {
        this.checkVersionAction = checkVersionAction;
    }
}
