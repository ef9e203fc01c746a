/*
 * Holds a class name together with a string of trusted data as a PlainData value, set and read
 * only through plain accessors with no checks.
 */
package com.alremex.bfi.sea.protocol.common;

public class PlainTrustedData implements PlainData {

  private String className;

  private String trustedData;

  public String getClassName() {
    return this.className;
  }

  public String getTrustedData() {
    return this.trustedData;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public void setTrustedData(String trustedData) {
    this.trustedData = trustedData;
  }
}
