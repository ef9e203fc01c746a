/*
 * Wraps one lazily created Wrapper SDK object in a singleton and turns each SDK call into a JSON
 * result built by TraceFactory. Each operation builds a list of key/value SdkRequest entries,
 * calls one Wrapper method and maps the returned code through ReturnCode. When a call fails with
 * the general technical error code and the label CHECK_SDK_REQUIRED, the operation runs checkSdk
 * and, if that returns true, calls itself again with the same arguments. Some state is shared
 * across calls: activationNeeded links checkSdk, retrieveInformation and finalizeEnrollment, and
 * the fingerprint challenge stored by onAuthenticationFinish decides how validateTransaction
 * authenticates. PINs go out through formatPin, and keyboard positions come back through
 * formatKeyboardPositions.
 */
package com.ixvilio.samobile.android.service;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.alremex.bfi.wta.high.Wrapper;
import com.alremex.bfi.wta.high.client.IFingerprintCallback;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkContext;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkDataResponse;
import com.alremex.bfi.wta.protocol.common.SdkFingerprintRequest;
import com.alremex.bfi.wta.protocol.common.SdkMetaContext;
import com.alremex.bfi.wta.protocol.common.SdkProfile;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.common.SdkTransaction;

import app.net2.JsonObjectComparator;
import app.net2.ReturnCode;
import app.net2.ServerConfig;
import app.versioning.ApplicationService;
import app.common.TraceFactory;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>Singleton</b> android service provide a manager to use seaSdk :<br>
 * <b>MethodName</b>
 * <ul>
 * <li>checkSdk()</li>
 * <li>initEnrollment()</li>
 * <li>checkOtp()</li>
 * <li>changeTerminalName()</li>
 * <li>checkCurrentPin()</li>
 * <li>finalizeEnrolment()</li>
 * <li>activateFingerprint()</li>
 * <li>deactivateFingerprint()</li>
 * <li>changePin()</li>
 * <li>cancelTransaction()</li>
 * <li>getProfiles()</li>
 * <li>getTransactionsStatus()</li>
 * <li>retrieveInformation()</li>
 * <li>uninstallSSE()</li>
 * <li>updatePushToken()</li>
 * </ul>
 */

public class HLTAManager implements IFingerprintCallback{
	
	/**
	 * Set only in onAuthenticationFinish, from the "challenge" entry of a successful response.
	 * While it is non-null and non-empty, validateTransaction sends it under the key "fingerprint"
	 * instead of the PIN. No method in this class resets it, so it stays in effect for later
	 * validations.
	 */
	public String challenge;
	
	/**
	 * getTransactionsStatus sends the constant's toString() as the "type" request value, so these
	 * constant names become the literal request text "PENDING" or "FINISHED".
	 */
	public enum TransactionStatus{
		PENDING,
		FINISHED
	}
	
	// singleton design pattern
	public static HLTAManager instance;
	/**
	 * The method is synchronized, so two threads that call it first at the same time still get one
	 * instance. The first call also runs the constructor, which calls checkSdk.
	 */
	public static synchronized HLTAManager getInstance() {

		// Lazy creation means the SDK wrapper is built and checked on the first call, not when the
		// class loads.
		if (HLTAManager.instance == null) {
			HLTAManager.instance = new HLTAManager();
		}
		return HLTAManager.instance;
	}

	/**
	 * Every operation goes through this object. It is created once in the constructor from the
	 * application context and never replaced here.
	 */
	public Wrapper sdkWrapper;

	/**
	 * Nothing in this class reads or writes this field.
	 */
	public long installSize;

	/**
	 * Digit string produced by formatKeyboardPositions from the "positionCVD" entry that
	 * initEnrollment receives. It stays null until a successful initEnrollment returns that entry.
	 * The success response does not carry it, so callers read this field instead.
	 */
	public String keyboardLayout = null;
	/**
	 * finalizeEnrollment sets this to 0 first and then overwrites it with each parsed "state"
	 * value while polling, so it holds the last state seen.
	 */
	public int activationState;
	/**
	 * checkSdk sets this to true on the ACTIVATIONNEEDED code and to false on SUCCESS.
	 * finalizeEnrollment clears it after polling. While it is true, retrieveInformation returns
	 * its data even when the SDK code is an error.
	 */
	public boolean activationNeeded = false;
	
	/**
	 * The field has no initializer, so the null test always passes on construction. checkSdk has
	 * to come after the wrapper is assigned because it calls sdkWrapper.checkSDK. Its boolean
	 * result is ignored here; only its effect on activationNeeded remains.
	 */
	private HLTAManager() {
		if (sdkWrapper == null) {
			sdkWrapper = new Wrapper(ApplicationService.context);
			checkSdk();
		}
	}

	/**
	 * This method sends the stored push id to server.
	 * If updatePushToken fails, we catch according ReturnCode, if service fails and gives CHECK_SDK_REQUIRED we redo the service
	 * @return ReturnCode SUCCESS if push id sent else error
	 * @throws JSONException 
	 */
	public JSONObject updatePushToken() throws JSONException {

		// Only the response from the single notify call below is kept. A retry happens through
		// recursion, not by reusing this variable.
		SdkCommonResponse sdkResp;
		// The push id is read from the default shared preferences of the application context on
		// every call, including retries.
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(ApplicationService.context);

		// A missing "registrationID" preference gives an empty string, so the request is still
		// sent with an empty detail.
		String registrationID = (sharedPref.contains("registrationID")) ? sharedPref
				.getString("registrationID", "") : "";

		// The type entry comes first and the detail entry second, the same layout
		// notifyPushTransaction uses with a different type value.
		List<SdkRequest<?>> sdkRequestList = new ArrayList<SdkRequest<?>>();

		SdkRequest<String> sdkRequestType = new SdkDataRequest();
		sdkRequestType.setKey("type");
		sdkRequestType.setValue("UPDATE_PUSH_ID");

		sdkRequestList.add(sdkRequestType);

		SdkRequest<String> sdkRequestDetail = new SdkDataRequest();
		sdkRequestDetail.setKey("detail");
		sdkRequestDetail.setValue(registrationID);
		sdkRequestList.add(sdkRequestDetail);

		// notify receives the whole list. The SDK answers with a return code, a label and optional
		// data entries.
		sdkResp = sdkWrapper.notify(sdkRequestList);
		// SUCCESS is compared with its primary code, so any other code, including unknown ones,
		// goes to the error path.
		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {
			
			// A retry happens only when both checks match. The code must equal the general
			// technical error code, and the label must equal CHECK_SDK_REQUIRED, ignoring case for
			// both. Any other failure logs and returns an error at once.
			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {
				// Launch checkSdk to check if new SDK is required
				Log.e("notifyPushDeviceToken", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				// If checkSdk returns false, control falls through to the generic error log and
				// return below.
				if(checkSdk()) {
					// The recursive call reads the preference again, so a push id saved in the
					// meantime is sent on the retry.
					return updatePushToken();
				}
			}
			Log.e("notifyPushDeviceToken", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			// ReturnCode.fromCode turns the raw SDK code into an enum whose name becomes the error
			// name. The raw code and label are passed along unchanged.
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}

		// On success the response carries only the SUCCESS name and no data.
		return TraceFactory.successResponse(ReturnCode.SUCCESS.toString());

	}
	
	/**
	 * This method retrieves SSE info like terminalName.
	 * @return ReturnCode SUCCESS with the SSE info else error
	 * @throws JSONException
	 * @throws NameNotFoundException 
	 */
	public JSONObject retrieveInformation(boolean includeTerminalName) throws JSONException, PackageManager.NameNotFoundException {

		// This single response feeds every field built below, whether the SDK call succeeded or
		// not.
		SdkCommonResponse sdkResp;
		// The request entries carry keys only. The Wrapper answers with the values for the keys
		// that were asked for.
		List<SdkRequest<?>> requestList = new ArrayList<SdkRequest<?>>();

		// With includeTerminalName false, only "seaId" is requested, so "terminalName" keeps its
		// empty default unless the SDK returns it anyway.
		if (includeTerminalName == true) {
			SdkRequest<String> sdkRequest = new SdkDataRequest();
			sdkRequest.setKey("terminalName");
			requestList.add(sdkRequest);
		}

		// The "seaId" entry is always requested, with or without the terminal name.
		SdkRequest<String> sdkRequest2 = new SdkDataRequest();
		sdkRequest2.setKey("seaId");
		requestList.add(sdkRequest2);

		// retrieveSSEInfo answers with data entries and possibly a terminal-information object,
		// both read below.
		sdkResp = sdkWrapper.retrieveSSEInfo(requestList);
		// The defaults ensure "terminalName" and "seaID" are always present, even when the SDK
		// returns no data entries.
		JSONObject jObject = new JSONObject();
		jObject.put("terminalName", "");
		jObject.put("seaID", "");
		// This holds the mapped name of whatever code came back, including error and blocked
		// codes, so callers can see the SDK state in a success response.
		jObject.put("checkVersionSDK", ReturnCode
				.fromCode(sdkResp.getSdkReturnCode()).toString());

		// getPackageInfo on the application's own package name can throw NameNotFoundException,
		// which this method declares.
		jObject.put(
				"appVersion",
				ApplicationService.context
						.getPackageManager()
						.getPackageInfo(
								ApplicationService.context.getPackageName(), 0)
						.versionName);

		// Example: a SUCCESS or SEA_BLOCKED code skips this block. Any other code with
		// activationNeeded true also skips it, so a device waiting for activation still gets the
		// default fields. An error is returned only when the code is neither of the two and
		// activationNeeded is false.
		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())
				&& !sdkResp.getSdkReturnCode().equals(
						ReturnCode.SERVER_ATOS_GENERAL_SEA_BLOCKED.getPrimaryCode())) {
			if(!activationNeeded){
				if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
						sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {
					// Launch checkSdk to check if new SDK is required
					Log.e("retrieveInformation", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
					// A false result from checkSdk falls through to the error return below instead
					// of retrying.
					if(checkSdk()) {
						return retrieveInformation(includeTerminalName); // the limit of the recursion is the ability of the method checkSdk to update or not.
					}
				}
				Log.e("retrieveInformation", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
						sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
			}
		}

		// Entries are copied in list order, so a later entry with the same key overwrites an
		// earlier one. Keys other than "seaId" are copied as they are and can replace any default
		// set above.
		if ((sdkResp.getSdkDataResponseList() != null) && !sdkResp.getSdkDataResponseList().isEmpty()) {
			for (SdkDataResponse sdkDataResponse : sdkResp.getSdkDataResponseList()) {
				// "seaId" is the only key renamed, to "seaID", the name the JSON result uses.
				if(sdkDataResponse.getKey().equals("seaId")){
					jObject.put("seaID", sdkDataResponse.getValue());
				}
				else{
					jObject.put(sdkDataResponse.getKey(), sdkDataResponse.getValue());
				}
			}

		}

		// The result holds terminal information as a JSON string, not as a nested object. It comes
		// from Gson serialisation of the SDK object, or, when that object is null, from a
		// one-field object holding only appVersion.
		String terminalInformation = "";
		if(sdkResp.getSeaTerminalInformation() != null)
			terminalInformation = new Gson().toJson(sdkResp.getSeaTerminalInformation());
		else{
			JSONObject jObjectAux = new JSONObject();
			jObjectAux.put(
					"appVersion",
					ApplicationService.context
					.getPackageManager()
					.getPackageInfo(
							ApplicationService.context.getPackageName(), 0)
							.versionName);
			terminalInformation = jObjectAux.toString();

		}
		// A string is stored here in both branches, so callers parse it again if they need its
		// fields.
		jObject.put("terminalInformation", terminalInformation);

		// This is reached on SUCCESS, SEA_BLOCKED, or any code while activationNeeded is true.
		return TraceFactory.successResponseWith(jObject,
				ReturnCode.SUCCESS.toString());
	}

	/**
	 * Returns true for SUCCESS or ACTIVATIONNEEDED and false for any other code. On false,
	 * activationNeeded is left unchanged. Every retry path in this class depends on this result:
	 * true repeats the failed operation, false ends it with an error.
	 */
	public final boolean checkSdk(){
		String url = "";
		
		// The check URL comes from the current configuration for the running environment and is
		// read again on each call.
		url = ServerConfig.currentHLTAConfigFile.urlFor(ApplicationService.getEnvironment());
		
		SdkCommonResponse sdkResp = sdkWrapper.checkSDK(url);
		// Every outcome, success included, is logged at error level.
		Log.e("checkSDK", sdkResp.getSdkReturnCode() + " " + sdkResp.getSdkReturnLabel());

		// The two accepted codes are compared by primary code, so any other code, even one that
		// ReturnCode knows, counts as a failure.
		if (!sdkResp.getSdkReturnCode().equals(
				ReturnCode.SUCCESS.getPrimaryCode())
				&& !sdkResp.getSdkReturnCode().equals(
						ReturnCode.ACTIVATIONNEEDED.getPrimaryCode())) {
			return false;
		}
		else{
			// Example: the code ACTIVATIONNEEDED sets the flag to true, and SUCCESS sets it back
			// to false.
			this.activationNeeded = (sdkResp.getSdkReturnCode().equals(ReturnCode.ACTIVATIONNEEDED.getPrimaryCode())? true:false);
			return true;
		}
	}

	/**
	 * Turns a dash-separated PIN into numbered pairs with 1-based positions, commas between pairs
	 * and none at the end. Example: "4-7-1" gives "1:4,2:7,3:1". Input without a dash gives one
	 * pair, such as "1:4712", and an empty string gives "1:".
	 */
	public final String formatPin(String pin) {
		String[] splitPin = pin.split("-");
		StringBuilder stringBuilder = new StringBuilder();
		// The loop runs from 1 to length so the position written matches the human count, while
		// splitPin[i - 1] reads the zero-based array.
		for (int i = 1; i <= splitPin.length; i++) {
			stringBuilder.append(i);
			stringBuilder.append(":");
			stringBuilder.append(splitPin[i - 1]);
			if(i< splitPin.length)
				stringBuilder.append(",");
		}
		return stringBuilder.toString();
	}

	/**
	 * The SDK calls this and the other empty handlers with this object registered as callback.
	 * Only onAuthenticationFinish does anything.
	 */
	@Override
	public void onAuthenticationError(SdkCommonResponse sdkCommonResponse) {
		
	}

	@Override
	public void onAuthenticationFailed(SdkCommonResponse sdkCommonResponse) {
		
	}

	/**
	 * Runs when the SDK finishes an authentication started with this object as callback, for
	 * example from authenticateFingerprint.
	 */
	@Override
	public void onAuthenticationFinish(SdkCommonResponse sdkCommonResponse) {
		// A non-success finish leaves any earlier challenge in place, because the method returns
		// before touching the field.
		if (!sdkCommonResponse.getSdkReturnCode().equals(
				ReturnCode.SUCCESS.getPrimaryCode())) {
			return;
		}
		if((sdkCommonResponse.getSdkDataResponseList() != null) && !sdkCommonResponse.getSdkDataResponseList().isEmpty()){
			for (SdkDataResponse sdkDataResponse : sdkCommonResponse.getSdkDataResponseList()) {
				// If several entries have the key "challenge", the last one wins. Other keys are
				// ignored.
				if(sdkDataResponse.getKey().equals("challenge")){
					challenge = sdkDataResponse.getValue();
				}
			}
		}
		
	}

	@Override
	public void onAuthenticationStart() {
		
	}

	@Override
	public void onAuthenticationSucceeded(SdkCommonResponse sdkCommonResponse) {
		
	}
	/**
	 * Starts activation through the SDK. On success it stores the formatted "positionCVD" layout
	 * in keyboardLayout, and the JSON result does not carry the layout.
	 */
	public JSONObject initEnrollment() throws JSONException {
		SdkCommonResponse sdkResp;

		// initActivation takes no request list, so a retry repeats the same call with no changes.
		sdkResp = sdkWrapper.initActivation();
		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {
			// Unlike most operations here, a failure that is not retried returns its error without
			// logging it first.
			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {
				// Launch checkSdk to check if new SDK is required
				Log.e("initEnrollment", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {
					return initEnrollment();
				}
			}
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(), sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}

		// If no "positionCVD" entry comes back, keyboardLayout keeps its earlier value, so it may
		// hold data from a previous call.
		if ((sdkResp.getSdkDataResponseList() != null) && !sdkResp.getSdkDataResponseList().isEmpty()) {
			for (SdkDataResponse sdkDataResponse : sdkResp
					.getSdkDataResponseList()) {
				if (sdkDataResponse.getKey().equals("positionCVD")) {
					keyboardLayout = formatKeyboardPositions(sdkDataResponse
							.getValue());
				}
			}
		}
		return TraceFactory.successResponse(ReturnCode.SUCCESS.toString());
	}

	/**
	 * Reads "index:value" pairs separated by commas and returns the values concatenated in
	 * ascending integer index order. Example: "3:9,1:4,2:0" sorts to 1→4, 2→0, 3→9 and gives
	 * "409". A repeated index keeps its last value. Values of more than one digit are joined with
	 * no separator, so "1:12,2:3" gives "123".
	 */
	public final String formatKeyboardPositions(String formatKeyboardPositions) {
		String[] keyboardPositions = formatKeyboardPositions.split(",");
		// A TreeMap sorts by Integer, so "10" comes after "2". A string sort would put it first.
		TreeMap<Integer, Integer> indexValues = new TreeMap<Integer, Integer>();
		for (String currentValue : keyboardPositions) {
			String[] keyValue = currentValue.split(":");
			// A pair without ':' throws ArrayIndexOutOfBoundsException, and non-numeric parts
			// throw NumberFormatException. Surrounding spaces are not trimmed, so " 1:2" fails to
			// parse.
			indexValues.put(Integer.parseInt(keyValue[0]),
					Integer.parseInt(keyValue[1]));
		}
		
		StringBuilder stringBuilder = new StringBuilder();
		for (Integer value : indexValues.values()) {
			stringBuilder.append(value);
		}
		return stringBuilder.toString();
	}
	
	
	/**
	 * Use to send notification to server.
	 * If pushTransaction fails, we catch according ReturnCode, if service fails and gives CHECK_SDK_REQUIRED we redo the service
	 * @param detail 
	 * @return ReturnCode SUCCESS if it's ok else error
	 * @throws JSONException 
	 */
	public JSONObject notifyPushTransaction(String detail) throws JSONException {

		// notify is the same Wrapper entry point that updatePushToken uses. Only the type value
		// and the detail differ.
		SdkCommonResponse sdkResp;

		List<SdkRequest<?>> sdkRequestList = new ArrayList<SdkRequest<?>>();

		// The type value "OOBMI_OK" is sent together with the caller's detail string, which is
		// passed as given, even if null.
		SdkRequest<String> sdkRequestType = new SdkDataRequest();
		sdkRequestType.setKey("type");
		sdkRequestType.setValue("OOBMI_OK");

		sdkRequestList.add(sdkRequestType);

		SdkRequest<String> sdkRequestDetail = new SdkDataRequest();
		sdkRequestDetail.setKey("detail");
		sdkRequestDetail.setValue(detail);
		sdkRequestList.add(sdkRequestDetail);

		// Every retry below rebuilds this request list from the same detail argument.
		sdkResp = sdkWrapper.notify(sdkRequestList);
		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {

			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {
				// Launch checkSdk to check if new SDK is required
				Log.e("notifyPushTransaction", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				// A retry re-sends the same detail only after checkSdk returns true. Otherwise the
				// error below is returned.
				if(checkSdk()) {
					return notifyPushTransaction(detail);
				}
			}
			Log.e("notifyPushTransaction", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}

		return TraceFactory.successResponse(ReturnCode.SUCCESS.toString());
	}
	
	/**
	 * Use to send enrollment data.
	 * If pushActivationDataDevice fails, we catch according ReturnCode, if service fails and gives CHECK_SDK_REQUIRED we redo the service
	 * @param deviceName 
	 * @return ReturnCode SUCCESS if push sent else error
	 * @throws JSONException 
	 */
	public JSONObject pushActivationDataDevice(String deviceName) throws JSONException{
		// The response of pushActivationData decides the result. Its data entries are not read
		// here, unlike in checkOtp.
		SdkCommonResponse sdkResp;

		List<SdkRequest<?>> sdkRequestList = new ArrayList<SdkRequest<?>>();

		// This and checkOtp both call pushActivationData. The "type" entry ("SEND_DATA" here,
		// "CHECK_OTP" there) tells the SDK which step is meant.
		SdkRequest<String> sdkRequestType = new SdkDataRequest();
		sdkRequestType.setKey("type");
		sdkRequestType.setValue("SEND_DATA");

		sdkRequestList.add(sdkRequestType);
		SdkRequest<String> sdkRequestName = new SdkDataRequest();
		sdkRequestName.setKey("DEVICE_NAME");
		// The device name is sent as given, including null or empty, with no check in this method.
		sdkRequestName.setValue(deviceName);

		sdkRequestList.add(sdkRequestName);
		sdkResp = sdkWrapper.pushActivationData(sdkRequestList);

		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {
			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {
				// Launch checkSdk to check if new SDK is required
				Log.e("pushActivationData2", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				// The retry sends the same device name again.
				if(checkSdk()) {
					return pushActivationDataDevice(deviceName);
				}
			}
			Log.e("pushActivationData2", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}
		return TraceFactory.successResponse(ReturnCode.SUCCESS.toString());
	}
	
	/**
	 * Use to send enrollment data.
	 * If checkOtp fails, we catch according ReturnCode, if service fails and gives CHECK_SDK_REQUIRED we redo the service
	 * @param login 
	 * @param activationCode 
	 * @throws JSONException 
	 */
	public  JSONObject checkOtp(String login,String activationCode) throws JSONException {

		// This holds the single pushActivationData response that the data list, the special
		// already-enrolled code and the error path all read.
		SdkCommonResponse sdkResp;
		// This stays true unless the SDK answers with the already-enrolled code. It picks which
		// message key goes into the result.
		boolean needPin = true;
		JSONArray listSeaUserData = new JSONArray();
		// Only a null login with a non-null activation code is rejected before any SDK call. A
		// null code, or both values null, are still sent to the SDK.
		if (login == null && activationCode != null) {
			return TraceFactory.errorResponse(ReturnCode.ENROLLMENT_STEP2_APPLY_TAP_KO.toString(),"","");
		}

		List<SdkRequest<?>> sdkRequestList = new ArrayList<SdkRequest<?>>();

		SdkRequest<String> sdkRequestType = new SdkDataRequest();
		sdkRequestType.setKey("type");
		sdkRequestType.setValue("CHECK_OTP");

		sdkRequestList.add(sdkRequestType);

		SdkRequest<String> sdkRequestLogin = new SdkDataRequest();
		sdkRequestLogin.setKey("LOGIN");
		sdkRequestLogin.setValue(login);
		sdkRequestList.add(sdkRequestLogin);

		SdkRequest<String> sdkRequestActivationCode = new SdkDataRequest();
		sdkRequestActivationCode.setKey("ACTIVATION_CODE");
		sdkRequestActivationCode.setValue(activationCode);
		sdkRequestList.add(sdkRequestActivationCode);
		sdkResp = sdkWrapper.pushActivationData(sdkRequestList);
		// Data entries are collected before the code is checked, but they are returned only on the
		// success or already-enrolled path.
		if ((sdkResp.getSdkDataResponseList() != null)
				&& !sdkResp.getSdkDataResponseList().isEmpty()) {
			for (SdkDataResponse sdkDataResponse : sdkResp
					.getSdkDataResponseList()) {
				JSONObject value = new JSONObject();
				value.put("key", sdkDataResponse.getKey());
				value.put("value", sdkDataResponse.getValue());
				listSeaUserData.put(value);
			}
		}

		// The already-enrolled code is handled as success: it skips the error branch and sets
		// needPin to false, which changes the message.
		if (sdkResp.getSdkReturnCode().equals(ReturnCode.ONEDEVICEALREADYENROLED.getPrimaryCode())) {
			Log.e("pushActivationData1"," User have once activated device at least. "
					+ "Code : " + sdkResp.getSdkReturnCode()
					+ ", Label : " + sdkResp.getSdkReturnLabel());

			needPin = false;
		} 
		else if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {
			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {
				// Launch checkSdk to check if new SDK is required
				Log.e("pushActivationData1", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				// The retry repeats the whole OTP check with the same login and code.
				if(checkSdk()) {
					return checkOtp(login, activationCode);
				}
			}
			Log.e("pushActivationData1", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}
		JSONObject jObject = new JSONObject();
		jObject.put("seaUserDataReturnList", listSeaUserData);
		// Example: SUCCESS gives "MOB_OOB_ENR_NAME_WITH_PIN", and the already-enrolled code gives
		// "MOB_OOB_ENR_NAME_WITHOUT_PIN".
		jObject.put("message", (needPin ? "MOB_OOB_ENR_NAME_WITH_PIN"
				: "MOB_OOB_ENR_NAME_WITHOUT_PIN"));

		return TraceFactory.successResponseWith(jObject, ReturnCode.SUCCESS.toString());
	}
	

	/**
	 * This method create the first PIN of the user.
	 * @param pin
	 * @return ReturnCode SUCCESS if PIN created else error
	 * @throws JSONException
	 */
	public JSONObject registerPin(String pin) throws JSONException {

		// registerPin sends the PIN in the same numbered format as changePin, checkCurrentPin and
		// the PIN path of validateTransaction.
		SdkCommonResponse sdkResp;
		List<SdkRequest<?>> sdkRequestList = new ArrayList<SdkRequest<?>>();
		SdkRequest<String> sdkRequestPin = new SdkDataRequest();
		sdkRequestPin.setKey("pin");
		// The PIN is sent in the numbered "position:digit" form made by formatPin, not as raw
		// text.
		sdkRequestPin.setValue(formatPin(pin));
		sdkRequestList.add(sdkRequestPin);

		// Any code other than SUCCESS leads either to a checkSdk retry or to a mapped error. There
		// are no special cases here.
		sdkResp = sdkWrapper.registerPin(sdkRequestList);
		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {
			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {
				// Launch checkSdk to check if new SDK is required
				Log.e("registerPin", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {
					// The retry formats the original pin again, which gives the same request as
					// the first attempt.
					return registerPin(pin);
				}
			}
			Log.e("registerPin", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}

		return TraceFactory.successResponse(ReturnCode.SUCCESS.toString());
	}

	/**
	 * This method uninstall SSE.
	 * @return ReturnCode SUCCESS if it s SSE uninstalled else error
	 * @throws JSONException
	 */
	public JSONObject uninstallSse() throws JSONException {

		// The uninstall result depends only on the code returned by deactivate. No local fields
		// are cleared here.
		SdkCommonResponse sdkResp;
		// The boolean passed to deactivate is fixed to true. This method offers no other mode.
		sdkResp = sdkWrapper.deactivate(true);
		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {

			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {
				// Launch checkSdk to check if new SDK is required
				Log.e("uninstallSSE", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {
					// The retry calls deactivate(true) again only after checkSdk returns true.
					return uninstallSse();
				}
			}
			Log.e("uninstallSSE", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}

		return TraceFactory.successResponse(ReturnCode.SUCCESS.toString());
	}
	
	
	/**
	 * This method activates the SSE, then polls the activation status while it is pending ("05" or "06").
	 * If service fails and gives CHECK_SDK_REQUIRED we redo the service
	 * @return ReturnCode SUCCESS if activated ok else according ReturnCode for error
	 * @throws JSONException 
	 */
	 public JSONObject finalizeEnrollment() throws JSONException, InterruptedException {

		// The activate response is replaced by each status response in the loop, and the last one
		// decides the result.
		SdkCommonResponse sdkResp;

		// The state is reset before activation so a value from an earlier run is not reported if
		// no "state" entry arrives.
		activationState = 0;
		// activate is called with a null request list. No device data is sent at this step.
		sdkResp = sdkWrapper.activate(null);

		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {

			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {
				// Launch checkSdk to check if new SDK is required
				Log.e("finalizeEnrollment", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {
					// A retry restarts from activate, which resets activationState again.
					return finalizeEnrollment();
				}
			}

			Log.e("finalizeEnrolment", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}
		// A one-second pause comes between activation and the first status query. Thread.sleep can
		// throw InterruptedException, which the method declares.
		Thread.sleep(1000);

		// The loop always queries at least once and keeps querying every 500 ms for as long as the
		// status call returns "05" or "06". Any other code ends it.
		do {
			// Get status activation
			sdkResp = sdkWrapper.getStatusActivation();

			if ((sdkResp.getSdkDataResponseList() != null)
					&& !sdkResp.getSdkDataResponseList().isEmpty()) {
				for (SdkDataResponse sdkDataResponse : sdkResp
						.getSdkDataResponseList()) {
					if (sdkDataResponse.getKey().equals("state")) {
						// parseInt throws NumberFormatException if the "state" value is not an
						// integer, and the exception leaves the loop and the method.
						activationState = Integer.parseInt(sdkDataResponse.getValue());
					}
				}
				
			}

			// The pause comes after each query, including the last one, so the method returns
			// about 500 ms after the final status arrives.
			Thread.sleep(500);

		} while (sdkResp.getSdkReturnCode().equals("05")
				|| sdkResp.getSdkReturnCode().equals("06"));

		// The flag is cleared after polling whatever the final code is, so a failed activation
		// also stops retrieveInformation from ignoring errors.
		activationNeeded = false;
		// The outcome is judged on the last status response, not on the earlier activate response.
		// The status path has no CHECK_SDK_REQUIRED retry.
		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {
			Log.e("finalizeEnrolment", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}
		return TraceFactory.successResponse(ReturnCode.SUCCESS.toString());
	}
	
	
	/**
	 * This method allows to switchOn fingerprint.
	 * @return ReturnCode SUCCESS if fingerprint on else error
	 * @throws JSONException
	 */
	public JSONObject activateFingerprint() throws JSONException{

		// This reference first holds the initRegisterAF result and then the registerAF result, and
		// each is checked before moving on.
		SdkCommonResponse sdkResp;

		// The same one-entry list is sent to initRegisterAF and then to registerAF.
		List<SdkRequest<?>> sdkRequestList = new ArrayList<SdkRequest<?>>();

		SdkRequest<String> sdkRequestType = new SdkDataRequest();
		sdkRequestType.setKey("type");
		sdkRequestType.setValue("fingerprint");

		sdkRequestList.add(sdkRequestType);

		// Registration has two steps. initRegisterAF must succeed before registerAF is called.
		sdkResp = sdkWrapper.initRegisterAF(sdkRequestList);

		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {

			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {// Launch checkSdk to check if new SDK is required
				Log.e("activateFingerprint", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {
					// A retry after the first step restarts the whole two-step registration.
					return activateFingerprint();
				}
			}

			Log.e("activateFingerprint", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}


		// The second step reuses the list from the first. No callback entry is added here, unlike
		// in deactivateFingerprint.
		sdkResp = sdkWrapper.registerAF(sdkRequestList);
		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {
			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {// Launch checkSdk to check if new SDK is required
				Log.e("activateFingerprint", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {
					// A retry after the second step also restarts from initRegisterAF, so the
					// first step runs again.
					return activateFingerprint();
				}
			}
			Log.e("activateFingerprint", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}
		return TraceFactory.successResponse(ReturnCode.SUCCESS.toString());

	}

	/**
	 * This method allows to switchOff fingerprint.
	 * @return ReturnCode SUCCESS if fingerprint off else error
	 * @throws JSONException 
	 */
	public JSONObject deactivateFingerprint() throws JSONException{

		// This method needs only the single unregisterAF response.
		SdkCommonResponse sdkResp = null;

		List<SdkRequest<?>> sdkRequestList = new ArrayList<SdkRequest<?>>();

		SdkRequest<String> sdkRequestType = new SdkDataRequest();
		sdkRequestType.setKey("type");
		sdkRequestType.setValue("fingerprint");

		sdkRequestList.add(sdkRequestType);

		// This instance is passed as the fingerprint callback, so any SDK callbacks for this
		// request arrive in the handlers above.
		SdkRequest<IFingerprintCallback> sdkFingerprintRequestCallback = new SdkFingerprintRequest();
		sdkFingerprintRequestCallback.setKey("callbacks");
		sdkFingerprintRequestCallback.setValue(HLTAManager.this);
		sdkRequestList.add(sdkFingerprintRequestCallback);
		// unregisterAF receives the type entry followed by the callback entry, in that order.
		sdkResp = sdkWrapper.unregisterAF(sdkRequestList);

		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {

			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {// Launch checkSdk to check if new SDK is required
				Log.e("deactivateFingerprint", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {
					return deactivateFingerprint();
				}
			}

			Log.e("deactivateFingerprint", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}
		return TraceFactory.successResponse(ReturnCode.SUCCESS.toString());
	}


	/**
	 *  This method allows to changePin.
	 * @param pin
	 * @return ReturnCode SUCCESS if changePin ok else error
	 * @throws JSONException 
	 */
	public JSONObject changePin(String pin) throws JSONException{

		// As in the other PIN operations, the PIN is formatted before it is sent.
		SdkCommonResponse sdkResp = null;
		List<SdkRequest<?>> sdkRequestList = new ArrayList<SdkRequest<?>>();
		SdkRequest<String> sdkRequestPin = new SdkDataRequest();
		sdkRequestPin.setKey("pin");
		// changePin expects the same numbered PIN format as registerPin. Example: "1-2-3-4" is
		// sent as "1:1,2:2,3:3,4:4".
		sdkRequestPin.setValue(formatPin(pin));
		sdkRequestList.add(sdkRequestPin);

		sdkResp = sdkWrapper.changePin(sdkRequestList);

		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {

			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {// Launch checkSdk to check if new SDK is required
				Log.e("changePin", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {
					// The retry formats the same raw pin again.
					return changePin( pin);
				}
			}

			Log.e("changePin", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}

		return TraceFactory.successResponse(ReturnCode.SUCCESS.toString());

	}

	/**
	 * This method allows to change the name of the device
	 * @param terminalName
	 * @return ReturnCode SUCCESS if terminalName changed else error
	 * @throws JSONException 
	 */
	public JSONObject changeTerminalName(String terminalName) throws JSONException{

		// The updateSSEInfo response decides the result alone. Nothing is cached locally.
		SdkCommonResponse sdkResp = null;		

		List<SdkRequest<?>> sdkRequestList = new ArrayList<SdkRequest<?>>();
		SdkRequest<String> sdkRequestTerminalName = new SdkDataRequest();
		// The key "terminalName" matches the key that retrieveInformation asks for, so a later
		// read returns the new name.
		sdkRequestTerminalName.setKey("terminalName");
		sdkRequestTerminalName.setValue(terminalName);
		sdkRequestList.add(sdkRequestTerminalName);
		// updateSSEInfo receives the single terminalName entry. The name is sent as given, even if
		// null or empty.
		sdkResp = sdkWrapper.updateSSEInfo(sdkRequestList);

		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {

			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {// Launch checkSdk to check if new SDK is required
				Log.e("changeTerminalName", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {
					return changeTerminalName(terminalName);
				}
			}

			Log.e("changeTerminalName", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}

		return TraceFactory.successResponse(ReturnCode.SUCCESS.toString());
	}
	
	
	/**
	 * This method allows to test if current pin is the one registered.
	 * @param currentPin
	 * @return ReturnCode SUCCESS with the keyboard if equals else SERVER_ATOS_PIN_KO
	 * @throws JSONException 
	 */
	public JSONObject checkCurrentPin(String currentPin) throws JSONException{

		// This response is used both for the error checks and for reading the keyboard layout on
		// success.
		SdkCommonResponse sdkResp = null;		
		List<SdkRequest<?>> sdkRequestList = new ArrayList<SdkRequest<?>>();
		SdkRequest<String> sdkRequestPin = new SdkDataRequest();
		sdkRequestPin.setKey("pin");
		// The PIN being checked is formatted exactly like a registered PIN so the SDK can compare
		// them.
		sdkRequestPin.setValue(formatPin(currentPin));

		sdkRequestList.add(sdkRequestPin);

		// checkPin receives only the formatted PIN entry.
		sdkResp = sdkWrapper.checkPin(sdkRequestList);

		// The first two codes in the PIN-KO code list are checked before the generic path, so a
		// wrong PIN never triggers a checkSdk retry. That code list must have at least two
		// entries.
		if (sdkResp.getSdkReturnCode().equals(ReturnCode.SERVER_ATOS_AUTHENTICATION_PIN_KO.getCodeList()[0])
				|| sdkResp.getSdkReturnCode().equals(ReturnCode.SERVER_ATOS_AUTHENTICATION_PIN_KO.getCodeList()[1])) {

			Log.e("initChangePin","Current Pin Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());

			// A wrong PIN gets the fixed error name "SERVER_ATOS_PIN_KO" instead of a name mapped
			// through fromCode.
			return TraceFactory.errorResponse("SERVER_ATOS_PIN_KO",sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}

		else if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {

			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {// Launch checkSdk to check if new SDK is required
				Log.e("checkCurrentPin", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {
					// A retry repeats the PIN check with the same current PIN.
					return checkCurrentPin(currentPin);
				}
			}						

			Log.e("checkCurrentPin", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}


		List<SdkDataResponse> sdkDataResponseList = sdkResp.getSdkDataResponseList();

		// If no "positionCVD" entry arrives, keyboard stays null. JSONObject.put with a null value
		// removes the key, so the result then has no "keyboard" field.
		String keyboard = null;
		if ((sdkDataResponseList != null) && !sdkResp.getSdkDataResponseList().isEmpty()) {
			for (SdkDataResponse sdkDataResponse : sdkResp.getSdkDataResponseList()) {
				if (sdkDataResponse.getKey().equals("positionCVD")) {
					keyboard = formatKeyboardPositions(sdkDataResponse
							.getValue());
				}
			}
		}

		return TraceFactory.successResponseWith(
				new JSONObject()
				.put("keyboard",
						keyboard),
								ReturnCode.SUCCESS.toString());

	}
	
	
	/**
	 * This method allows to cancel on going transaction.
	 * @param transactionId
	 * @return ReturnCode SUCCESS if transaction cancelled server side else according
	 * @throws JSONException
	 */
	public JSONObject cancelTransaction(String transactionId) throws JSONException {

		// The refuse response decides the result. Its data entries are not read.
		SdkCommonResponse sdkResp;
		List<SdkRequest<?>> sdkRequestList = new ArrayList<SdkRequest<?>>();
		SdkRequest<String> sdkRequestTransaction = new SdkDataRequest();
		// The transaction id is sent under "contextId", the same key that validateTransaction uses
		// for accept.
		sdkRequestTransaction.setKey("contextId");
		sdkRequestTransaction.setValue(transactionId);
		sdkRequestList.add(sdkRequestTransaction);

		// Cancelling calls refuse, the counterpart of the accept call in validateTransaction.
		sdkResp = sdkWrapper.refuse(sdkRequestList);
		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {
			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {// Launch checkSdk to check if new SDK is required
				Log.e("cancelTransactionId", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {					
					// The retry sends the refuse request again for the same id.
					return cancelTransaction(transactionId);
				}
			}						

			Log.e("cancelTransaction", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}
		return TraceFactory.successResponse(ReturnCode.SUCCESS.toString());
	}
	
	
	/**
	 * This method starts a change of the current PIN and returns the keyboard.
	 * @throws JSONException 
	 */
	public  JSONObject initChangePin() throws JSONException {

		// The keyboard layout is read from this single initChangePin response on success.
		SdkCommonResponse sdkResp;

		// initChangePin takes no request list. The PIN itself is sent later through changePin.
		sdkResp = sdkWrapper.initChangePin();

		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {

			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {
				// Launch checkSdk to check if new SDK is required
				Log.e("initChangePin", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {
					return initChangePin();
				}
			}

			Log.e("initChangePin", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}

		// This follows the same layout parsing as checkCurrentPin, but the layout is returned, not
		// stored in keyboardLayout.
		List<SdkDataResponse> sdkDataResponseList = sdkResp
				.getSdkDataResponseList();

		String keyboard = null;
		if ((sdkDataResponseList != null) && !sdkResp.getSdkDataResponseList().isEmpty()) {
			for (SdkDataResponse sdkDataResponse : sdkResp
					.getSdkDataResponseList()) {
				if (sdkDataResponse.getKey().equals("positionCVD")) {
					keyboard = formatKeyboardPositions(sdkDataResponse
							.getValue());
				}
			}
		}

		// A missing layout leaves the result with no "keyboard" key, because a null put removes
		// it.
		return TraceFactory.successResponseWith(
				new JSONObject()
				.put("keyboard",
						keyboard),
								ReturnCode.SUCCESS.toString());
	}
	

	/**
	 * This method allows to retrieve profiles enrolled in current sdk
	 * @return ReturnCode SUCCESS if ok else error
	 * @throws JSONException
	 */
	public JSONObject getProfiles() throws JSONException {

		// This response is read for its profile list, not its data entries.
		SdkCommonResponse sdkResp;
		// This stays empty when the SDK returns no profiles, so the result always has a
		// "seaProfilList" array.
		JSONArray seaProfilList = new JSONArray();

		// getProfiles is called with null, so it asks for every profile.
		sdkResp = sdkWrapper.getProfiles(null);
		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {

			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {// Launch checkSdk to check if new SDK is required
				Log.e("getProfiles", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {					
					return getProfiles();
				}
			}						

			Log.e("getProfiles", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}
		else{
			// Collect the profiles, except the Compte_EURL one
			if (sdkResp.getSdkProfileList() != null
					&& sdkResp.getSdkProfileList().size() > 0) {

				for (SdkProfile profile : sdkResp.getSdkProfileList()) {
					// Profiles with a null name are skipped too. The excluded name is compared
					// ignoring case.
					if (profile.getProfileName() != null
							&& !profile.getProfileName().equalsIgnoreCase(
									"Compte_EURL")) {
						JSONObject jObject = new JSONObject();
						jObject.put("alias", profile.getAlias());
						jObject.put("seaId", profile.getSeaId());
						jObject.put("nbPendingTrs",
								profile.getNbPendingTrs());
						jObject.put("status", profile.getStatus());
						jObject.put("deviceName", profile.getDeviceName());
						jObject.put("nameFirstName", profile.getProfileName());

						JSONArray seaMetaContextList = new JSONArray();
						// The meta-context list is iterated directly. An empty list gives an empty
						// "seaMetaContextList" array.
						for (SdkMetaContext sdkMetaContext : profile
								.getSdkMetaContextList()) {
							JSONObject metaContextMap = new JSONObject();
							metaContextMap.put("key", sdkMetaContext.getKey());
							metaContextMap.put("value", sdkMetaContext.getValue());
							seaMetaContextList.put(metaContextMap);
						}
						jObject.put("seaMetaContextList", seaMetaContextList);
						seaProfilList.put(jObject);
					}
				}
			}
		}	

		// This is reached only on SUCCESS, because the error branch returns earlier.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("seaProfilList", seaProfilList);
		return TraceFactory.successResponseWith(jsonObject, ReturnCode.SUCCESS.toString());
	}

	/**
	 * This method allows to check if it s possible to use Fingerprint
	 * @return ReturnCode SUCCESS if it s ok else error
	 * @throws JSONException
	 */
	public JSONObject checkFingerprint() throws JSONException{

		// The isAFAvailable response is compared against several codes and one label, in a fixed
		// order.
		SdkCommonResponse afResponse;
		List<SdkRequest<?>> sdkRequestList = new ArrayList<SdkRequest<?>>();

		// The same one-entry "type: fingerprint" list is used by the other fingerprint operations.
		SdkRequest<String> sdkRequestTerminalName = new SdkDataRequest();
		sdkRequestTerminalName.setKey("type");
		sdkRequestTerminalName.setValue("fingerprint");
		sdkRequestList.add(sdkRequestTerminalName);

		// The flags start as if fingerprint hardware exists and is set up but not registered. At
		// most one flag changes, depending on the response.
		JSONObject jObject = new JSONObject();
		jObject.put("fingerprintComponentAvailable", "true");
		jObject.put("fingerprintActivated", "true");
		jObject.put("fingerprintRegistered", "false");

		// isAFAvailable receives only the type entry. No callback is registered for this check.
		afResponse = sdkWrapper.isAFAvailable(sdkRequestList);

		// Example: a hardware-incompatible code sets fingerprintComponentAvailable to "false" and
		// still returns success with the other defaults.
		if ((afResponse.getSdkReturnCode().equals(ReturnCode.FINGERPRINT_HARDWARE_INCOMPATIBLE.getPrimaryCode()))) {
			Log.e("checkFingerprint", "Fingerprint component not available on device, Error code "+ afResponse.getSdkReturnCode()+", error label "
					+ afResponse.getSdkReturnLabel());
			jObject.put("fingerprintComponentAvailable", "false");
		}
		// FINGERPRINT_HARDWARE_INCOMPATIBLE, FINGERPRINT_NOT_DEFINE and an "ALREADY_REGISTERED"
		// label all end in SUCCESS with the matching flag changed. The label test is case-sensitive
		// and applies to any other code. Any other code that is not SUCCESS returns an error.
		else if ((afResponse.getSdkReturnCode().equals(ReturnCode.FINGERPRINT_NOT_DEFINE.getPrimaryCode()))) {
			Log.e("checkFingerprint", "Fingerprint not added on device or device is not secure, Error code "+ afResponse.getSdkReturnCode()+", "
					+ "error label " + afResponse.getSdkReturnLabel());
			jObject.put("fingerprintActivated", "false");
		}
		else if(afResponse.getSdkReturnLabel().equals("ALREADY_REGISTERED")){
			jObject.put("fingerprintRegistered", "true");
		}
		else if (!afResponse.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {
			if (afResponse.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					afResponse.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {
				// Launch checkSdk to check if new SDK is required
				Log.e("checkFingerprint", "checkSDK mandatory: Error code "+afResponse.getSdkReturnCode()+", error label "+afResponse.getSdkReturnLabel());
				if(checkSdk()) {
					// A retry runs the whole availability check again with new default flags.
					return checkFingerprint();
				}
			}

			Log.e("checkFingerprint", "Error code "+afResponse.getSdkReturnCode()+", error label "+afResponse.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(afResponse.getSdkReturnCode()).toString(),
					afResponse.getSdkReturnCode(),afResponse.getSdkReturnLabel());
		}
		// Flags are strings "true" and "false", not JSON booleans, so callers compare text.
		return TraceFactory.successResponseWith(jObject,ReturnCode.SUCCESS.toString());
	}

	/**
	 * This method starts a fingerprint authentication for a transaction; the challenge comes back through onAuthenticationFinish.
	 * @param idOOBMA 
	 * @return ReturnCode SUCCESS if it s ok else error
	 * @throws JSONException
	 */
	public JSONObject authenticateFingerprint(String idOOBMA) throws JSONException{

		// This response shows only whether the authentication started. The challenge comes later
		// through the callback.
		SdkCommonResponse afResponse2;

		List<SdkRequest<?>> sdkRequestList = new ArrayList<SdkRequest<?>>();
		SdkRequest<String> sdkRequest = new SdkDataRequest();
		sdkRequest.setKey("type");
		sdkRequest.setValue("fingerprint");
		// The request carries three entries in this order: type, transactionId and callbacks.
		sdkRequestList.add(sdkRequest);
		
		SdkRequest<String> sdkRequest2 = new SdkDataRequest();
		sdkRequest2.setKey("transactionId");
		// The transaction id is sent under "transactionId" here, while validateTransaction sends
		// it under "contextId".
		sdkRequest2.setValue(idOOBMA);
		sdkRequestList.add(sdkRequest2);

		// Registering this instance lets onAuthenticationFinish store the challenge that
		// validateTransaction then sends.
		SdkRequest<IFingerprintCallback> sdkFingerprintRequestCallback = new SdkFingerprintRequest();
		sdkFingerprintRequestCallback.setKey("callbacks");
		sdkFingerprintRequestCallback.setValue(HLTAManager.this);
		sdkRequestList.add(sdkFingerprintRequestCallback);

		afResponse2 = sdkWrapper.initAuthentication(sdkRequestList);

		if (!afResponse2.getSdkReturnCode().equals(
				ReturnCode.SUCCESS.getPrimaryCode())) {

			if (afResponse2.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					afResponse2.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {
				// Launch checkSdk to check if new SDK is required
				Log.e("deactivateFingerprint", "checkSDK mandatory: Error code "+afResponse2.getSdkReturnCode()+", error label "+afResponse2.getSdkReturnLabel());
				if(checkSdk()) {
					// The retry registers the callback again with a new request list.
					return authenticateFingerprint(idOOBMA);
				}
			}
			Log.e("deactivateFingerprint", "Error code "+afResponse2.getSdkReturnCode()+", error label "+afResponse2.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(afResponse2.getSdkReturnCode()).toString(),
					afResponse2.getSdkReturnCode(),afResponse2.getSdkReturnLabel());
		}
		return TraceFactory.successResponse(ReturnCode.SUCCESS.toString());
	}
	

	/**
	 * Retrieves the transactions of the given status, split into OOBA and other transactions, each sorted by date.
	 * @param type
	 * @return ReturnCode SUCCESS else error mapped
	 * @throws JSONException
	 * @throws InterruptedException 
	 */
	public  JSONObject getTransactionsStatus(TransactionStatus type) throws JSONException, InterruptedException {

		// This single getTransactions response fills all three lists below.
		SdkCommonResponse sdkResp;

		// Each transaction goes into this full list and also into exactly one of the two typed
		// lists.
		JSONArray seaTransactionList = new JSONArray();
		JSONArray seaOOBATransactionList = new JSONArray();
		JSONArray seaOOBVTransactionList = new JSONArray();

		List<SdkRequest<?>> requestList = new ArrayList<SdkRequest<?>>();

		SdkRequest<String> sdkRequest = new SdkDataRequest();
		sdkRequest.setKey("type");
		// Example: TransactionStatus.PENDING sends the type value "PENDING".
		sdkRequest.setValue(type.toString());
		requestList.add(sdkRequest);

		// A one-second pause before every fetch, retries included. InterruptedException goes to
		// the caller.
		Thread.sleep(1000);

		sdkResp = sdkWrapper
				.getTransactions(requestList);
		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {

			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {
				// Launch checkSdk to check if new SDK is required
				Log.e("getTransactionsStatus", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {
					return getTransactionsStatus(type);
				}
			}

			Log.e("getTransactions1", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}
		else{

			if (sdkResp.getSdkTransactionInfosList() != null
					&& sdkResp.getSdkTransactionInfosList().size() > 0) {
				// Each transaction becomes one JSONObject with the fields below plus its
				// meta-context key/value pairs.
				for (SdkTransaction transaction : sdkResp
						.getSdkTransactionInfosList()) {
					JSONObject jObject = new JSONObject();
					jObject.put("transactionId", transaction.getTransactionId());
					jObject.put("transactionStatus",
							transaction.getTransactionStatus());

					jObject.put("transactionTitle", transaction.getTransactionTitle());
					jObject.put("logo", transaction.getLogo());
					jObject.put("transactionType",
							transaction.getTransactionType());
					// The date is stored as returned by the SDK. sortByDate later compares this
					// field as a Date.
					jObject.put("transactionDate",
							transaction.getTransactionDate());
					JSONArray list2 = new JSONArray();
					// An empty meta-context list gives an empty array. Entries keep their SDK
					// order.
					for (SdkMetaContext sdkMetaContext : transaction
							.getSdkMetaContextList()) {

						JSONObject metaContextMap = new JSONObject();
						metaContextMap.put("key", sdkMetaContext.getKey());
						metaContextMap.put("value", sdkMetaContext.getValue());
						list2.put(metaContextMap);
					}
					jObject.put("seaMetaContextList", list2);

					// The same JSONObject instance is added to two arrays, so a change made
					// through one list shows in the other.
					seaTransactionList.put(jObject);
					// Type "OOBA", compared ignoring case, goes to the OOBA list. Every other
					// type, including an empty one, goes to the OOBV list.
					if (transaction.getTransactionType().equalsIgnoreCase("OOBA")) {
						seaOOBATransactionList.put(jObject);
					} 
					else {
						seaOOBVTransactionList.put(jObject);
					}
				}
			}
			// Sorting is skipped when there are no transactions. When it runs, each list is
			// replaced by a newly built sorted array.
			if(seaTransactionList.length() > 0){
				seaTransactionList = this.sortByDate(seaTransactionList);
				seaOOBATransactionList = this.sortByDate(seaOOBATransactionList);
				seaOOBVTransactionList = this.sortByDate(seaOOBVTransactionList);
			}
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("seaTransactionList", seaTransactionList);
			jsonObject2.put("seaOOBATransactionList", seaOOBATransactionList);
			jsonObject2.put("seaOOBVTransactionList", seaOOBVTransactionList);
			return TraceFactory.successResponseWith(jsonObject2,ReturnCode.SUCCESS.toString());

		}
	}


	/**
	 * This method sort a JSONArray according to transaction date
	 * @param array
	 * @return JSONArray sorted
	 */
	@SuppressWarnings("unchecked")
	public final JSONArray sortByDate(final JSONArray array) {

		// The comparator orders objects by their "transactionDate" field read as a Date. The
		// direction and parsing are defined by JsonObjectComparator.
		JsonObjectComparator jsonComparator = new JsonObjectComparator("transactionDate",Date.class);

		// The input array is copied into a list because Collections.sort works on a List and
		// JSONArray cannot be sorted in place.
		List<JSONObject> list = new ArrayList<JSONObject>(array.length());

		for (int i = 0; i < array.length(); i++) {
			// opt returns null for a missing index and the element itself otherwise. Every element
			// is expected to be a JSONObject.
			list.add((JSONObject) array.opt(i));
		}

		// Collections.sort is a stable sort, so transactions with equal dates keep their input
		// order.
		Collections.sort(list,jsonComparator);

		// A new array is returned and the input array is not changed.
		JSONArray res = new JSONArray();
		for (Object object : list) {
			res.put(object);
		}

		return res;
	}
	/**
	 * This method validates a transaction, with the fingerprint challenge if there is one, else with the PIN.
	 * @param pin
	 * @param transactionId
	 * @return ReturnCode SUCCESS if validated else error
	 * @throws JSONException
	 */
	public JSONObject validateTransaction(String pin, String transactionId) throws JSONException {

		// The accept response decides the result. Its data entries are not read.
		SdkCommonResponse sdkResp;

		List<SdkRequest<?>> sdkRequestList = new ArrayList<SdkRequest<?>>();
		SdkRequest<String> sdkRequestTransaction = new SdkDataRequest();

		// The transaction is identified by "contextId", matching cancelTransaction.
		sdkRequestTransaction.setKey("contextId");
		sdkRequestTransaction.setValue(transactionId);
		sdkRequestList.add(sdkRequestTransaction);

		SdkRequest<String> sdkRequestPin = new SdkDataRequest();
		// Example: with challenge "x", the entry is fingerprint=x and the pin argument is ignored.
		// With challenge null or "", the entry is pin=formatPin(pin).
		if(challenge!=null && !challenge.isEmpty()){
			sdkRequestPin.setKey("fingerprint");
			sdkRequestPin.setValue(challenge);
		}
		else{
			sdkRequestPin.setKey("pin");
			sdkRequestPin.setValue(formatPin(pin));
		}
		
		sdkRequestList.add(sdkRequestPin);
		// accept receives the context entry first and the authentication entry second.
		sdkResp = sdkWrapper.accept(sdkRequestList);

		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {

			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {
				// Launch checkSdk to check if new SDK is required
				Log.e("validateTransaction", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {
					// A retry checks the challenge field again, so it can switch between
					// fingerprint and PIN if a callback changed the field in the meantime.
					return validateTransaction(pin, transactionId);
				}
			}
			Log.e("validateTransaction", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}
		return TraceFactory.successResponse(ReturnCode.SUCCESS.toString());
	}

	/**
	 * This method retrieve details from an transaction
	 * @param transactionID
	 * @param OOBMI 
	 * @return  JSONObject
	 * @throws JSONException
	 * @throws UnsupportedEncodingException 
	 */
	public JSONObject getTransactionWithId(String transactionID, String OOBMI)
			throws JSONException, UnsupportedEncodingException {

		// The result fields are gathered in this object from the first context, the meta entries,
		// the data entries and the authentication factors, in that order.
		JSONObject tr = new JSONObject();
		SdkCommonResponse sdkResp;

		List<SdkRequest<?>> sdkRequestList = new ArrayList<SdkRequest<?>>();

		SdkRequest<String> sdkRequestTransaction = new SdkDataRequest();

		sdkRequestTransaction.setKey("transactionId");
		sdkRequestTransaction.setValue(transactionID);
		sdkRequestList.add(sdkRequestTransaction);

		// The caller's OOBMI value is sent as "typeOOB" and is also used in the keyboard check
		// below.
		SdkRequest<String> typeOOB = new SdkDataRequest();
		typeOOB.setKey("typeOOB");
		typeOOB.setValue(OOBMI);
		sdkRequestList.add(typeOOB);

		// getContexts receives the transaction id and the type entry. Only the first returned
		// context is used.
		sdkResp = sdkWrapper.getContexts(sdkRequestList);

		if (!sdkResp.getSdkReturnCode().equals(ReturnCode.SUCCESS.getPrimaryCode())) {

			if (sdkResp.getSdkReturnCode().equalsIgnoreCase(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode()) && 
					sdkResp.getSdkReturnLabel().equalsIgnoreCase("CHECK_SDK_REQUIRED")) {
				// Launch checkSdk to check if new SDK is required
				Log.e("getTransactionWithId", "checkSDK mandatory: Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				if(checkSdk()) {
					return getTransactionWithId(transactionID, OOBMI);
				}
			}

			Log.e("getTransactions1", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
			return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
					sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
		}

		if (sdkResp.getSdkContextList() != null
				&& !sdkResp.getSdkContextList().isEmpty()) {
			// Only index 0 is read, even when the SDK returns several contexts.
			SdkContext sdkContext = (SdkContext) sdkResp.getSdkContextList().get(0);
			tr.put("contextId", sdkContext.getContextId());
			tr.put("acceptanceHTML", sdkContext.getContext());
			tr.put("transactionType", sdkContext.getTransactionType());
			tr.put("transactionDate", sdkContext.getTransactionDate());
			
			// Meta entries run after the base fields, so they can overwrite them.
			// "transactionDateEnd" replaces the date set above, three keys are renamed, and any
			// other key is copied as it is.
			for (SdkMetaContext sdkMetaContext : sdkContext.getSdkMetaContextList()) {
				switch (sdkMetaContext.getKey()) {
				case "transactionDateEnd":
					tr.put("transactionDate", sdkMetaContext.getValue());
					break;
				case "sea_templateId":
					tr.put("template", sdkMetaContext.getValue());
					break;
				case "sseID":
					tr.put("seaID", sdkMetaContext.getValue());
					break;
				default:
					tr.put(sdkMetaContext.getKey(), sdkMetaContext.getValue());
					break;
				}
			}
			
			// For an OOBA context, tr.get throws JSONException if no "sea_templateId" entry was
			// copied. The value must be the String "12" to match, because the Integer 12 does not
			// equal it.
			if(sdkContext.getTransactionType().equalsIgnoreCase("OOBA") && tr.get("template").equals("12")){
				// The context is decoded from Base64 as UTF-8 text, one fixed phrase is replaced,
				// and the text is encoded again. Base64.DEFAULT adds line breaks to the output.
				String decodedContext = new String(Base64.decode(sdkContext.getContext(),Base64.DEFAULT),"UTF-8");
				decodedContext = decodedContext.replace("Global Cash Mobile","Secure Access mobile");
				tr.put("acceptanceHTML", Base64.encodeToString(decodedContext.getBytes("UTF-8"), Base64.DEFAULT));
			}
		}

		if ((sdkResp.getSdkDataResponseList() != null)
				&& !sdkResp.getSdkDataResponseList().isEmpty()) {
			for (SdkDataResponse sdkDataResponse : sdkResp
					.getSdkDataResponseList()) {
				if (sdkDataResponse.getKey().equals("positionCVD")) {
					// A "positionCVD" entry is formatted like the other layouts and stored under
					// "keyboard". If several arrive, the last one wins.
					tr.put("keyboard",formatKeyboardPositions(sdkDataResponse.getValue()));
				}
			}
		}
		
		if(tr.has("keyboard")){
			// The error branch needs all three conditions: a null keyboard value, a typeOOB other
			// than "OOBMI", and a "status" entry whose text contains "WAIT".
			if(tr.get("keyboard") == null && !OOBMI.equals("OOBMI") && tr.getString("status").contains("WAIT")){
				Log.e("getTransactions1", "Error code "+sdkResp.getSdkReturnCode()+", error label "+sdkResp.getSdkReturnLabel());
				return TraceFactory.errorResponse(ReturnCode.fromCode(sdkResp.getSdkReturnCode()).toString(),
						sdkResp.getSdkReturnCode(),sdkResp.getSdkReturnLabel());
			}
		}

		// Both flags start as "false" and are set to "true" only for the exact factor names "pin"
		// and "fingerprint". Other names are ignored.
		tr.put("isPinRegistered", "false");
		tr.put("isFingerRegistered", "false");
		if (sdkResp.getSdkAuthenticationFactorList() != null
				&& sdkResp.getSdkAuthenticationFactorList().size() > 0) {
			for (String authenticationFactor : sdkResp
					.getSdkAuthenticationFactorList()) {
				if (authenticationFactor.equals("pin")) {
					tr.put("isPinRegistered", "true");
				} else if (authenticationFactor.equals("fingerprint")) {
					tr.put("isFingerRegistered", "true");
				}
			}
		}
						

		return TraceFactory.successResponseWith(tr,
				ReturnCode.SUCCESS.toString());
	}


}
