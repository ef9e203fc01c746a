/*
 * Reads a PIN from the "pin" key of the first argument object and passes it, together with the
 * plugin's contextId field, to validateTransaction on the HLTAManager singleton. The result is
 * returned through the plugin's sendResult. Malformed arguments or other JSON failures are
 * answered with a generic technical error.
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

public final class ValidateTransactionAction implements Runnable {

  public final OOBCordovaPlugin plugin;
  public final JSONArray args;
  public final CallbackContext callbackContext;

  public ValidateTransactionAction(
      final OOBCordovaPlugin plugin, final JSONArray args, final CallbackContext callbackContext) {
    this.plugin = plugin;
    this.args = args;
    this.callbackContext = callbackContext;
  }

  @Override
  public final void run() {
    try {
      // A missing "pin" key or a non-object first argument throws JSONException here, before
      // contextId is read, so validateTransaction is never called.
      String pin = args.getJSONObject(0).getString("pin");
      // contextId is read at run time, so the PIN is checked against whichever
      // transaction is current then.
      plugin.sendResult(
          HLTAManager.getInstance().validateTransaction(pin, plugin.contextId),
          callbackContext,
          "validateTransaction KO");
    } catch (JSONException e) {
      try {
        callbackContext.error(
            TraceFactory.buildError(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
      } catch (JSONException e2) {
        // The generic error could not be built, so the callback is left without any reply and only
        // this log records the failure.
        LogHelper.logError("OOBCordovaPlugin.validateTransaction: ", e2, "SGW");
      }
    }
  }
}
