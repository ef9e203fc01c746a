/*
 * Collects string constants that name keys, labels and fixed values, so that code building or
 * reading keyed data shares one spelling for each. Every member is a public static final String
 * set from a literal, which makes each a compile-time constant that Java copies into the classes
 * using it. After a value changes, those classes must be recompiled to see the new value.
 */
package com.alremex.bfi.wta.protocol.dictionaries;

/**
 * Dictionnary of keywords that is used by the process
 */
public class DictionaryKeywords
{
	public static final String AF_KEY = "";
	public static final String AF_TYPE = "";

	public static final String BELTOKEN = "belToken";
	public static final String BELTOKENSIGN = "belTokenSignature";

	public static final String BUILD_TYPE_DEV = "dev";

	public static final String CANCELLATION = "CANCELLATION_ENROL";
	public static final String FINGERPRINT_ATTEMPT_COUNTER = "fingerprintAttemptCounter";

	public static final String HEADERS = "headers";

	public static final String KEYWORDACTIVITY = "activity";

	public static final String KEYWORDAPPNAME = "appName";
	public static final String KEYWORDBIOMETRICPROMPTCONFIGURATION = "biometricPromptConfiguration";

	public static final String KEYWORDCALLBACKS = "callbacks";
	public static final String KEYWORDCERTIFICATESPUBLICKEYHASHLIST = "certificatesPublicKeyHashList";
	public static final String KEYWORDCHALLENGE = "challenge";
	public static final String KEYWORDCIPHEREDCHALLENGE = "cipheredChallenge";
	public static final String KEYWORDCONTEXTID = "contextId";
	public static final String KEYWORDCONTEXTUALDATA = "contextualData";

	public static final String KEYWORDDATASIGNED = "dataSigned";
	public static final String KEYWORDDETAIL = "detail";

	public static final String KEYWORDFIDO = "FIDO";
	public static final String KEYWORDFINGERPRINT = "fingerprint";
	public static final String KEYWORDFORCE = "force";

	public static final String KEYWORDNBATTEMPTSLEFT = "nbAttemptsLeft";
	public static final String KEYWORDOLDPIN = "oldPin";

	public static final String KEYWORDPIN = "pin";
	public static final String KEYWORDREASON = "reason";

	/**
	 * Snake case, unlike most keys here, so any match against it must use the underscore spelling
	 * exactly.
	 */
	public static final String KEYWORDRETRYPIN = "retry_pin";
	public static final String KEYWORDSERVERADDRESS = "serverAddress";

	public static final String KEYWORDSERVERCERTIFICATEPATH = "serverCertificatePath";
	public static final String KEYWORDSPOSITIONCVD = "positionCVD";
	public static final String KEYWORDSPROFILNAME = "profilName";

	public static final String KEYWORDSSEAID = "";
	public static final String KEYWORDSSEATERMINALINFORMATION = "seaTerminalInformation";

	/**
	 * Its value differs from the constant's name, so searching data for the name's wording will
	 * not find this literal.
	 */
	public static final String KEYWORDSSL = "ENCRYPT_SSL_CERT_SIGNATURE";
	public static final String KEYWORDSSTATE = "state";
	public static final String KEYWORDSTERMINALNAME = "terminalName";
	public static final String KEYWORDSTFIDO = "STFido";
	public static final String KEYWORDSUPPORTEDPIN = "supportedPin";

	public static final String KEYWORDTRANSACTIONID = "transactionId";
	/**
	 * Upper-case values like these two and CANCELLATION differ in style from the camel-case keys
	 * above, so case must be kept exactly when comparing.
	 */
	public static final String KEYWORDTRUSTEDTOKEN = "TRUSTED_TOKEN";
	public static final String KEYWORDTRUSTEDTOKENSIGN = "TRUSTED_TOKEN_SIGN";
	public static final String KEYWORDTYPE = "type";
	public static final String PUBLIC_KEY = "publicKey";
	public static final String PUBLIC_KEY_SIGN = "publicKeySign";

	public static final String DIAGTOOL_LABEL_HL = "HLTA";
	public static final String DIAGTOOL_LABEL_LL = "LLTA";
	/**
	 * The internal labels are the public HLTA and LLTA labels with a leading underscore; keep each
	 * pair in step when renaming.
	 */
	public static final String DIAGTOOL_LABEL_HL_INTERNAL = "_HLTA";
	public static final String DIAGTOOL_LABEL_LL_INTERNAL = "_LLTA";

}
