/*
 * Holds a log's content with an extract id as a PlainData value; with no annotations, Gson's
 * default naming uses the field names as keys.
 */
package com.alremex.bfi.sea.protocol.common;

public class SEAExtractedLog implements PlainData {

  private String content;

  private String extractId;


  public String getContent() {
    return this.content;
  }

   public String getExtractId() {
    return this.extractId;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setExtractId(String extractId) {
    this.extractId = extractId;
  }
}
