/*
 * Stores eight text properties of a transaction, with a getter and setter per field. It has no
 * SerializedName annotations, so if Gson maps it with its default naming the JSON keys are the
 * field names exactly as written, underscores included, and renaming a field changes the key.
 */
package com.alremex.bfi.wta.protocol.common;

public class SdkTransactionInfo
{

	/**
	 * The amount is held as a String, so no number parsing, rounding or currency handling happens
	 * in this class.
	 */
	private String properties_amount;

	/**
	 * The date is plain text with no format enforced here.
	 */
	private String properties_date;

	private String properties_id;

	/**
	 * Free text is stored as given, with no length limit or escaping applied in this class.
	 */
	private String properties_freeText;

	private String properties_payeeName;

	private String properties_paymentType;

	private String properties_status;

	private String properties_type;

	public String getProperties_amount()
	{
		return properties_amount;
	}

	public String getProperties_date()
	{
		return properties_date;
	}

	public String getProperties_freeText()
	{
		return properties_freeText;
	}

	public String getProperties_id()
	{
		return properties_id;
	}

	public String getProperties_payeeName()
	{
		return properties_payeeName;
	}

	public String getProperties_paymentType()
	{
		return properties_paymentType;
	}

	public String getProperties_status()
	{
		return properties_status;
	}

	public String getProperties_type()
	{
		return properties_type;
	}

	public void setProperties_amount(String properties_amount)
	{
		this.properties_amount = properties_amount;
	}

	public void setProperties_date(String properties_date)
	{
		this.properties_date = properties_date;
	}

	public void setProperties_freeText(String properties_freeText)
	{
		this.properties_freeText = properties_freeText;
	}

	public void setProperties_id(String properties_id)
	{
		this.properties_id = properties_id;
	}

	public void setProperties_payeeName(String properties_payeeName)
	{
		this.properties_payeeName = properties_payeeName;
	}

	public void setProperties_paymentType(String properties_paymentType)
	{
		this.properties_paymentType = properties_paymentType;
	}

	public void setProperties_status(String properties_status)
	{
		this.properties_status = properties_status;
	}

	public void setProperties_type(String properties_type)
	{
		this.properties_type = properties_type;
	}
}
