/*
 * Cordova plugin for the OOB actions: execute turns the action name into a number with findAction,
 * then hands the matching task, built from this plugin, the callback and, for some tasks, the
 * arguments, to Cordova's thread pool and returns at once. The tasks answer later through the
 * callback. detailTransaction fetches a transaction from HLTAManager and keeps its ids in the
 * public fields, and sendResult turns any HLTAManager answer into a success or error callback. The
 * fields live on the plugin instance, so they persist between calls.
 */
package com.ixvilio.samobile.android.plugin;

import android.content.pm.PackageManager;

import com.ixvilio.samobile.android.service.HLTAManager;

import app.oob.action.CheckFingerprintAvailableAction;
import app.oob.action.CheckFingerprintTask;
import app.oob.action.CheckInstallSizeAction;
import app.oob.action.CheckPinTask;
import app.oob.action.ChangePinAction;
import app.oob.action.ChangeTerminalNameTask;
import app.oob.action.DefineTerminalNameTask;
import app.oob.action.DetailTransactionAction;
import app.oob.action.FinalizeEnrollmentAction;
import app.oob.action.FinishedTransactionsAction;
import app.oob.action.GetDynamicKeyboardTask;
import app.oob.action.GetInfoBeforeOobaAction;
import app.oob.action.GetProfilesAction;
import app.oob.action.GetProfilesTask;
import app.oob.action.InitChangePinAction;
import app.oob.action.InitEnrolmentAction;
import app.oob.action.NotifyPushAction;
import app.oob.action.PendingTransactionsAction;
import app.oob.action.RefuseTransactionAction;
import app.oob.action.RegisterPinAction;
import app.oob.action.UninstallSseAction;
import app.oob.action.ValidateActivationCodeAction;
import app.oob.action.ValidateFingerprintTask;
import app.oob.action.ValidateOobmiTask;
import app.oob.action.ValidateTransactionAction;

import app.common.TraceFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova Plugin for OOB
 * Permet d'executer les actions oob suivant {@link #findAction(String)}
 */
public class OOBCordovaPlugin extends CordovaPlugin {

	/**
	 * Set by every detailTransaction call from its first argument, before the lookup, so it
	 * changes even when no transaction is found.
	 */
	public String transactionId;
	/**
	 * Replaced only when the fetched transaction carries a data map, so otherwise it keeps the
	 * value from an earlier transaction.
	 */
	public String contextId;

	/**
	 * Execute the OOB task
	 * @param action name of the action
	 * @param args some given args
	 * @param callbackContext Context to return
	 * @return true if the action is known, false otherwise
	 */
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		// récupérer le numéro de la tâche de OOBA à executer
		int i = findAction(action);

		// lancer la tache cordova dans le pool de threads de cordova
		switch (i) {
		// These case numbers must match the ones findAction assigns; adding an action means
		// editing both switches together.
		case 0:
			cordova.getThreadPool().execute(new ValidateTransactionAction(this, args, callbackContext));
			return true;
		case 1:
			cordova.getThreadPool().execute(new ChangeTerminalNameTask(this, args, callbackContext));
			return true;
		case 2:
			cordova.getThreadPool().execute(new DefineTerminalNameTask(this, args, callbackContext));
			return true;
		case 3:
			cordova.getThreadPool().execute(new RegisterPinAction(this, args, callbackContext));
			return true;
		case 4:
			cordova.getThreadPool().execute(new GetProfilesAction(this, callbackContext));
			return true;
		case 5:
			cordova.getThreadPool().execute(new InitEnrolmentAction(this, callbackContext));
			return true;
		case 6:
			cordova.getThreadPool().execute(new FinalizeEnrollmentAction(this, callbackContext));
			return true;
		case 7:
			cordova.getThreadPool().execute(new DetailTransactionAction(this, args, callbackContext));
			return true;
		case 8:
			cordova.getThreadPool().execute(new CheckInstallSizeAction(this, callbackContext));
			return true;
		case 9:
			cordova.getThreadPool().execute(new PendingTransactionsAction(this, callbackContext));
			return true;
		case 10:
			cordova.getThreadPool().execute(new FinishedTransactionsAction(this, callbackContext));
			return true;
		case 11:
			cordova.getThreadPool().execute(new UninstallSseAction(this, callbackContext));
			return true;
		case 12:
			cordova.getThreadPool().execute(new NotifyPushAction(this, callbackContext));
			return true;
		case 13:
			cordova.getThreadPool().execute(new InitChangePinAction(this, callbackContext));
			return true;
		case 14:
			cordova.getThreadPool().execute(new CheckFingerprintTask(this, callbackContext));
			return true;
		case 15:
			cordova.getThreadPool().execute(new RefuseTransactionAction(this, callbackContext));
			return true;
		case 16:
			cordova.getThreadPool().execute(new ChangePinAction(this, args, callbackContext));
			return true;
		case 17:
			cordova.getThreadPool().execute(new ValidateOobmiTask(this, callbackContext));
			return true;
		case 18:
			cordova.getThreadPool().execute(new ValidateActivationCodeAction(this, args, callbackContext));
			return true;
		case 19:
			cordova.getThreadPool().execute(new GetDynamicKeyboardTask(this, callbackContext));
			return true;
		case 20:
			cordova.getThreadPool().execute(new ValidateFingerprintTask(this, callbackContext));
			return true;
		case 21:
			cordova.getThreadPool().execute(new GetProfilesTask(this, callbackContext));
			return true;
		case 22:
			cordova.getThreadPool().execute(new CheckPinTask(this, args, callbackContext));
			return true;
		case 23:
			cordova.getThreadPool().execute(new CheckFingerprintAvailableAction(this, callbackContext));
			return true;
		case 24:
			cordova.getThreadPool().execute(new GetInfoBeforeOobaAction(this, args, callbackContext));
			return true;
		default:
			// Reached with -1 for an unknown name; returning false lets Cordova report the action
			// as invalid.
			return false;
		}
	}

	/**
	 * Cherche le numéro de l'action dans les arguments de cordova
	 * @param action nom de l'action
	 * @return le numéro de l'action cherchée
	 */
	private int findAction(final String action) {
		// -1 is the not-found value; no case in execute matches it.
		int i = -1;
		// Matching is exact and case-sensitive, so "ValidateTransaction" maps to -1.
		switch (action) {
		case "validateTransaction":
			i = 0;
			break;
		case "changeTerminalName":
			i = 1;
			break;
		case "defineTerminalName":
			i = 2;
			break;
		case "registerPin":
			i = 3;
			break;
		case "getProfiles":
			i = 4;
			break;
		case "initEnrollment":
			i = 5;
			break;
		case "finalizeEnrollment":
			i = 6;
			break;
		case "detailTransaction":
			i = 7;
			break;
		case "checkInstallSize":
			i = 8;
			break;
		case "pendingTransactions":
			i = 9;
			break;
		case "finishedTransactions":
			i = 10;
			break;
		case "uninstallSSE":
			i = 11;
			break;
		case "notifyPush":
			i = 12;
			break;
		case "initChangePin":
			i = 13;
			break;
		case "activateFingerprint":
			i = 14;
			break;
		case "refuseTransaction":
			i = 15;
			break;
		case "changePin":
			i = 16;
			break;
		case "validateOOBMI":
			i = 17;
			break;
		case "validateActivationCode":
			i = 18;
			break;
		case "getDynamicKeyboard":
			i = 19;
			break;
		case "initFingerprintAuthentication":
			i = 20;
			break;
		case "deactivateFingerprintWithCallback":
			i = 21;
			break;
		case "checkCurrentPin":
			i = 22;
			break;
		case "checkFingerprintAvailable":
			i = 23;
			break;
		case "getInfoBeforeOOBA":
			i = 24;
			break;
		default:
			break;
		}
		return i;
	}
	// //////////////////////////////////////////////////////////////////
	//                        ACTIONS       							//
	// //////////////////////////////////////////////////////////////////

	public final void detailTransaction(final JSONArray args, final CallbackContext callbackContext) throws JSONException, UnsupportedEncodingException {
		// A first argument without a transactionId or oobType key throws JSONException out of this
		// method.
		transactionId = args.getJSONObject(0).getString("transactionId");
		Map<String, String> contextParam = null;
		String oobType = args.getJSONObject(0).getString("oobType");
		JSONObject answer = HLTAManager.getInstance().getTransactionWithId(transactionId, oobType);

		// optString with a null fallback lets an absent data key skip parsing instead of producing
		// a string.
		if (answer != null && answer.optString("data", null) != null) {
			// The data text is read as a string-to-string map, e.g. {"contextId":"c1","x":"y"}
			// gives contextId c1 and the other keys are ignored.
			contextParam = (Map<String, String>) new Gson().fromJson(answer.getString("data"), new TypeToken<Map<String, String>>() {
			}.getType());
		}

		if (contextParam != null)
			contextId = contextParam.get("contextId");

		// The answer, possibly null, goes to sendResult, which falls back to this message when it
		// has no usable status.
		sendResult(answer, callbackContext, "detailTransaction KO");
	}


    /**
     * Three outcomes: status "success" sends the answer as success, status "error" sends the
     * answer itself as an error, and anything else, a null answer included, sends an error message
     * built by TraceFactory from errorMessage.
     */
    public final void sendResult(JSONObject answer, CallbackContext callbackContext, String errorMessage) throws JSONException {

        // answer.get throws JSONException when the status key is missing, so such an answer leaves
        // the method as an exception instead of reaching a callback.
        if (answer != null && "success".equals(answer.get("status")))
            callbackContext.success(answer.toString().replaceAll("\"", "\\\""));
        else if (answer == null || !"error".equals(answer.get("status")))
            callbackContext.error(TraceFactory.buildErrorMessage(errorMessage).toString().replaceAll("\"", "\\\""));
        else
            callbackContext.error(answer.toString().replaceAll("\"", "\\\""));

    }

    public final void getInfoBeforeOOBA(JSONArray args, CallbackContext callbackContext) throws JSONException, PackageManager.NameNotFoundException {
        boolean hasTerminalName;
        // The flag is optional and defaults to false: [{"getTerminalName":true}] passes true, [{}]
        // passes false.
        hasTerminalName = args.getJSONObject(0).has("getTerminalName") ? args.getJSONObject(0)
                .getBoolean("getTerminalName") : false;
        // A first argument that is not a JSON object throws JSONException before HLTAManager is
        // called.
        JSONObject answer = HLTAManager.getInstance().retrieveInformation(hasTerminalName);
        sendResult(answer, callbackContext, "getInfoBeforeOOBA KO");
    }

}
