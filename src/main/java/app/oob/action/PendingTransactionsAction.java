/*
 * Fetches the transactions with PENDING status from the HLTAManager singleton and hands the result
 * to the plugin's sendResult for the callback. It matches FinishedTransactionsAction except for
 * the status constant and the label. JSON errors and interruption of the fetch both produce a
 * generic technical error reply.
 */
package app.oob.action;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;
import com.ixvilio.samobile.android.service.HLTAManager;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import app.common.TraceFactory;
import app.log.LogHelper;
import app.net2.ReturnCode;

public final class PendingTransactionsAction implements Runnable {

  public final OOBCordovaPlugin plugin;
  public final CallbackContext callbackContext;

  public PendingTransactionsAction(
      final OOBCordovaPlugin plugin, final CallbackContext callbackContext) {
    this.plugin = plugin;
    this.callbackContext = callbackContext;
  }

  @Override
  public final void run() {
    try {
      plugin.sendResult(
          HLTAManager.getInstance().getTransactionsStatus(HLTAManager.TransactionStatus.PENDING),
          callbackContext,
          "pendingTransactions KO");
    } catch (JSONException | InterruptedException e) {
      try {
        // If this error payload cannot be built, the callback is left without any reply and only
        // the log records the failure.
        callbackContext.error(
            TraceFactory.buildError(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
      } catch (JSONException e2) {
        LogHelper.logError("OOBCordovaPlugin.pendingTransactions: ", e2, "SGW");
      }
    }
  }
}
