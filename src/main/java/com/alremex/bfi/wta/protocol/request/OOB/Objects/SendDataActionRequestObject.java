/*
 * Generic envelope that pairs an actionType string and terminal information with a parameters
 * payload of any type T. Gson maps each part under its @SerializedName key.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;

import com.google.gson.annotations.SerializedName;

public class SendDataActionRequestObject<T> {
    @SerializedName("actionType")
    private String actionType;
    /**
     * To read parameters back as a concrete type, Gson needs the full generic type, for example
     * from a TypeToken. If the raw class is used, a JSON object here comes back as a map.
     */
    @SerializedName("parameters")
    private T parameters;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;

    public String getActionType() {
        return actionType;
    }

    public T getParameters() {
        return parameters;
    }

    public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setParameters(T parameters) {
        this.parameters = parameters;
    }

    public void setSeaTerminalInformation(SEATerminalInformation seaTerminalInformation) {
        this.seaTerminalInformation = seaTerminalInformation;
    }
}
