/*
 * Holds one key-value pair of strings, used in the meta-context lists of contexts, profiles and
 * proofs; the Gson keys are fixed as key and value.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

public class SEAMetaContext {

  @SerializedName("key")
  private String key;

  @SerializedName("value")
  private String value;
  public String getKey() {
    return this.key;
  }

  public String getValue() {
    return this.value;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
