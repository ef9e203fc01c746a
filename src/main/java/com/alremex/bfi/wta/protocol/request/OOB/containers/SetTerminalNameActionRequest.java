package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.SetTerminalNameActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class SetTerminalNameActionRequest {
    @SerializedName(DictionaryNetworkAction.SETTERMINALNAMEACTION)
    private SetTerminalNameActionRequestObject setTerminalNameAction;

    public void setSetTerminalNameAction(SetTerminalNameActionRequestObject setTerminalNameAction) {
        this.setTerminalNameAction = setTerminalNameAction;
    }
}
