/*
 * Cordova plugin for the app environment: "retrieveAddress" answers with the ServerConfig address
 * for the environment ApplicationService reports, and "modifyEnvironment" writes its first
 * argument under the "mobile-env" key of the default shared preferences.
 */
package com.ixvilio.samobile.android.plugin;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.net2.ServerConfig;
import app.versioning.ApplicationService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * This plugin returns the server address of the current environment ("retrieveAddress")
 * and stores a new environment in the shared preferences ("modifyEnvironment").
 * 
 */
public class UserPreference extends CordovaPlugin {
   
    /**
     * A missing first argument for modifyEnvironment throws JSONException out of execute.
     */
    public boolean execute (String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
      
        if (action.equals("retrieveAddress")) {
            String value = ServerConfig.addressUrl.urlFor(ApplicationService.getEnvironment());
            // A null or empty address both count as missing and send the error callback.
            if (value != null && value.length() > 0)
                callbackContext.success(value);
            else {
                callbackContext.error("ERROR");
            }
        } else if (action.equals("modifyEnvironment")) {
            // replace the environment stored in shared preferences
            String environment = args.getString(0);
            boolean result = true;
            // Android hands out one cached SharedPreferences instance per file, so this lock
            // serializes modifyEnvironment calls within the process.
            synchronized (PreferenceManager.getDefaultSharedPreferences(ApplicationService.context)) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationService.context);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("mobile-env", environment);
                // commit writes synchronously and reports success, which picks the 1 or 0
                // callback.
                result = edit.commit();
            }
            if (result)
                callbackContext.success(1);
            else
                callbackContext.error(0);
           
        } else {
            return false;
        }
        return true;
    }
}
