/*
 * Labels one SEATrustedData with a dataName. Gson maps the nested object under the seaTrustedData
 * key and the label under dataName. The setter stores the object by reference.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

public class SEATrustedDataDetail {
	
	public String getDataName() {
		return dataName;
	}

	public SEATrustedData getSeaTrustedData() {
		return seaTrustedData;
	}

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

	public void setSeaTrustedData(SEATrustedData seaTrustedData) {
		this.seaTrustedData = seaTrustedData;
	}

	@SerializedName("seaTrustedData")
	private SEATrustedData seaTrustedData;
	
	@SerializedName("dataName")
	private String dataName;
}
