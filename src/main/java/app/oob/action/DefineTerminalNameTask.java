/*
 * Reads deviceName from the first object of the argument array and passes it to
 * pushActivationDataDevice on the HLTAManager singleton. The result goes to the plugin's
 * sendResult with the text "defineTerminalName KO". A JSONException from parsing or sending is
 * answered with the general technical error code.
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

public final class DefineTerminalNameTask implements Runnable {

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
            // The key read here is deviceName, not terminalName as in the rename task, so callers
            // must use this name.
            String deviceName = params.getString("deviceName");
            oobPlugin.sendResult(HLTAManager.getInstance().pushActivationDataDevice(deviceName), callbackContext, "defineTerminalName KO");
        } catch (JSONException je) {
            try {
                // If this error message cannot be built either, the failure is only logged and the
                // callback stays unanswered.
                callbackContext.error(TraceFactory.buildErrorMessage(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
            } catch (JSONException ex) {
                Log.e("SGW", "OOBCordovaPlugin.defineTerminalName: " + ex);
            }
        }
    }

    public DefineTerminalNameTask(OOBCordovaPlugin oobPlugin, JSONArray jsonArray, CallbackContext callbackContext) {
        this.oobPlugin = oobPlugin;
        this.jsonArray = jsonArray;
        this.callbackContext = callbackContext;
    }
}
