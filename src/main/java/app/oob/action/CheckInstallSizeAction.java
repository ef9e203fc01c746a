/*
 * Reports the installSize field of the HLTAManager singleton back to JavaScript without calling
 * any manager method. The value is placed as a string under the "taille" key, framed by
 * TraceFactory.buildResponse with the SUCCESS return code, and handed to the plugin's sendResult;
 * JSON failures fall back to a generic technical error.
 */
package app.oob.action;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;
import com.ixvilio.samobile.android.service.HLTAManager;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.TraceFactory;
import app.log.LogHelper;
import app.net2.ReturnCode;

public final class CheckInstallSizeAction implements Runnable {

  public final OOBCordovaPlugin plugin;
  public final CallbackContext callbackContext;

  public CheckInstallSizeAction(
      final OOBCordovaPlugin plugin, final CallbackContext callbackContext) {
    this.plugin = plugin;
    this.callbackContext = callbackContext;
  }

  @Override
  public final void run() {
    try {
      // The field is read when the task runs, so the reply reflects whatever value the manager
      // holds at that moment.
      HLTAManager manager = HLTAManager.getInstance();
      plugin.sendResult(
          TraceFactory.buildResponse(
              new JSONObject().put("taille", String.valueOf(manager.installSize)),
              ReturnCode.SUCCESS.toString()),
          callbackContext,
          "checkInstallSize KO");
    } catch (JSONException e) {
      try {
        callbackContext.error(
            TraceFactory.buildError(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
      } catch (JSONException e2) {
        LogHelper.logError("OOBCordovaPlugin.checkInstallSize: ", e2, "SGW");
      }
    }
  }
}
