/*
 * Calls initEnrollment on the HLTAManager singleton and forwards the result through the plugin's
 * sendResult. Unlike the sibling actions, it catches every Exception, runtime ones included. It
 * first tries to report the exception's own message, and uses the generic technical error code
 * only when that attempt throws.
 */
package app.oob.action;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;
import com.ixvilio.samobile.android.service.HLTAManager;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import app.common.TraceFactory;
import app.log.LogHelper;
import app.net2.ReturnCode;

public final class InitEnrolmentAction implements Runnable {

  public final OOBCordovaPlugin plugin;
  public final CallbackContext callbackContext;

  public InitEnrolmentAction(
      final OOBCordovaPlugin plugin, final CallbackContext callbackContext) {
    this.plugin = plugin;
    this.callbackContext = callbackContext;
  }

  @Override
  public final void run() {
    try {
      // A RuntimeException from the manager or from sendResult also lands in the catch below, so
      // the callback still gets an error instead of the task ending silently.
      plugin.sendResult(HLTAManager.getInstance().initEnrollment(), callbackContext, "initEnrolment");
    } catch (Exception e) {
      // Report the exception message; fall back to a generic error if that fails.
      try {
        callbackContext.error(
            TraceFactory.buildError(e.getMessage()).toString().replaceAll("\"", "\\\""));
      } catch (JSONException e2) {
        try {
          callbackContext.error(
              TraceFactory.buildError(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
        } catch (JSONException e3) {
          // Both error payloads failed to build, so the callback gets no reply; only this last
          // exception is logged.
          LogHelper.logError("OOBCordovaPlugin.initEnrolment: ", e3, "SGW");
        }
      }
    }
  }
}
