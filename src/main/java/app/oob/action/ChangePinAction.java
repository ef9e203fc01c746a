/*
 * Reads a new PIN from the first element of the Cordova argument array and passes it to changePin
 * on the HLTAManager singleton. The result goes to the plugin's sendResult along with the callback
 * and a failure label. Any JSONException raised in the try block becomes a generic technical error
 * on the same callback.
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

public final class ChangePinAction implements Runnable {

  public final OOBCordovaPlugin plugin;
  public final JSONArray args;
  public final CallbackContext callbackContext;

  public ChangePinAction(
      final OOBCordovaPlugin plugin, final JSONArray args, final CallbackContext callbackContext) {
    this.plugin = plugin;
    this.args = args;
    this.callbackContext = callbackContext;
  }

  @Override
  public final void run() {
    try {
      // Throws JSONException if args is empty, its first item is not an object, or "newPin" is
      // missing; control then jumps to the catch, so changePin is never called.
      String newPin = args.getJSONObject(0).getString("newPin");
      plugin.sendResult(HLTAManager.getInstance().changePin(newPin), callbackContext, "changePin KO");
    } catch (JSONException e) {
      try {
        callbackContext.error(
            TraceFactory.buildError(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
      } catch (JSONException e2) {
        // buildError runs before error is called, so if it throws here the callback receives no
        // reply and the failure is only logged.
        LogHelper.logError("OOBCordovaPlugin.changePin: ", e2, "SGW");
      }
    }
  }
}
