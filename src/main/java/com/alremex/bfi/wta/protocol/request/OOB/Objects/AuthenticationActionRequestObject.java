/*
 * Holds the fields of an authentication request, and Gson's @SerializedName keys fix the name of
 * each one in the JSON body. It has no logic: each setter stores the reference it receives and
 * each getter hands the same reference back. The object is filled through setters before it is
 * serialized.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEAClearData;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthenticationActionRequestObject {

    /**
     * A field that is never set stays null, and Gson leaves null fields out of the JSON unless its
     * instance was built with serializeNulls().
     */
    @SerializedName("contextId")
    private String contextId;
    @SerializedName("seaId")
    private String seaId;
    @SerializedName("seaClearData")
    private String seaClearData;
    /**
     * The setter stores this list as given without copying it, so changes the caller makes after
     * setSeaClearDataList still appear when the object is serialized. It sits beside the single
     * seaClearData string, and nothing stops both from being set.
     */
    @SerializedName("seaClearDataList")
    private List<SEAClearData> seaClearDataList;
    @SerializedName("seaTrustedAuthData")
    private SEATrustedData seaTrustedAuthData;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;
    @SerializedName("type")
    private String type;

    public String getContextId() {
        return contextId;
    }

    public String getSeaClearData() {
        return seaClearData;
    }

    public List<SEAClearData> getSeaClearDataList() {
        return seaClearDataList;
    }

    public String getSeaId() {
        return seaId;
    }

    public SEATerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public SEATrustedData getSeaTrustedAuthData() {
        return seaTrustedAuthData;
    }

    public String getType() {
        return type;
    }

    public void setContextId(String s) {
        contextId = s;
    }

    public void setSeaClearData(String s) {
        seaClearData = s;
    }

    public void setSeaClearDataList(List<SEAClearData> list) {
        seaClearDataList = list;
    }

    public void setSeaId(String s) {
        seaId = s;
    }

    public void setSeaTerminalInformation(SEATerminalInformation seaterminalinformation) {
        seaTerminalInformation = seaterminalinformation;
    }

    public void setSeaTrustedAuthData(SEATrustedData seatrusteddata) {
        seaTrustedAuthData = seatrusteddata;
    }

    public void setType(String s) {
        type = s;
    }
}
