/*
 * Reads an entry code from the "code" key of the first argument object and passes it to
 * registerPin on the HLTAManager singleton. The result is sent back through the plugin's
 * sendResult. Missing or malformed arguments raise JSONException and are answered with a generic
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

public final class RegisterPinAction implements Runnable {

  public final OOBCordovaPlugin plugin;
  public final JSONArray args;
  public final CallbackContext callbackContext;

  public RegisterPinAction(
      final OOBCordovaPlugin plugin, final JSONArray args, final CallbackContext callbackContext) {
    this.plugin = plugin;
    this.args = args;
    this.callbackContext = callbackContext;
  }

  @Override
  public final void run() {
    try {
      // Throws JSONException when args is empty, the first item is not an object, or "code" is
      // absent, so registerPin is never reached in those cases.
      String code = args.getJSONObject(0).getString("code");
      plugin.sendResult(HLTAManager.getInstance().registerPin(code), callbackContext, "registerPin KO");
    } catch (JSONException e) {
      try {
        callbackContext.error(
            TraceFactory.buildError(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
      } catch (JSONException e2) {
        // The callback gets no reply on this path because buildError threw before error could be
        // called.
        LogHelper.logError("OOBCordovaPlugin.registerPin: ", e2, "SGW");
      }
    }
  }
}
