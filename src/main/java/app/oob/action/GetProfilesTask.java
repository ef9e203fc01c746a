/*
 * Calls deactivateFingerprint on the HLTAManager singleton and passes that result to the plugin's
 * sendResult with the text "checkFingerprintAvailable KO". It takes no script arguments.
 */
package app.oob.action;

import android.util.Log;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;
import com.ixvilio.samobile.android.service.HLTAManager;

import app.common.TraceFactory;
import app.net2.ReturnCode;
import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public final class GetProfilesTask implements Runnable {

    public final OOBCordovaPlugin oobPlugin;
    public final CallbackContext callbackContext;

    @Override
    public final void run() {
        OOBCordovaPlugin oobPlugin = this.oobPlugin;
        CallbackContext callbackContext = this.callbackContext;
        try {
            // Only JSONException is caught, so other exceptions leave run with the callback
            // unanswered.
            oobPlugin.sendResult(HLTAManager.getInstance().deactivateFingerprint(), callbackContext, "checkFingerprintAvailable KO");
        } catch (JSONException je) {
            try {
                // Replies with the general technical error code; if that also throws, it is only
                // logged.
                callbackContext.error(TraceFactory.buildErrorMessage(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
            } catch (JSONException ex) {
                Log.e("SGW", "OOBCordovaPlugin.getProfiles: " + ex);
            }
        }
    }

    public GetProfilesTask(OOBCordovaPlugin oobPlugin, CallbackContext callbackContext) {
        this.oobPlugin = oobPlugin;
        this.callbackContext = callbackContext;
    }
}
