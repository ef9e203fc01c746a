/*
 * Carries an acceptance HTML string and a transaction id; the SerializedName annotations fix the
 * Gson JSON keys, so renaming the fields leaves the wire format unchanged.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

public class SEAAuthContext {

  @SerializedName("acceptanceHTML")
  private String acceptanceHTML;

  @SerializedName("transactionId")
  private String transactionId;
  public String getAcceptanceHTML() {
    return this.acceptanceHTML;
  }

  public String getTransactionId() {
    return this.transactionId;
  }

  public void setAcceptanceHTML(String acceptanceHTML) {
    this.acceptanceHTML = acceptanceHTML;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }
}
