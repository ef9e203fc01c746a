/*
 * Builds an object with the installed app version name, the Android release string and os
 * "android". It adds the SUCCESS return code and sends the object as the success string on the
 * callback.
 */
package app.oob.action;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.ixvilio.samobile.android.plugin.MobileSiteCall;

import app.net2.ReturnCode;
import app.versioning.ApplicationService;
import app.common.TraceFactory;
import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetVersionTask implements Runnable {

    public final MobileSiteCall mobileSiteCall;
    public final CallbackContext callbackContext;

    @Override
    public final void run() {
        MobileSiteCall mobileSiteCall = this.mobileSiteCall;
        CallbackContext callbackContext = this.callbackContext;
        try {
            JSONObject result = new JSONObject();
            // Throws NameNotFoundException if the package is unknown; the catch below handles it
            // like any other exception.
            PackageInfo packageInfo = ApplicationService.context.getPackageManager().getPackageInfo(ApplicationService.context.getPackageName(), 0);
            result.put("appVersion", packageInfo.versionName);
            result.put("osVersion", Build.VERSION.RELEASE);
            result.put("os", "android");
            // The reply is a string, not a JSON object, so the script side must parse it.
            callbackContext.success(TraceFactory.withReturnCode(result, ReturnCode.SUCCESS.toString()).toString().replaceAll("\"", "\\\""));
        } catch (Exception e) {
            // Any exception, not only JSONException, ends here and is answered with the technical
            // error object.
            Log.e("MobileSiteCall", "CallMobileSite.getVersionApplication-e: " + e);
            try {
                callbackContext.error(TraceFactory.technicalError().toString().replaceAll("\"", "\\\""));
            } catch (JSONException je) {
                Log.e("MobileSiteCall", "CallMobileSite.getVersionApplication-e1: " + je);
            }
        }
    }

    public GetVersionTask(MobileSiteCall mobileSiteCall, CallbackContext callbackContext) {
        this.mobileSiteCall = mobileSiteCall;
        this.callbackContext = callbackContext;
    }
}
