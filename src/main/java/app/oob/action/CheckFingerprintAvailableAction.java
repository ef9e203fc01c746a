/*
 * Takes no JavaScript arguments: it asks the HLTAManager singleton for its checkFingerprint result
 * and forwards that through the plugin's sendResult to the Cordova callback. A JSONException in
 * that step is answered with a generic technical error built by TraceFactory.
 */
package app.oob.action;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;
import com.ixvilio.samobile.android.service.HLTAManager;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import app.common.TraceFactory;
import app.log.LogHelper;
import app.net2.ReturnCode;

public final class CheckFingerprintAvailableAction implements Runnable {

  public final OOBCordovaPlugin plugin;
  public final CallbackContext callbackContext;

  public CheckFingerprintAvailableAction(
      final OOBCordovaPlugin plugin, final CallbackContext callbackContext) {
    this.plugin = plugin;
    this.callbackContext = callbackContext;
  }

  @Override
  public final void run() {
    try {
      plugin.sendResult(
          HLTAManager.getInstance().checkFingerprint(),
          callbackContext,
          "checkFingerprintAvailable KO");
    } catch (JSONException e) {
      try {
        // The error payload is built before error is invoked, so a JSONException from buildError
        // leaves the callback unanswered and is only logged.
        callbackContext.error(
            TraceFactory.buildError(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
      } catch (JSONException e2) {
        LogHelper.logError("OOBCordovaPlugin.getProfiles: ", e2, "SGW");
      }
    }
  }
}
