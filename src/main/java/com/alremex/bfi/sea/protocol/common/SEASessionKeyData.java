/*
 * Carries a session key string and a parameter string as PlainData; the JSON keys skeyInb64 and
 * paramInb64 differ in case from the field names, so Gson reads only the annotated spellings.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

public class SEASessionKeyData implements PlainData {

  @SerializedName("skeyInb64")
  private String skeyInB64;

  @SerializedName("paramInb64")
  private String paramInB64;
  public String getParamInB64() {
    return this.paramInB64;
  }

  public String getSkeyInB64() {
    return this.skeyInB64;
  }

  public void setParamInB64(String paramInB64) {
    this.paramInB64 = paramInB64;
  }

  public void setSkeyInB64(String skeyInB64) {
    this.skeyInB64 = skeyInB64;
  }
}
