/*
 * Cancels a transaction through the HLTAManager singleton, identifying it by the plugin's
 * contextId field rather than by any JavaScript argument, and returns the outcome with the
 * plugin's sendResult. A JSONException gives a generic technical error. If that error cannot be
 * built either, the failure is logged and the callback gets no reply.
 */
package app.oob.action;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;
import com.ixvilio.samobile.android.service.HLTAManager;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import app.common.TraceFactory;
import app.log.LogHelper;
import app.net2.ReturnCode;

public final class RefuseTransactionAction implements Runnable {

  public final OOBCordovaPlugin plugin;
  public final CallbackContext callbackContext;

  public RefuseTransactionAction(
      final OOBCordovaPlugin plugin, final CallbackContext callbackContext) {
    this.plugin = plugin;
    this.callbackContext = callbackContext;
  }

  @Override
  public final void run() {
    try {
      // contextId is read when the task runs, not when it is built. So it refuses
      // whichever transaction is current at that moment.
      plugin.sendResult(
          HLTAManager.getInstance().cancelTransaction(plugin.contextId),
          callbackContext,
          "refuseTransaction KO");
    } catch (JSONException e) {
      try {
        // buildError runs before error is invoked, so a JSONException from it skips the reply
        // entirely and falls through to the log.
        callbackContext.error(
            TraceFactory.buildError(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
      } catch (JSONException e2) {
        LogHelper.logError("OOBCordovaPlugin.refuseTransaction: ", e2, "SGW");
      }
    }
  }
}
