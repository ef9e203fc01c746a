package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.UninstallSecretsActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class UninstallSecretsActionRequest {
    @SerializedName(DictionaryNetworkAction.UNINSTALLSECRETSACTION)
    private UninstallSecretsActionRequestObject uninstallSecretsAction;

    public void setUninstallSecretsAction(UninstallSecretsActionRequestObject uninstallSecretsAction) {
        this.uninstallSecretsAction = uninstallSecretsAction;
    }
}
