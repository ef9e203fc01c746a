/*
 * Generic response whose parameters payload has type T; Gson builds a real T only when handed the
 * full parameterized type, for instance through a TypeToken.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

public class SendDataActionResponseObject<T> extends CommonServerResponse
{
    @SerializedName("parameters")
    private T parameters;

    public T getParameters() {
        return parameters;
    }

    public void setParameters(T parameters) {
        this.parameters = parameters;
    }
}
