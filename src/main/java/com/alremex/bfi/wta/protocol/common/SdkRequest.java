package com.alremex.bfi.wta.protocol.common;

/**
 * One named argument of an SDK call (key, value).
 */
public class SdkRequest<T> {
    private String key;
    private T value;

    public SdkRequest() {
    }

    public SdkRequest(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    public T getValue() {
        return this.value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
