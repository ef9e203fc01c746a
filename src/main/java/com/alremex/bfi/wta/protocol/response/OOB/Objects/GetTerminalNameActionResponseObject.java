/*
 * Response model for a terminal-name request: the terminalName string from the JSON sits beside
 * the inherited return code and label, null when the key is missing.
 */
package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

import com.google.gson.annotations.SerializedName;

public class GetTerminalNameActionResponseObject extends CommonServerResponse
{
    @SerializedName("terminalName")
    private String terminalName;

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }
}
