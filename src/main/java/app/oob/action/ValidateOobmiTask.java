/*
 * Calls notifyPushTransaction on the HLTAManager singleton with the plugin's current
 * transactionId. It passes the result to sendResult with the text "validateOOBMI KO".
 */
package app.oob.action;

import android.util.Log;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;
import com.ixvilio.samobile.android.service.HLTAManager;

import app.common.TraceFactory;
import app.net2.ReturnCode;
import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public final class ValidateOobmiTask implements Runnable {

    public final OOBCordovaPlugin oobPlugin;
    public final CallbackContext callbackContext;

    @Override
    public final void run() {
        OOBCordovaPlugin oobPlugin = this.oobPlugin;
        CallbackContext callbackContext = this.callbackContext;
        try {
            // transactionId is read at run time, so it must be set on the plugin before this task
            // executes.
            oobPlugin.sendResult(HLTAManager.getInstance().notifyPushTransaction(oobPlugin.transactionId), callbackContext, "validateOOBMI KO");
        } catch (JSONException je) {
            try {
                // A JSONException while building this reply is only logged, and the callback is
                // left unanswered.
                callbackContext.error(TraceFactory.buildErrorMessage(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
            } catch (JSONException ex) {
                Log.e("SGW", "OOBCordovaPlugin.validateOOBMI: " + ex);
            }
        }
    }

    public ValidateOobmiTask(OOBCordovaPlugin oobPlugin, CallbackContext callbackContext) {
        this.oobPlugin = oobPlugin;
        this.callbackContext = callbackContext;
    }
}
