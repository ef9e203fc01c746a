/*
 * Calls initChangePin on the HLTAManager singleton, reading nothing from the JavaScript arguments,
 * and returns the result through the plugin's sendResult. A JSONException in that step is turned
 * into a generic technical error on the callback.
 */
package app.oob.action;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;
import com.ixvilio.samobile.android.service.HLTAManager;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import app.common.TraceFactory;
import app.log.LogHelper;
import app.net2.ReturnCode;

public final class InitChangePinAction implements Runnable {

  public final OOBCordovaPlugin plugin;
  public final CallbackContext callbackContext;

  public InitChangePinAction(
      final OOBCordovaPlugin plugin, final CallbackContext callbackContext) {
    this.plugin = plugin;
    this.callbackContext = callbackContext;
  }

  @Override
  public final void run() {
    try {
      plugin.sendResult(HLTAManager.getInstance().initChangePin(), callbackContext, "initChangePin KO");
    } catch (JSONException e) {
      try {
        callbackContext.error(
            TraceFactory.buildError(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
      } catch (JSONException e2) {
        // Because the error payload is built before error is called, a failure here leaves the
        // callback unanswered.
        LogHelper.logError("OOBCordovaPlugin.initChangePin: ", e2, "SGW");
      }
    }
  }
}
