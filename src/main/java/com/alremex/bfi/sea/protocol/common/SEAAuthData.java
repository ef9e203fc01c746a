/*
 * Extends SEAPlainAuthData with a PIN string, which Gson serializes under the key pin.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

public class SEAAuthData extends SEAPlainAuthData {

  @SerializedName("pin")
  private String pin;
  public String getPin() {
    return this.pin;
  }

  public void setPin(String pin) {
    this.pin = pin;
  }
}
