/*
 * Delegates to the plugin's getInfoBeforeOOBA with the untouched argument array and callback, and
 * that method produces the reply. Besides JSON failures, the call can raise
 * PackageManager.NameNotFoundException, which Android throws when a looked-up package is not
 * installed. Both are reported to JavaScript as a generic technical error.
 */
package app.oob.action;

import android.content.pm.PackageManager;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

import app.common.TraceFactory;
import app.log.LogHelper;
import app.net2.ReturnCode;

public final class GetInfoBeforeOobaAction implements Runnable {

  public final OOBCordovaPlugin plugin;
  public final JSONArray args;
  public final CallbackContext callbackContext;

  public GetInfoBeforeOobaAction(
      final OOBCordovaPlugin plugin, final JSONArray args, final CallbackContext callbackContext) {
    this.plugin = plugin;
    this.args = args;
    this.callbackContext = callbackContext;
  }

  @Override
  public final void run() {
    try {
      plugin.getInfoBeforeOOBA(this.args, this.callbackContext);
    } catch (JSONException | PackageManager.NameNotFoundException e) {
      try {
        callbackContext.error(
            TraceFactory.buildError(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
      } catch (JSONException e2) {
        // Reached only when the generic error itself cannot be built; the callback then receives
        // nothing.
        LogHelper.logError("OOBCordovaPlugin.getInfoBeforeOOBA: ", e2, "SGW");
      }
    }
  }
}
