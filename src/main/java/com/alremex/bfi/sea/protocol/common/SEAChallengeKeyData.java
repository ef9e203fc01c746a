/*
 * Carries two strings, a challenge key and a parameter, as a PlainData payload through plain
 * getters and setters.
 */
package com.alremex.bfi.sea.protocol.common;

public class SEAChallengeKeyData implements PlainData {

  private String challengeKeyInb64;

  private String paramInb64;

  public String getChallengeKeyInb64() {
    return this.challengeKeyInb64;
  }

  public String getParamInb64() {
    return this.paramInb64;
  }

  public void setChallengeKeyInb64(String challengeKeyInb64) {
    this.challengeKeyInb64 = challengeKeyInb64;
  }

  public void setParamInb64(String paramInb64) {
    this.paramInb64 = paramInb64;
  }
}
