package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetProfilListRequestObject;

import com.google.gson.annotations.SerializedName;

public class GetProfilListAction {
    @SerializedName(DictionaryNetworkAction.GETPROFILLISTACTION)
    private GetProfilListRequestObject getProfilListAction;

    public void setGetProfilListAction(GetProfilListRequestObject getProfilListAction) {
        this.getProfilListAction = getProfilListAction;
    }
}
