/*
 * Pairs a proof string with a list of SEAMetaContext entries; the list reference is stored and
 * returned as is, with no copying or null check.
 */
package com.alremex.bfi.sea.protocol.common;

import java.util.List;

public class SEAProofMobile {

  private String proof;

  private List<SEAMetaContext> seaMetaContextListProof;
  public String getProof() {
    return this.proof;
  }

  public List<SEAMetaContext> getSeaMetaContextListProof() {
    return this.seaMetaContextListProof;
  }

  public void setProof(String proof) {
    this.proof = proof;
  }

  public void setSeaMetaContextListProof(List<SEAMetaContext> seaMetaContextListProof) {
    this.seaMetaContextListProof = seaMetaContextListProof;
  }
}
