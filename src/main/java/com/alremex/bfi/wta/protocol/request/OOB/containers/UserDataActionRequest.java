package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.UserDataActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class UserDataActionRequest {
    @SerializedName(DictionaryNetworkAction.USERDATAACTION)
    private UserDataActionRequestObject userDataAction;

    public void setUserDataAction(UserDataActionRequestObject userDataAction) {
        this.userDataAction = userDataAction;
    }
}
