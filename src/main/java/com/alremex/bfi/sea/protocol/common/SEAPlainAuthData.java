/*
 * Base type for SEAAuthData and SEAFingerprintAuthData, holding an SEAAuthContext and a contextual
 * data string that the subclasses extend with a PIN or a challenge.
 */
package com.alremex.bfi.sea.protocol.common;

public class SEAPlainAuthData {

  private SEAAuthContext authContext;

  private String contextualData;

  public SEAAuthContext getAuthContext() {
    return this.authContext;
  }

  public String getContextualData() {
    return this.contextualData;
  }

  public void setAuthContext(SEAAuthContext authContext) {
    this.authContext = authContext;
  }

  public void setContextualData(String contextualData) {
    this.contextualData = contextualData;
  }
}
