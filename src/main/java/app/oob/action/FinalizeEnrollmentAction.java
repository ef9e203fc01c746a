/*
 * Runs finalizeEnrollment on the HLTAManager singleton and passes its result to the plugin's
 * sendResult for the given callback. An InterruptedException from that call is handled exactly
 * like a JSON failure, with a generic technical error reply.
 */
package app.oob.action;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;
import com.ixvilio.samobile.android.service.HLTAManager;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import app.common.TraceFactory;
import app.log.LogHelper;
import app.net2.ReturnCode;

public final class FinalizeEnrollmentAction implements Runnable {

  public final OOBCordovaPlugin plugin;
  public final CallbackContext callbackContext;

  public FinalizeEnrollmentAction(
      final OOBCordovaPlugin plugin, final CallbackContext callbackContext) {
    this.plugin = plugin;
    this.callbackContext = callbackContext;
  }

  @Override
  public final void run() {
    try {
      plugin.sendResult(
          HLTAManager.getInstance().finalizeEnrollment(), callbackContext, "finalizeEnrollment KO");
    } catch (JSONException | InterruptedException e) {
      try {
        // buildError is evaluated first, so if it throws, error is never called and the callback
        // gets no reply at all.
        callbackContext.error(
            TraceFactory.buildError(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
      } catch (JSONException e2) {
        LogHelper.logError("OOBCordovaPlugin.finalizeEnrolment: ", e2, "SGW");
      }
    }
  }
}
