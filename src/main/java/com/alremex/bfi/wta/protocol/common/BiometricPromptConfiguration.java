/*
 * Holds the four text values of a biometric prompt (title, subtitle, description and
 * negative-button label), each mapped by Gson to the JSON key of the same name through
 * @SerializedName, with plain getters and setters and no validation.
 */
package com.alremex.bfi.wta.protocol.common;

import com.google.gson.annotations.SerializedName;

public class BiometricPromptConfiguration {

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("description")
    private String description;

    @SerializedName("negativeButton")
    private String negativeButton;

    public BiometricPromptConfiguration(String title, String subtitle, String description, String negativeButton) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.negativeButton = negativeButton;
    }

    /**
     * Leaves every field null; Gson can use this constructor when deserializing, and any key
     * absent from the JSON then stays null.
     */
    public BiometricPromptConfiguration() {
        //nothing to do
    }

    public String getDescription() {
        return description;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public void setNegativeButton(String value) {
        this.negativeButton = value;
    }

    public void setSubtitle(String value) {
        this.subtitle = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }
}
