/*
 * Describes one profile for Gson: an alias, a status, a device name, a profile name, an id, a
 * pending-transaction count and a list of key-value meta entries. Each field's SerializedName
 * equals its Java name, so the JSON keys stay fixed if the fields are renamed. All values are kept
 * as strings, including the count, and the accessors store and return references without copying
 * or validation.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SEAProfil {

  @SerializedName("seaMetaContextList")
  private List<SEAMetaContext> seaMetaContextList;

  @SerializedName("alias")
  private String alias;

  /**
   * The status is free text; no set of allowed values is checked here.
   */
  @SerializedName("status")
  private String status;

  @SerializedName("deviceName")
  private String deviceName;

  @SerializedName("profilName")
  private String profilName;

  @SerializedName("seaId")
  private String seaId;

  /**
   * The count is a string, so callers must parse it and handle a null or non-numeric value.
   */
  @SerializedName("nbPendingTrs")
  private String nbPendingTrs;
  public String getAlias() {
    return this.alias;
  }

  public String getDeviceName() {
    return this.deviceName;
  }

  public String getNbPendingTrs() {
    return this.nbPendingTrs;
  }

  public String getProfilName() {
    return this.profilName;
  }

  public String getSeaId() {
    return this.seaId;
  }

  public List<SEAMetaContext> getSeaMetaContextList() {
    return this.seaMetaContextList;
  }

  public String getStatus() {
    return this.status;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public void setNbPendingTrs(String nbPendingTrs) {
    this.nbPendingTrs = nbPendingTrs;
  }

  public void setProfilName(String profilName) {
    this.profilName = profilName;
  }

  public void setSeaId(String seaId) {
    this.seaId = seaId;
  }

  public void setSeaMetaContextList(List<SEAMetaContext> seaMetaContextList) {
    this.seaMetaContextList = seaMetaContextList;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
