/*
 * Calls authenticateFingerprint on the HLTAManager singleton with the plugin's current
 * transactionId. It passes the result to sendResult with the text "checkFingerprintAvailable KO".
 */
package app.oob.action;

import android.util.Log;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;
import com.ixvilio.samobile.android.service.HLTAManager;

import app.common.TraceFactory;
import app.net2.ReturnCode;
import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public final class ValidateFingerprintTask implements Runnable {

    public final OOBCordovaPlugin oobPlugin;
    public final CallbackContext callbackContext;

    @Override
    public final void run() {
        OOBCordovaPlugin oobPlugin = this.oobPlugin;
        CallbackContext callbackContext = this.callbackContext;
        try {
            // transactionId is read when run executes, not when the task is built, so the value
            // the plugin holds at that moment is used.
            oobPlugin.sendResult(HLTAManager.getInstance().authenticateFingerprint(oobPlugin.transactionId), callbackContext, "checkFingerprintAvailable KO");
        } catch (JSONException je) {
            try {
                // Replies with the general technical error code; a failure while building it is
                // only logged.
                callbackContext.error(TraceFactory.buildErrorMessage(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
            } catch (JSONException ex) {
                Log.e("SGW", "OOBCordovaPlugin.getProfiles: " + ex);
            }
        }
    }

    public ValidateFingerprintTask(OOBCordovaPlugin oobPlugin, CallbackContext callbackContext) {
        this.oobPlugin = oobPlugin;
        this.callbackContext = callbackContext;
    }
}
