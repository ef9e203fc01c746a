/*
 * Response model for a profile-list request, adding the strings sse and nbTrs and a list of
 * SEAProfil entries to the inherited return code and label.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.sea.protocol.common.SEAProfil;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProfilListResponseObject extends CommonServerResponse
{
    @SerializedName("sse")
    private String sse;

    /**
     * Typed String, so a numeric JSON value is kept as text and any arithmetic needs an explicit
     * parse by the caller.
     */
    @SerializedName("nbTrs")
    private String nbTrs;

    @SerializedName("seaProfilList")
    private List<SEAProfil> seaProfilList;

    public String getNbTrs() {
        return nbTrs;
    }

    public List<SEAProfil> getSeaProfilList() {
        return seaProfilList;
    }

    public String getSse() {
        return sse;
    }

    public void setNbTrs(String nbTrs) {
        this.nbTrs = nbTrs;
    }

    public void setSeaProfilList(List<SEAProfil> seaProfilList) {
        this.seaProfilList = seaProfilList;
    }

    public void setSse(String sse) {
        this.sse = sse;
    }
}
