/*
 * Carries one transaction record for Gson: its id, type, status, title, date and logo as strings,
 * plus a list of SEAMetaContext entries. Each field is bound to the JSON key of the same name. The
 * accessors only read and assign fields, with no checks, so null values pass through as given.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SEATransaction {
	
	public String getLogo() {
		return logo;
	}

	public List<SEAMetaContext> getSeaMetaContextList() {
		return seaMetaContextList;
	}

	public String getTransactionDate() {
		return transactionDate;
	}
	
	public String getTransactionId() {
		return transactionId;
	}

	public String getTransactionStatus() {
		return transactionStatus;
	}

	public String getTransactionTitle() {
		return transactionTitle;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setLogo(String value) {
		logo = value;
	}

	public void setSeaMetaContextList(List<SEAMetaContext> seaMetaContextList) {
		this.seaMetaContextList = seaMetaContextList;
	}

	public void setTransactionDate(String value) {
		transactionDate = value;
	}

	public void setTransactionId(String value) {
		transactionId = value;
	}
	
	public void setTransactionStatus(String value) {
		transactionStatus = value;
	}

	public void setTransactionTitle(String value) {
		transactionTitle = value;
	}

	public void setTransactionType(String value) {
		transactionType = value;
	}
	
	
	@SerializedName("logo")
	private String logo;

	/**
	 * The list is kept by reference, so later changes made through the caller's list show up here.
	 */
	@SerializedName("seaMetaContextList")
	private List<SEAMetaContext> seaMetaContextList;
	
	/**
	 * The date is kept as a raw string; nothing here parses or checks it.
	 */
	@SerializedName("transactionDate")
	private String transactionDate;
	
	@SerializedName("transactionId")
	private String transactionId;
	

	@SerializedName("transactionStatus")
	private String transactionStatus;
	
	@SerializedName("transactionTitle")	
	private String transactionTitle;
	
	@SerializedName("transactionType")	
	private String transactionType;

}
