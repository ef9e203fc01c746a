package com.alremex.bfi.wta.protocol.common;

import d.e.c.d0.b;

public class SdkMetaContext {
    @b(value = "Key")
    private String key;
    @b(value = "Value")
    private String value;

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

    public void setKey(String str) {
        this.key = str;
    }

    public void setValue(String str) {
        this.value = str;
    }
}
