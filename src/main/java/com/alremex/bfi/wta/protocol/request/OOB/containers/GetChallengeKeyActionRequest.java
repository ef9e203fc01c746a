package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetChallengeKeyActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class GetChallengeKeyActionRequest {
    @SerializedName(DictionaryNetworkAction.GETCHALLENGEKEYACTION)
    private GetChallengeKeyActionRequestObject getChallengeKeyAction;

    public void setGetChallengeKeyAction(GetChallengeKeyActionRequestObject getChallengeKeyAction) {
        this.getChallengeKeyAction = getChallengeKeyAction;
    }
}
