/*
 * Describes a payment as PlainData, with amount, currency, exponent and free text all kept as
 * strings and never parsed or validated.
 */
package com.alremex.bfi.sea.protocol.common;

public class SEAPaymentData implements PlainData {

  private String amount;

  private String currency;

  /**
   * The exponent is stored as given; nothing here applies it to the amount.
   */
  private String exponent;

  private String freeText;
  public String getAmount() {
    return this.amount;
  }

  public String getCurrency() {
    return this.currency;
  }

  public String getExponent() {
    return this.exponent;
  }

  public String getFreeText() {
    return this.freeText;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public void setExponent(String exponent) {
    this.exponent = exponent;
  }

  public void setFreeText(String freeText) {
    this.freeText = freeText;
  }
}
