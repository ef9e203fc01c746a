/*
 * Bundles terminal information, a list of trusted user-data details and a trusted session key for
 * Gson to map by their @SerializedName keys. Unlike most request objects in this package, it has
 * no seaId field, so a body built from it carries none. The accessors for the terminal field end
 * in "s", but the JSON key follows the field name.
 */
package com.alremex.bfi.wta.protocol.request.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;
import com.alremex.bfi.sea.protocol.common.SEATrustedDataDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitEnrollmentActionRequestObject {
    @SerializedName("seaTerminalInformation")
    private SEATerminalInformation seaTerminalInformation;
    /**
     * The list reference is stored and returned as is, so any change the caller later makes to it
     * shows up in this request. Null and empty lists are both accepted.
     */
    @SerializedName("seaTrustedUserDataList")
    private List<SEATrustedDataDetail> seaTrustedUserDataList;
    @SerializedName("seaTrustedSessionKey")
    private SEATrustedData seaTrustedSessionKey;

    /**
     * Renaming this accessor leaves the JSON key seaTerminalInformation unchanged, because Gson
     * reads the field.
     */
    public SEATerminalInformation getSeaTerminalInformations() {
        return seaTerminalInformation;
    }

    public SEATrustedData getSeaTrustedSessionKey() {
        return seaTrustedSessionKey;
    }

    public List<SEATrustedDataDetail> getSeaTrustedUserDataList() {
        return seaTrustedUserDataList;
    }

    public void setSeaTerminalInformations(SEATerminalInformation seaTerminalInformation) {
        this.seaTerminalInformation = seaTerminalInformation;
    }

    public void setSeaTrustedSessionKey(SEATrustedData seaTrustedSessionKey) {
        this.seaTrustedSessionKey = seaTrustedSessionKey;
    }

    public void setSeaTrustedUserDataList(List<SEATrustedDataDetail> seaTrustedUserDataList) {
        this.seaTrustedUserDataList = seaTrustedUserDataList;
    }
}
