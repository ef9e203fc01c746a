/*
 * Reads "login" and "activationCode" from the first argument object and passes them to checkOtp on
 * the HLTAManager singleton. The result is forwarded through the plugin's sendResult. Any
 * JSONException, whether from missing arguments or from sending, is answered with a generic
 * technical error.
 */
package app.oob.action;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;
import com.ixvilio.samobile.android.service.HLTAManager;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

import app.common.TraceFactory;
import app.log.LogHelper;
import app.net2.ReturnCode;

public final class ValidateActivationCodeAction implements Runnable {

  public final OOBCordovaPlugin plugin;
  public final JSONArray args;
  public final CallbackContext callbackContext;

  public ValidateActivationCodeAction(
      final OOBCordovaPlugin plugin, final JSONArray args, final CallbackContext callbackContext) {
    this.plugin = plugin;
    this.args = args;
    this.callbackContext = callbackContext;
  }

  @Override
  public final void run() {
    try {
      // getJSONObject(0) is looked up separately for each field, and each lookup throws if the
      // array is empty or its first item is not an object.
      String login = args.getJSONObject(0).getString("login");
      // If activationCode is missing, this throws after login was read, so checkOtp is never
      // called with a partial pair.
      String activationCode = args.getJSONObject(0).getString("activationCode");
      plugin.sendResult(
          HLTAManager.getInstance().checkOtp(login, activationCode),
          callbackContext,
          "validateActivationCode KO");
    } catch (JSONException e) {
      try {
        callbackContext.error(
            TraceFactory.buildError(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
      } catch (JSONException e2) {
        // buildError threw before error could be called, so the callback receives nothing and only
        // the log records the failure.
        LogHelper.logError("OOBCordovaPlugin.validateActivationCode: ", e2, "SGW");
      }
    }
  }
}
