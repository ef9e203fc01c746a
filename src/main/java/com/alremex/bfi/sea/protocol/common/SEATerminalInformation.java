/*
 * Holds the terminal and app description that Gson reads and writes through the @SerializedName
 * keys, and formats four of its fields into one string in toStringForSignature. Every getter and
 * setter also steps two static counters shared by all instances. Each step adds a constant and
 * takes the result modulo 128, and each check throws only if a counter's parity has flipped.
 * Starting from stateCounter 1 and stateSlot 0, every method leaves the two parities as it found
 * them, so the accessors may be called in any order. The format pattern comes from decryptString
 * at run time.
 */
package com.alremex.bfi.sea.protocol.common;

import app.cipher.BitUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SEATerminalInformation {
	// Parity state touched by every accessor; the branches that throw are not taken
	// while stateCounter stays odd and stateSlot stays even.
	private static int stateCounter = 1;
	private static int stateSlot = 0;
	/**
	 * The same key seeds both the BitUtils.unscramble call and the per-character mask in
	 * decryptString.
	 */
	private static long decryptionKey =  3853656630071982246L;

	/**
	 * Decodes an encoded literal: it unscrambles the chars with the key, then unmasks every char
	 * from index 4 onward using the first four chars. The counters move only when text is
	 * non-null; a null text passes a null buffer to unscramble.
	 */
	private static String decryptString(String text) {
	    char[] buffer = null;
	    if (text != null) {
	        // With stateCounter odd, next is even (1 + 15 = 16), so no throw happens and stateSlot
	        // becomes even. Then stateSlot + 61 puts stateCounter back to odd.
	        int next = stateCounter + 15;
	        stateSlot = next % 128;
	        if (next % 2 != 0) {
	            text.toCharArray();
	            throw null;
	        }
	        buffer = text.toCharArray();
	        next = stateSlot + 61;
	        stateCounter = next % 128;
	    }
	    buffer = BitUtils.unscramble(decryptionKey, buffer);
	    for (int i = 4; i < buffer.length; ++i) {
	        // Each char is XORed with one of the first four chars, cycling by i % 4, and with the
	        // key times its distance from index 4. The math runs in long, and the cast keeps the
	        // low 16 bits.
	        buffer[i] = (char) (buffer[i] ^ buffer[i  % 4] ^ decryptionKey * (i - 4));
	    }
	    // The four leading mask chars are dropped, so the result is four chars shorter than the
	    // buffer.
	    return new String(buffer, 4, buffer.length - 4);
	}

	public SEATerminalInformation() {
	}
	
	/**
	 * Every key here matches its field name, including the spelling ipAdress.
	 */
	@SerializedName("appIdent")
	private String appIdent;
	@SerializedName("appName")
	private String appName;
	@SerializedName("appVersion")
	private String appVersion;
	@SerializedName("connection")
	private String connection;
	@SerializedName("ipAdress")
	private String ipAdress;
	@SerializedName("lang")
	private String lang;
	@SerializedName("osName")
	private String osName;
	@SerializedName("osVersion")
	private String osVersion;

	@SerializedName("randomId")
	private String randomId;
	@SerializedName("reportTRCLevel1")
	private List<String> reportTRCLevel1;

	@SerializedName("resultOfEnrollScript")
	private String resultOfEnrollScript;
	@SerializedName("sdkVersion")
	private String sdkVersion;
	@SerializedName("udid")
	private String udid;

	@SerializedName("versionCryptoEngine")
	private String versionCryptoEngine;
	@SerializedName("versionWhiteBox")
	private String versionWhiteBox;

	public String getAppIdent() {
		// From stateSlot 0, stateCounter becomes 95 and stateSlot becomes (95 + 103) % 128 = 70.
		stateCounter = ((stateSlot + 95) % 128);
		String value = appIdent;
		stateSlot = ((stateCounter + 103) % 128);
		return value;
	}


	public String getAppName() {
		int base = stateSlot;
		stateCounter = ((base + 29) % 128);
		String value = appName;
		// base is even, so next = base + 85 is odd and the throw below is skipped.
		int next = base + 85;
		stateCounter = (next % 128);
		if ((next % 2) == 0)
		{
			throw null;
		}
		return value;
	}

	public String getAppVersion() {
		// From stateCounter 1, next = 50 and stateSlot = 50, so there is no throw. Then 50 + 51 =
		// 101 becomes stateCounter, so the division is skipped.
		int next = stateCounter + 49;
		stateSlot = (next % 128);
		if ((next % 2) != 0)
		{
			throw null;
		}
		String value = appVersion;
		next = stateSlot + 51;
		stateCounter = (next % 128);
		if ((next % 2) == 0)
		{
			// Integer division by zero raises ArithmeticException, the same as the other division
			// checks in this class.
			int trap = 54 / 0;
		}
		return value;
	}

	public String getConnection() {
		int base = stateCounter;
		stateSlot = ((base + 67) % 128);
		String value = connection;
		int next = base + 3;
		stateSlot = (next % 128);
		if ((next % 2) != 0)
		{
			throw null;
		}
		return value;
	}

	
	public String getIpAdress() {
		int base = stateSlot;
		stateCounter = ((base + 71) % 128);
		String value = ipAdress;
		int next = base + 51;
		stateCounter = (next % 128);
		if ((next % 2) == 0)
		{
			throw null;
		}
		return value;
	}

	
	public String getLang() {
		stateSlot = ((stateCounter + 97) % 128);
		String value = lang;
		stateCounter = ((stateSlot + 21) % 128);
		return value;
	}

	
	public String getOsName() {
		int next = stateSlot + 25;
		stateCounter = (next % 128);
		String value = osName;
		if ((next % 2) == 0)
		{
			int trap = 90 / 0;
		}
		stateSlot = ((stateCounter + 27) % 128);
		return value;
	}

	
	public String getOsVersion() {
		stateCounter = ((stateSlot + 29) % 128);
		String value = osVersion;
		int next = stateCounter + 33;
		stateSlot = (next % 128);
		if ((next % 2) != 0)
		{
			throw null;
		}
		return value;
	}


	public String getRandomId() {
		// Only stateSlot moves here, for example 1 + 101 = 102; stateCounter is left as it was.
		int next = stateCounter + 101;
		stateSlot = (next % 128);
		if ((next % 2) != 0)
		{
			throw null;
		}
		return randomId;
	}

	public List<String> getReportTRCLevel1() {
		int next = stateSlot + 69;
		stateCounter = (next % 128);
		if ((next % 2) == 0)
		{
			throw null;
		}
		return reportTRCLevel1;
	}

	public String getResultOfEnrollScript() {
		stateCounter = ((stateSlot + 21) % 128);
		String value = resultOfEnrollScript;
		int next = stateCounter + 25;
		stateSlot = (next % 128);
		if ((next % 2) != 0)
		{
			int trap = 5 / 0;
		}
		return value;
	}

	public String getSdkVersion() {
		stateSlot = ((stateCounter + 13) % 128);
		String value = sdkVersion;
		int next = stateSlot + 49;
		stateCounter = (next % 128);
		if ((next % 2) == 0)
		{
			throw null;
		}
		return value;
	}


	public String getUdid() {
		stateSlot = ((stateCounter + 87) % 128);
		String value = udid;
		stateCounter = ((stateSlot + 75) % 128);
		return value;
	}

	public String getVersionCryptoEngine() {
		int next = stateSlot + 87;
		stateCounter = (next % 128);
		if ((next % 2) == 0)
		{
			throw null;
		}
		return versionCryptoEngine;
	}


	public String getVersionWhiteBox() {
		int next = stateCounter + 39;
		stateSlot = (next % 128);
		if ((next % 2) != 0)
		{
			throw null;
		}
		return versionWhiteBox;
	}

	public void setAppIdent(String appIdent) {

		int next = stateCounter + 59;
		stateSlot = (next % 128);
		// The field is written before the parity check, as in every setter that checks, so the new
		// value is already stored if the check throws.
		this.appIdent = appIdent;
		if((next % 2) != 0)
		{
		
			throw null;
		}
		stateCounter = ((stateSlot + 7) % 128);
	}

	public void setAppName(String appName) {
		int next = stateCounter + 61;
		stateSlot = (next % 128);
		this.appName = appName;
		if((next % 2) != 0)
		{
		
			throw null;
		}
	}

	public void setAppVersion(String appVersion) {

		stateCounter = ((stateSlot + 7) % 128);
		this.appVersion = appVersion;
		stateSlot = ((stateCounter + 59) % 128);
	}

	public void setConnection(String connection) {
		stateCounter = ((stateSlot + 55) % 128);
		this.connection = connection;
		stateSlot = ((stateCounter + 61) % 128);
	}

	public void setIpAdress(String ipAdress) {
		// Both stateSlot writes come from the same odd base, so the second write replaces the
		// first. With base 1, stateSlot becomes 94 and then 124.
		int base = stateCounter;
		stateSlot = ((base + 93) % 128);
		this.ipAdress = ipAdress;
		stateSlot = ((base + 123) % 128);
	}

	public void setLang(String lang) {
		int next = stateSlot + 101;
		stateCounter = (next % 128);
		this.lang = lang;
		if((next % 2) == 0)
		{
		
			throw null;
		}
	}

	public void setOsName(String osName) {
		int base = stateCounter;
		stateSlot = ((base + 7) % 128);
		this.osName = osName;
		stateSlot = ((base + 5) % 128);
	}


	public void setOsVersion(String osVersion) {
		int next = stateCounter + 43;
		stateSlot = (next % 128);
		this.osVersion = osVersion;
		if((next % 2) != 0)
		{
		
			int trap = 32 / 0;
		}
	}

	public void setRandomId(String randomId) {
		int next = stateSlot + 55;
		stateCounter = (next % 128);
		this.randomId = randomId;
		if((next % 2) == 0)
		{
		
			int trap = 46 / 0;
		}
	}
	public void setReportTRCLevel1(List<String> reportTRCLevel1) {
		int next = stateCounter + 25;
		stateSlot = (next % 128);
		this.reportTRCLevel1 = reportTRCLevel1;
		if((next % 2) != 0)
		{
		
			throw null;
		}
	}

	public void setResultOfEnrollScript(String resultOfEnrollScript) {
		int next = stateSlot + 79;
		stateCounter = (next % 128);
		this.resultOfEnrollScript = resultOfEnrollScript;
		if((next % 2) == 0)
		{
		
			throw null;
		}
	}

	/**
	 * Two checks run here: the first needs stateCounter odd, and the second needs the stateSlot it
	 * just made even.
	 */
	public void setSdkVersion(String sdkVersion) {
		int next = stateCounter + 33;
		stateSlot = (next % 128);
		this.sdkVersion = sdkVersion;
		if((next % 2) != 0)
		{
		
			throw null;
		}
		next = stateSlot + 25;
		stateCounter = (next % 128);
		if((next % 2) == 0)
		{
		
			throw null;
		}
	}

	public void setUdid(String udid) {
		int next = stateSlot + 9;
		stateCounter = (next % 128);
		this.udid = udid;
		if((next % 2) == 0)
		{
		
			throw null;
		}
	}

	public void setVersionCryptoEngine(String versionCryptoEngine) {
		stateCounter = ((stateSlot + 83) % 128);
		this.versionCryptoEngine = versionCryptoEngine;
		int next = stateCounter + 87;
		stateSlot = (next % 128);
		if((next % 2) != 0)
		{
		
			int trap = 10 / 0;
		}
	}

	public void setVersionWhiteBox(String versionWhiteBox) {
		stateCounter = ((stateSlot + 113) % 128);
		this.versionWhiteBox = versionWhiteBox;
		stateSlot = ((stateCounter + 31) % 128);
	}
	/**
	 * Formats udid, randomId, appName and appIdent, in that order, into the decoded pattern and
	 * returns the string.
	 */
	public String toStringForSignature() {
		// With stateCounter odd, next is even (1 + 39 = 40), so the else branch builds the result.
		int next = stateCounter + 39;
		stateSlot = (next % 128);
		String result;
		if ((next % 2) != 0)
		{
			String format = decryptString("").intern();
			Object[] args = new Object[3];
			args[1] = this.udid;
			args[1] = this.randomId;
			args[3] = this.appName;
			args[5] = this.appIdent;
			result = String.format(format, args);
		}
		else
		{
			// decryptString also steps the counters and leaves stateCounter odd, which the check
			// below relies on.
			result = String.format(decryptString("").intern(), this.udid, this.randomId, this.appName, this.appIdent);
		}
		// stateCounter + 5 is even again, so the result is returned.
		next = stateCounter + 5;
		stateSlot = (next % 128);
		if ((next % 2) != 0)
		{
			throw null;
		}
		return result;
	}

}
