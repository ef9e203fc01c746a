/*
 * Carries the seaId, trusted PIN data and terminal information for finalizing a PIN change as
 * Gson-serialized fields.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;

import com.google.gson.annotations.SerializedName;

public class FinalizeChangePinActionRequestObject {

    @SerializedName("seaId")
    private String seaId;
    /**
     * Sent under the key seaTrustedPin, whereas ChangePinActionRequestObject sends the same
     * SEATrustedData type under seaTrustedAuthData. The key comes only from this annotation, so
     * editing it changes the wire format.
     */
    @SerializedName("seaTrustedPin")
    private SEATrustedData seaTrustedPin;
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;

    public String getSeaId() {
        return seaId;
    }

    public SEATerminalInformation getSeaTerminalInformations() {
        return seaTerminalInformation;
    }

    public SEATrustedData getSeaTrustedPin() {
        return seaTrustedPin;
    }

    public void setSeaId(String s) {
        seaId = s;
    }

    public void setSeaTerminalInformations(SEATerminalInformation seaterminalinformation) {
        seaTerminalInformation = seaterminalinformation;
    }

    public void setSeaTrustedPin(SEATrustedData seatrustedpin) {
        seaTrustedPin = seatrustedpin;
    }
}
