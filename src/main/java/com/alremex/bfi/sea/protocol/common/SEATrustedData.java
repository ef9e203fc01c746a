/*
 * Pairs a class name with a data string, both plain strings that Gson maps to the keys className
 * and data. The accessors only get and set them.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

public class SEATrustedData {

	public String getClassName() {
		return className;
	}

	public String getData() {
		return data;
	}

	public void setClassName(String value) {
		className = value;
	}

	public void setData(String value) {
		data = value;
	}

	@SerializedName("className")
	private String className;
	
	@SerializedName("data")
	private String data;

}
