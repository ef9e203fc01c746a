/*
 * Wraps the keyboard layout held by the HLTAManager singleton in an object under "keyboard" and
 * adds the SUCCESS return code. It hands the object to the plugin's sendResult with the text
 * "getDynamicKeyboard KO". Nothing is read from script arguments.
 */
package app.oob.action;

import android.util.Log;

import com.ixvilio.samobile.android.plugin.OOBCordovaPlugin;
import com.ixvilio.samobile.android.service.HLTAManager;

import app.common.TraceFactory;
import app.net2.ReturnCode;
import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetDynamicKeyboardTask implements Runnable {

    public final OOBCordovaPlugin oobPlugin;
    public final CallbackContext callbackContext;

    @Override
    public final void run() {
        OOBCordovaPlugin oobPlugin = this.oobPlugin;
        CallbackContext callbackContext = this.callbackContext;
        try {
            HLTAManager hltaManager = HLTAManager.getInstance();
            // org.json drops a key whose value is null, so a null keyboardLayout yields an object
            // with no keyboard entry.
            JSONObject keyboard = new JSONObject().put("keyboard", hltaManager.keyboardLayout);
            oobPlugin.sendResult(TraceFactory.withReturnCode(keyboard, ReturnCode.SUCCESS.toString()), callbackContext, "getDynamicKeyboard KO");
        } catch (JSONException je) {
            try {
                // Used when building or sending the reply throws JSONException; a failure here is
                // only logged.
                callbackContext.error(TraceFactory.buildErrorMessage(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString()));
            } catch (JSONException ex) {
                Log.e("SGW", "OOBCordovaPlugin.getDynamicKeyboard: " + ex);
            }
        }
    }

    public GetDynamicKeyboardTask(OOBCordovaPlugin oobPlugin, CallbackContext callbackContext) {
        this.oobPlugin = oobPlugin;
        this.callbackContext = callbackContext;
    }
}
