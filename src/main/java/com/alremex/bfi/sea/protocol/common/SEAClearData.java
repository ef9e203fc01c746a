/*
 * Pairs a key string with a value string, which Gson serializes under the keys key and value.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

public class SEAClearData {
  @SerializedName("key")
  private String key;

  @SerializedName("value")
  private String value;

  /**
   * The no-argument constructor leaves both fields null; the two-argument one sets both at once.
   */
  public SEAClearData(){}
  public SEAClearData(String key, String value) {
    this.key = key;
    this.value = value;
  }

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
