/*
 * Wraps a single URL string as PlainData, with no format check.
 */
package com.alremex.bfi.sea.protocol.common;

public class SEAQrCodeContent implements PlainData {

  private String url;
  public String getUrl() {
    return this.url;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
