/*
 * Groups the data of one transaction context for Gson: date and type strings, a context id, a
 * trusted auth context, an auth context and a list of key-value meta entries. Each field carries a
 * SerializedName equal to its Java name, so the JSON keys stay fixed even if a field is renamed.
 * The accessors store and return references as given; the list is not copied, so changes made
 * through getSeaMetaContextList show up in this object.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SEAContext {

  /**
   * The date is kept as an unparsed string; no format is enforced here.
   */
  @SerializedName("transactionDate")
  private String transactionDate;

  @SerializedName("transactionType")
  private String transactionType;

  @SerializedName("contextId")
  private String contextId;

  @SerializedName("seaTrustedAuthContext")
  private SEATrustedData seaTrustedAuthContext;

  @SerializedName("seaAuthContext")
  private SEAAuthContext seaAuthContext;

  /**
   * This may be null when the JSON has no such key, so callers should check before iterating.
   */
  @SerializedName("seaMetaContextList")
  private List<SEAMetaContext> seaMetaContextList;
  public String getContextId() {
    return this.contextId;
  }

  public SEAAuthContext getSeaAuthContext() {
    return this.seaAuthContext;
  }

  public List<SEAMetaContext> getSeaMetaContextList() {
    return this.seaMetaContextList;
  }

  public SEATrustedData getSeaTrustedAuthContext() {
    return this.seaTrustedAuthContext;
  }

  public String getTransactionDate() {
    return this.transactionDate;
  }

  public String getTransactionType() {
    return this.transactionType;
  }

  public void setContextId(String contextId) {
    this.contextId = contextId;
  }

  public void setSeaAuthContext(SEAAuthContext seaAuthContext) {
    this.seaAuthContext = seaAuthContext;
  }

  public void setSeaMetaContextList(List<SEAMetaContext> seaMetaContextList) {
    this.seaMetaContextList = seaMetaContextList;
  }

  public void setSeaTrustedAuthContext(SEATrustedData seaTrustedAuthContext) {
    this.seaTrustedAuthContext = seaTrustedAuthContext;
  }

  public void setTransactionDate(String transactionDate) {
    this.transactionDate = transactionDate;
  }

  public void setTransactionType(String transactionType) {
    this.transactionType = transactionType;
  }
}
