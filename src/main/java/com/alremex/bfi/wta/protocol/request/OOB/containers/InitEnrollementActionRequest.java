package com.alremex.bfi.wta.protocol.request.OOB.containers;

import com.alremex.bfi.wta.protocol.dictionaries.DictionaryNetworkAction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.InitEnrollmentActionRequestObject;

import com.google.gson.annotations.SerializedName;

public class InitEnrollementActionRequest {
    @SerializedName(DictionaryNetworkAction.INITENROLMENTACTION)
    private InitEnrollmentActionRequestObject initEnrolmentAction;

    public void setInitEnrolmentAction(InitEnrollmentActionRequestObject initEnrolmentAction) {
        this.initEnrolmentAction = initEnrolmentAction;
    }
}
