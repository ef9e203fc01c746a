package app.cash.mobile.splash;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

/** GlobalCash's web view client: Cordova's own, so page events, bridge reset and URL checks stay. */
public class GlobalCashWebViewClient extends SystemWebViewClient {

    public GlobalCashWebViewClient(SystemWebViewEngine engine) {
        super(engine);
    }
}
