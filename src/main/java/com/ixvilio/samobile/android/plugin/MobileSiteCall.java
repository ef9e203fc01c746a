package com.ixvilio.samobile.android.plugin;

import android.util.Log;

import app.oob.action.CallJsonTask;
import app.oob.action.CheckNewVersionTask;
import app.oob.action.GetVersionTask;
import app.net2.LruCache;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This plugin runs the "callJSON", "getVersionApplication" and "newVersionAvailableOnStore"
 * actions on the Cordova thread pool:<small>
 * <li>{@link CallJsonTask}: "callJSON",</li>
 * <li>{@link GetVersionTask}: "getVersionApplication",</li>
 * <li>{@link CheckNewVersionTask}: "newVersionAvailableOnStore".</li>
 * </small>
 */
public class MobileSiteCall extends CordovaPlugin {

	private static final String LOG_TAG = "MobileSiteCall";


	/**
	 * {@link LruCache} of JSON responses, shared with the plugin's tasks.
	 */
	public final LruCache<String, JSONObject> responseCache = new LruCache<String, JSONObject>(10);

	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		Log.v(LOG_TAG, "MobileSiteCall execute: " + action);

		switch (action) {
		case "callJSON":
			cordova.getThreadPool().execute(new CallJsonTask(this, args, callbackContext));
			return true;
		case "getVersionApplication":
			cordova.getThreadPool().execute(new GetVersionTask(this, callbackContext));
			return true;
		case "newVersionAvailableOnStore":
			cordova.getThreadPool().execute(new CheckNewVersionTask(callbackContext));
			return true;
		default:
			return false;
		}
	}

}
