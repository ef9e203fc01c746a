/*
 * Holds one transaction as mapped to and from JSON by Gson, each field bound to the key named in
 * its SerializedName annotation. It only stores values and runs no validation, so each getter
 * returns null until its setter runs or the JSON supplies the key.
 */
package com.alremex.bfi.wta.protocol.common;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SdkTransaction
{
	@SerializedName("transactionId")
	private String transactionId;

	@SerializedName("transactionStatus")
	private String transactionStatus;

	/**
	 * Kept as raw text; no date parsing or format check happens in this class.
	 */
	@SerializedName("transactionDate")
	private String transactionDate;

	@SerializedName("logo")
	private String logo;

	@SerializedName("transactionTitle")
	private String transactionTitle;

	@SerializedName("transactionType")
	private String transactionType;

	/**
	 * The list is stored and returned by reference, so a caller that edits the returned list
	 * changes this object's state.
	 */
	@SerializedName("sdkMetaContextList")
	private ArrayList<SdkMetaContext> sdkMetaContextList;

	public String getLogo()
	{
		return this.logo;
	}

	public ArrayList<SdkMetaContext> getSdkMetaContextList()
	{
		return this.sdkMetaContextList;
	}

	public String getTransactionDate()
	{
		return this.transactionDate;
	}

	public String getTransactionId()
	{
		return this.transactionId;
	}

	public String getTransactionStatus()
	{
		return this.transactionStatus;
	}

	public String getTransactionTitle()
	{
		return this.transactionTitle;
	}

	public String getTransactionType()
	{
		return this.transactionType;
	}

	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later edits to that list show through
	 * getSdkMetaContextList.
	 */
	public void setSdkMetaContextList(ArrayList<SdkMetaContext> sdkMetaContextList)
	{
		this.sdkMetaContextList = sdkMetaContextList;
	}

	public void setTransactionDate(String transactionDate)
	{
		this.transactionDate = transactionDate;
	}

	public void setTransactionId(String transactionId)
	{
		this.transactionId = transactionId;
	}

	public void setTransactionStatus(String transactionStatus)
	{
		this.transactionStatus = transactionStatus;
	}

	public void setTransactionTitle(String transactionTitle)
	{
		this.transactionTitle = transactionTitle;
	}

	public void setTransactionType(String transactionType)
	{
		this.transactionType = transactionType;
	}

}
