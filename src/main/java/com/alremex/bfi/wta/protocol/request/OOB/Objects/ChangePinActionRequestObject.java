/*
 * Holds the seaId, trusted data and terminal information of a PIN change request as
 * Gson-serialized fields, filled through setters.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;

import com.google.gson.annotations.SerializedName;

public class ChangePinActionRequestObject  {
    @SerializedName("seaId")
    private String seaId;
    @SerializedName("seaTrustedAuthData")
    private SEATrustedData seaTrustedAuthData;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;

    public String getSeaId() {
        return seaId;
    }

    public SEATerminalInformation getSeaTerminalInformations() {
        return seaTerminalInformation;
    }

    /**
     * This accessor is named getSeaTrustedData but reads the field sent under the key
     * seaTrustedAuthData. Gson serializes fields, not accessors, so accessor names such as this
     * one or the plural getSeaTerminalInformations never affect the JSON.
     */
    public SEATrustedData getSeaTrustedData() {
        return seaTrustedAuthData;
    }

    public void setSeaId(String s) {
        seaId = s;
    }

    public void setSeaTerminalInformations(SEATerminalInformation seaterminalinformation) {
        seaTerminalInformation = seaterminalinformation;
    }

    public void setSeaTrustedData(SEATrustedData seatrustedpin) {
        seaTrustedAuthData = seatrustedpin;
    }
}
