/*
 * Hands the whole transaction-detail request to the plugin's detailTransaction, passing the raw
 * argument array and callback unchanged. This class does no parsing and sends no success reply
 * itself. JSON and character-encoding exceptions from that call become a generic technical error
 * on the callback.
 */
package app.oob.action;

import android.util.Log;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;

import java.io.UnsupportedEncodingException;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

import app.common.TraceFactory;
import app.net2.ReturnCode;

public final class DetailTransactionAction implements Runnable {

  public final OOBCordovaPlugin plugin;
  public final JSONArray args;
  public final CallbackContext callbackContext;

  public DetailTransactionAction(
      final OOBCordovaPlugin plugin, final JSONArray args, final CallbackContext callbackContext) {
    this.plugin = plugin;
    this.args = args;
    this.callbackContext = callbackContext;
  }

  @Override
  public final void run() {
    try {
      plugin.detailTransaction(this.args, this.callbackContext);
    } catch (JSONException | UnsupportedEncodingException e) {
      try {
        callbackContext.error(
            TraceFactory.buildError(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
      } catch (JSONException e2) {
        // The exception is concatenated into the message instead of being passed as a Throwable,
        // so only its toString is logged and no stack trace is recorded.
        Log.e("SGW", "OOBCordovaPlugin.detailTransaction: " + e2);
      }
    }
  }
}
