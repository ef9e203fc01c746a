package app.oob.action;

import android.util.Log;

import com.ixvilio.samobile.android.plugin.MobileSiteCall;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import app.splash.config.ServerResponse;
import app.versioning.HttpService;
import app.common.TraceFactory;
import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * cette methode appelle le site mobile
 * elle remplace eventuellement /portal/static/ par /samobile/static/ dans l'url en parametre
 * elle gere un cache optionnel
 * pour l'utilisation du cache
 * l'appel de cette méthode doit ajouter un objet {"cacheKey":"cache key","cache":3600} au tableau des informations en parametre
 * le champ cacheKey est la clef à utiliser pour enregistrer et récupérer dans le cache la réponse de l'url
 * le champ cache est la durée pendant laquelle le cache doit être conservé
 * si l'appel de cette méthode ne spécifie pas de cache
 * il ne s'active pas.
 */
public final class CallJsonTask implements Runnable {

    public final MobileSiteCall mobileSiteCall;
    public final JSONArray jsonArray;
    public final CallbackContext callbackContext;

    @Override
    public final void run() {
        MobileSiteCall mobileSiteCall = this.mobileSiteCall;
        JSONArray jsonArray = this.jsonArray;
        CallbackContext callbackContext = this.callbackContext;
        try {
            // Element 0 must hold url, dataType, type and data. A missing key throws
            // JSONException, and the caller gets the generic technical error.
            JSONObject json = jsonArray.getJSONObject(0);
            Log.i("MobileSiteCall", "json contains :" + json);

            String urlMobileSite = json.getString("url");
            String dataType = json.getString("dataType");
            String method = json.getString("type");
            JSONObject params = json.getJSONObject("data");
            if (urlMobileSite.contains("/portal/static/")) {
                // replace() rewrites every occurrence, not only the first.
                urlMobileSite = urlMobileSite.replace("/portal/static/", "/samobile/static/");
            }
            // userAgent is optional. An empty string is passed on when the request has none.
            String userAgent = "";
            try {
                userAgent = json.getString("userAgent");
            } catch (Exception e) {
                Log.i("MobileSiteCall", "User agent not found in request :" + urlMobileSite);
            }
            // si la requête est un logout, je supprime le cache
            if (urlMobileSite.contains("logout.do")) {
                // Clearing before the lookup below means a logout request is never answered from
                // an older cached entry.
                mobileSiteCall.responseCache.clear(0);
                Log.v("MobileSiteCall", "Cache cleared for logout");
            }
            String cacheKey = null;
            int cacheExpirationInterval = 0;
            // Element 1 is optional. If present it must contain cacheKey, or the whole call fails.
            // The time is read as {"cache":3600} or {"cache":{"expires":3600}}.
            if (jsonArray.length() > 1) {
                Log.v("MobileSiteCall", "Cache key parameter specified in request :" + urlMobileSite);
                JSONObject jsonCacheOptions = jsonArray.getJSONObject(1);
                cacheKey = jsonCacheOptions.getString("cacheKey");
                Log.d("MobileSiteCall", String.format("Request: %s as cache key %s", urlMobileSite, cacheKey));
                try {
                    cacheExpirationInterval = jsonCacheOptions.getInt("cache");
                } catch (Exception e) {
                    try {
                        cacheExpirationInterval = jsonCacheOptions.getJSONObject("cache").getInt("expires");
                    } catch (Exception e2) {
                        // The interval stays 0, so the cache is neither read nor written for this
                        // request.
                        Log.d("MobileSiteCall", "Cache time not resolved in request :" + urlMobileSite);
                    }
                }
            }


            JSONObject jsonResponse = null;
            // The cache is used only with both a key and a positive interval, e.g. key "k" with
            // 3600.
            if (cacheKey != null && cacheExpirationInterval > 0) {
                jsonResponse = mobileSiteCall.responseCache.get(cacheKey);
                Log.d("MobileSiteCall", String.format("cache object found for request: %s and cache key %s", urlMobileSite, cacheKey));
            }
            // je n'ai pas trouvé de cache pour cette requête, donc je l'execute
            if (jsonResponse == null) {
                ServerResponse response = HttpService.getInstance().request(urlMobileSite, TraceFactory.toParameters(params), dataType, method, userAgent);

                jsonResponse = response.json;
                if (cacheKey != null && cacheExpirationInterval > 0) {
                    // The fresh response is stored under the same key; the interval is in seconds, put takes ms.
                    mobileSiteCall.responseCache.put(cacheKey, jsonResponse, cacheExpirationInterval * 1000);
                }
            }

            // A null reply or an empty object {} both count as failure and give the technical
            // error.
            if (jsonResponse != null && jsonResponse.length() > 0) {
                callbackContext.success(jsonResponse.toString().replaceAll("\"", "\\\""));
            } else {
                callbackContext.error(TraceFactory.technicalError().toString().replaceAll("\"", "\\\""));
            }
        } catch (SSLPeerUnverifiedException | SSLHandshakeException se) {
            Log.e("MobileSiteCall", "CallMobileSite.callJSON-e: " + se);
            try {
                JSONObject jsonError = TraceFactory.buildError("SSL_ERROR", "SSL_ERROR", "Server verification failed");
                callbackContext.error(jsonError.toString().replaceAll("\"", "\\\""));
            } catch (JSONException je) {
                Log.e("MobileSiteCall", "CallMobileSite.callJSON-e1: " + je);
            }
        } catch (Exception e) {
            Log.e("MobileSiteCall", "CallMobileSite.callJSON-e: " + e);
            try {
                callbackContext.error(TraceFactory.technicalError().toString().replaceAll("\"", "\\\""));
            } catch (JSONException je) {
                Log.e("MobileSiteCall", "CallMobileSite.callJSON-e1: " + je);
            }
        }
    }

    public CallJsonTask(MobileSiteCall mobileSiteCall, JSONArray jsonArray, CallbackContext callbackContext) {
        this.mobileSiteCall = mobileSiteCall;
        this.jsonArray = jsonArray;
        this.callbackContext = callbackContext;
    }
}
