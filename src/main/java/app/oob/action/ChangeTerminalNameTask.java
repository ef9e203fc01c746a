/*
 * Reads terminalName from the first object of the argument array and asks the HLTAManager
 * singleton to change the terminal name. The result goes to the plugin's sendResult along with the
 * text "changeTerminalName KO". Any JSONException, from parsing or from sendResult, is answered on
 * the callback with the general technical error code.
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

public final class ChangeTerminalNameTask implements Runnable {

    public final OOBCordovaPlugin oobPlugin;
    public final JSONArray jsonArray;
    public final CallbackContext callbackContext;

    @Override
    public final void run() {
        OOBCordovaPlugin oobPlugin = this.oobPlugin;
        JSONArray jsonArray = this.jsonArray;
        CallbackContext callbackContext = this.callbackContext;
        try {
            // Throws JSONException when the array is empty, when its first entry is not an object,
            // or when terminalName is absent.
            JSONObject params = jsonArray.getJSONObject(0);
            String terminalName = params.getString("terminalName");
            oobPlugin.sendResult(HLTAManager.getInstance().changeTerminalName(terminalName), callbackContext, "changeTerminalName KO");
        } catch (JSONException je) {
            try {
                // If building this error message also fails, the failure is only logged and the
                // callback gets no answer at all.
                callbackContext.error(TraceFactory.buildErrorMessage(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
            } catch (JSONException ex) {
                Log.e("SGW", "OOBCordovaPlugin.changeTerminalName: " + ex);
            }
        }
    }

    public ChangeTerminalNameTask(OOBCordovaPlugin oobPlugin, JSONArray jsonArray, CallbackContext callbackContext) {
        this.oobPlugin = oobPlugin;
        this.jsonArray = jsonArray;
        this.callbackContext = callbackContext;
    }
}
