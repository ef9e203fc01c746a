package com.alremex.bfi.wta.protocol.response.OOB.containers;

import com.alremex.bfi.wta.protocol.response.OOB.Objects.SendDataActionResponseObject;

import com.google.gson.annotations.SerializedName;

/**
 * This class holds SendDataActionResponse response from OOB terminal
 * @param <T> type of the response data
 */
public class SendDataActionResponse<T> {
    @SerializedName("response")
    private SendDataActionResponseObject<T> response;

    public SendDataActionResponseObject<T> getResponse() {
        return response;
    }

    public void setResponse(SendDataActionResponseObject<T> response) {
        this.response = response;
    }
}
