/*
 * Models a Gson-mapped response made of a return code and label, one SEATrustedData and a list of
 * SEATrustedDataDetail entries. The JSON key seatrustedData has a lowercase t, matching its field,
 * while seaTrustedDataDetailList is camel-cased, so incoming JSON must use these exact spellings.
 * The return code and label are plain strings that are not interpreted here.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SEAResponse {

  @SerializedName("seatrustedData")
  private SEATrustedData seatrustedData;

  /**
   * The code is kept as a string, so any check against it must compare strings.
   */
  @SerializedName("returnCode")
  private String returnCode;

  @SerializedName("returnLabel")
  private String returnLabel;

  @SerializedName("seaTrustedDataDetailList")
  private List<SEATrustedDataDetail> seaTrustedDataDetailList;
  public String getReturnCode() {
    return this.returnCode;
  }

  public String getReturnLabel() {
    return this.returnLabel;
  }

  public SEAClearData getSeaClearData() {
      throw new UnsupportedOperationException();
  }

  public List<SEATrustedDataDetail> getSeaTrustedDataDetailList() {
    return this.seaTrustedDataDetailList;
  }

  public SEATrustedData getSeatrustedData() {
    return this.seatrustedData;
  }

  public void setReturnCode(String returnCode) {
    this.returnCode = returnCode;
  }

  public void setReturnLabel(String returnLabel) {
    this.returnLabel = returnLabel;
  }

  public void setSeaTrustedDataDetailList(List<SEATrustedDataDetail> seaTrustedDataDetailList) {
    this.seaTrustedDataDetailList = seaTrustedDataDetailList;
  }

  public void setSeatrustedData(SEATrustedData seatrustedData) {
    this.seatrustedData = seatrustedData;
  }
}
