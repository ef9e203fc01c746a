/*
 * Wraps a single PIN string as a PlainData value.
 */
package com.alremex.bfi.sea.protocol.common;

public class SEAPinData implements PlainData {

  private String pin;
  public String getPin() {
    return this.pin;
  }

  public void setPin(String pin) {
    this.pin = pin;
  }
}
