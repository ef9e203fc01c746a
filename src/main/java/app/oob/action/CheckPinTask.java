/*
 * Reads pin from the first object of the argument array and has the HLTAManager singleton check it
 * as the current PIN. The outcome goes to the plugin's sendResult with the text "checkCurrentPin
 * KO". A JSONException turns into a general technical error on the callback.
 */
package app.oob.action;

import android.util.Log;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;
import com.ixvilio.samobile.android.service.HLTAManager;

import app.common.TraceFactory;
import app.net2.ReturnCode;
import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CheckPinTask implements Runnable {

    public final OOBCordovaPlugin oobPlugin;
    public final JSONArray jsonArray;
    public final CallbackContext callbackContext;

    @Override
    public final void run() {
        OOBCordovaPlugin oobPlugin = this.oobPlugin;
        JSONArray jsonArray = this.jsonArray;
        CallbackContext callbackContext = this.callbackContext;
        try {
            JSONObject params = jsonArray.getJSONObject(0);
            // Throws JSONException if there is no first object or it has no pin key, which skips
            // the check entirely.
            String pin = params.getString("pin");
            oobPlugin.sendResult(HLTAManager.getInstance().checkCurrentPin(pin), callbackContext, "checkCurrentPin KO");
        } catch (JSONException je) {
            try {
                // A second JSONException while building this reply is only logged, leaving the
                // callback unanswered.
                callbackContext.error(TraceFactory.buildErrorMessage(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
            } catch (JSONException ex) {
                Log.e("SGW", "OOBCordovaPlugin.checkCurrentPin: " + ex);
            }
        }
    }

    public CheckPinTask(OOBCordovaPlugin oobPlugin, JSONArray jsonArray, CallbackContext callbackContext) {
        this.oobPlugin = oobPlugin;
        this.jsonArray = jsonArray;
        this.callbackContext = callbackContext;
    }
}
