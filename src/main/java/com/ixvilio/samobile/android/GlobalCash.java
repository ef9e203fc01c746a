/*
 * Main Cordova activity: after Cordova init it makes sure the shared ApplicationService exists,
 * loads the start page from local storage as a file URL, turns on WebView remote debugging only
 * for debuggable builds outside prod, and swaps the WebView's client for a GlobalCashWebViewClient
 * built on the system engine.
 */
package com.ixvilio.samobile.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.cash.mobile.splash.GlobalCashWebViewClient;
import app.versioning.ApplicationService;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.engine.SystemWebViewEngine;

public class GlobalCash extends CordovaActivity {

	@SuppressLint("NewApi")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		// init() creates appView, which the engine lookup below reads, so it must run before that
		// lookup.
		super.init();

		// Replace the default VM policy with an empty one (detectFileUriExposure() is only called after build())
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();

		Context context = this.getApplicationContext();
		if (ApplicationService.instance == null) {
			ApplicationService.instance = new ApplicationService(context);
		}

		try {
			super.loadUrl("file://" + ApplicationService.getStartPagePath());

			// WebView debugging only for debuggable builds outside prod
			if (!ApplicationService.getEnvironment().equals("prod")) {
				if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
					WebView.setWebContentsDebuggingEnabled(true);
			}

			// The cast expects the system WebView engine; any other engine throws, and the catch
			// below only logs it.
			SystemWebViewEngine newEngine = (SystemWebViewEngine) appView.getEngine();
			WebViewClient headerInjector = new GlobalCashWebViewClient(newEngine);
			((WebView) newEngine.getView()).setWebViewClient(headerInjector);
		} catch (Exception e) {
			Log.e("SGW","Global Cash.onCreate: "+e);
		}
	}

}
