/*
 * Holds one challenge string, read and written through plain accessors.
 */
package com.alremex.bfi.sea.protocol.common;

public class SEAChallengeData {

  private String challenge;
  public String getChallenge() {
    return this.challenge;
  }

  public void setChallenge(String challenge) {
    this.challenge = challenge;
  }
}
