package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetTerminalNameActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class GetTerminalNameActionRequest {
    @SerializedName(DictionaryNetworkAction.GETTERMINALNAMEACTION)
    private GetTerminalNameActionRequestObject getTerminalNameAction;

    public void setGetTerminalNameAction(GetTerminalNameActionRequestObject getTerminalNameAction) {
        this.getTerminalNameAction = getTerminalNameAction;
    }
}
