package com.alremex.bfi.wta.protocol.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * this class contains the terminal informations
 */
public class SdkTerminalInformation
{

	@SerializedName("udid")
	private String udid;

	@SerializedName("randomId")
	private String randomId;

	@SerializedName("osVersion")
	private String osVersion;

	@SerializedName("versionWhiteBox")
	private String versionWhiteBox;

	@SerializedName("osName")
	private String osName;

	@SerializedName("versionCryptoEngine")
	private String versionCryptoEngine;

	@SerializedName("sdkVersion")
	private String sdkVersion;

	@SerializedName("ipAddress")
	private String ipAddress;

	@SerializedName("lang")
	private String lang;

	@SerializedName("appName")
	private String appName;

	@SerializedName("appIdent")
	private String appIdent;

	@SerializedName("appVersion")
	private String appVersion;

	@SerializedName("connection")
	private String connection;

	@SerializedName("reportTRCLevel1")
	private List<String> reportTRCLevel1;

	@SerializedName("resultOfEnrollScript")
	private String resultOfEnrollScript;

	/**
	 * @return the appIdent
	 */
	public String getAppIdent()
	{
		return appIdent;
	}

	/**
	 * @return the appName
	 */
	public String getAppName()
	{
		return appName;
	}

	/**
	 * @return the appVersion
	 */
	public String getAppVersion()
	{
		return appVersion;
	}

	/**
	 * @return the connection
	 */
	public String getConnection()
	{
		return connection;
	}

	/**
	 * @return the ipAddress
	 */
	public String getIpAddress()
	{
		return this.ipAddress;
	}

	/**
	 * @return the ipAdress
	 *
	 * @deprecated misspelled alias of {@link #getIpAddress()}
	 */
	@Deprecated()
	public String getIpAdress()
	{
		return this.ipAddress;
	}

	/**
	 * @return the lang
	 */
	public String getLang()
	{
		return lang;
	}

	/**
	 * @return the osName
	 */
	public String getOsName()
	{
		return osName;
	}

	/**
	 * @return the osVersion
	 */
	public String getOsVersion()
	{
		return osVersion;
	}

	/**
	 * @return the randomId
	 */
	public String getRandomId()
	{
		return randomId;
	}

	/**
	 * @return the reportTRCLevel1
	 */
	public List<String> getReportTRCLevel1()
	{
		return reportTRCLevel1;
	}

	/**
	 * @return the resultOfEnrollScript
	 */
	public String getResultOfEnrollScript()
	{
		return resultOfEnrollScript;
	}

	/**
	 * @return the sdkVersion
	 */
	public String getSdkVersion()
	{
		return sdkVersion;
	}

	/**
	 * @return the udid
	 */
	public String getUdid()
	{
		return udid;
	}

	/**
	 * @return the versionCryptoEngine
	 */
	public String getVersionCryptoEngine()
	{
		return versionCryptoEngine;
	}

	/**
	 * @return the versionWhiteBox
	 */
	public String getVersionWhiteBox()
	{
		return versionWhiteBox;
	}

	/**
	 * @param appIdent the appIdent to set
	 */
	public void setAppIdent(String appIdent)
	{
		this.appIdent = appIdent;
	}

	/**
	 * @param appName the appName to set
	 */
	public void setAppName(String appName)
	{
		this.appName = appName;
	}

	/**
	 * @param appVersion the appVersion to set
	 */
	public void setAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
	}

	/**
	 * @param connection the connection to set
	 */
	public void setConnection(String connection)
	{
		this.connection = connection;
	}

	/**
	 * @param ipAdress the ipAdress to set
	 *
	 * @deprecated misspelled alias of {@link #setIpAddress(String)}
	 */
	@Deprecated()
	public void setIpAdress(String ipAdress)
	{
		this.ipAddress = ipAdress;
	}

	/**
	 * @param ipAddress the ipAddress to set
	 */
	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	/**
	 * @param lang the lang to set
	 */
	public void setLang(String lang)
	{
		this.lang = lang;
	}

	/**
	 * @param osName the osName to set
	 */
	public void setOsName(String osName)
	{
		this.osName = osName;
	}

	/**
	 * @param osVersion the osVersion to set
	 */
	public void setOsVersion(String osVersion)
	{
		this.osVersion = osVersion;
	}

	/**
	 * @param randomId the randomId to set
	 */
	public void setRandomId(String randomId)
	{
		this.randomId = randomId;
	}

	/**
	 * @param reportTRCLevel1 the reportTRCLevel1 to set
	 */
	public void setReportTRCLevel1(List<String> reportTRCLevel1)
	{
		this.reportTRCLevel1 = reportTRCLevel1;
	}

	/**
	 * @param resultOfEnrollScript the resultOfEnrollScript to set
	 */
	public void setResultOfEnrollScript(String resultOfEnrollScript)
	{
		this.resultOfEnrollScript = resultOfEnrollScript;
	}

	/**
	 * @param sdkVersion the sdkVersion to set
	 */
	public void setSdkVersion(String sdkVersion)
	{
		this.sdkVersion = sdkVersion;
	}

	/**
	 * @param udid the udid to set
	 */
	public void setUdid(String udid)
	{
		this.udid = udid;
	}

	/**
	 * @param versionCryptoEngine the versionCryptoEngine to set
	 */
	public void setVersionCryptoEngine(String versionCryptoEngine)
	{
		this.versionCryptoEngine = versionCryptoEngine;
	}

	/**
	 * @param versionWhiteBox the versionWhiteBox to set
	 */
	public void setVersionWhiteBox(String versionWhiteBox)
	{
		this.versionWhiteBox = versionWhiteBox;
	}
}
