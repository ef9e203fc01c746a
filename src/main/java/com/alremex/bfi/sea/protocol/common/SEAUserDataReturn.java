/*
 * Immutable-looking but fully settable key-value pair of strings, which Gson maps to the keys key
 * and value. Its only constructor takes both values.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

public class SEAUserDataReturn {
	@SerializedName("key")
	private String key;

	@SerializedName("value")
	private String value;
	
	public SEAUserDataReturn(String key, String value)
	{
		this.key =key;
		this.value=value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setKey(String value) {
		key = value;
	}


	public void setValue(String value) {
		this.value = value;
	}
}
