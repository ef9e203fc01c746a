/*
 * Extends SEAPlainAuthData with a challenge string, where SEAAuthData adds a PIN instead.
 */
package com.alremex.bfi.sea.protocol.common;

public class SEAFingerprintAuthData extends SEAPlainAuthData {

  private String challenge;
  public String getChallenge() {
    return this.challenge;
  }

  public void setChallenge(String challenge) {
    this.challenge = challenge;
  }
}
