/*
 * Calls uninstallSse on the HLTAManager singleton, with no JavaScript arguments, and sends its
 * result through the plugin's sendResult using the label "uninstallSSE KO". A JSONException raised
 * there becomes a generic technical error on the callback.
 */
package app.oob.action;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;
import com.ixvilio.samobile.android.service.HLTAManager;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import app.common.TraceFactory;
import app.log.LogHelper;
import app.net2.ReturnCode;

public final class UninstallSseAction implements Runnable {

  public final OOBCordovaPlugin plugin;
  public final CallbackContext callbackContext;

  public UninstallSseAction(
      final OOBCordovaPlugin plugin, final CallbackContext callbackContext) {
    this.plugin = plugin;
    this.callbackContext = callbackContext;
  }

  @Override
  public final void run() {
    try {
      plugin.sendResult(HLTAManager.getInstance().uninstallSse(), callbackContext, "uninstallSSE KO");
    } catch (JSONException e) {
      try {
        callbackContext.error(
            TraceFactory.buildError(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
      } catch (JSONException e2) {
        // Reached only when the generic error cannot be built, leaving the callback without any
        // reply.
        LogHelper.logError("OOBCordovaPlugin.uninstallSSE: ", e2, "SGW");
      }
    }
  }
}
