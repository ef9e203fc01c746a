package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.NotifyActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class NotifyActionRequest {
    @SerializedName(DictionaryNetworkAction.NOTIFYACTION)
    private NotifyActionRequestObject notifyAction;

    public void setNotifyAction(NotifyActionRequestObject notifyAction) {
        this.notifyAction = notifyAction;
    }
}
