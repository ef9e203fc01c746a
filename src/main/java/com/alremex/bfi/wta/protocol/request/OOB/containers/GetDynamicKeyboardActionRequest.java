package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetDynamicKeyboardActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class GetDynamicKeyboardActionRequest {
    @SerializedName(DictionaryNetworkAction.GETDYNAMICKEYBOARD)
    private GetDynamicKeyboardActionRequestObject getDynamicKeyboardAction;

    public void setGetDynamicKeyboardAction(GetDynamicKeyboardActionRequestObject getDynamicKeyboardAction) {
        this.getDynamicKeyboardAction = getDynamicKeyboardAction;
    }
}
