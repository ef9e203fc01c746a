/*
 * Holds a user data value and its name as two plain strings with plain accessors. It carries no
 * @SerializedName keys.
 */
package com.alremex.bfi.sea.protocol.common;

public class SEAUserData {

	private String userData;

	private String userDataName;


	public String getUserData() {
		return userData;
	}

	public String getUserDataName() {
		return userDataName;
	}

	public void setUserData(String value) {
		userData = value;
	}

	public void setUserDataName(String value) {
		userDataName = value;
	}


}
