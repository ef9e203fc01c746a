/*
 * Makes blocking HTTP calls through one shared OkHttp client, built lazily by getInstance, which
 * trusts only a keystore shipped in the assets when one exists for the current environment.
 * request puts parameters in the query or a form, can set the User-Agent, reads the whole body and
 * parses it as JSON when asked. The class is also the client's cookie jar: received cookies go
 * into the process-wide cookie table and the cookies.txt preferences, and every request sends the
 * whole table. ApplicationService.context and ApplicationService.instance must be set before first
 * use.
 */
package app.versioning;

import android.content.SharedPreferences;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.net2.ServerConfig;
import app.splash.config.ServerResponse;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP calls to the mobile site and the portal server. The session cookies live in
 * ApplicationService.instance.cookies and are kept in the preferences "cookies.txt", where
 * SplashScreen loads them from at the next start. SSL failures reach the caller as OkHttp throws
 * them (SSLHandshakeException, SSLPeerUnverifiedException).
 */
public final class HttpService implements CookieJar {

    /**
     * Passing this value, null or an empty string leaves OkHttp's default User-Agent header in
     * place.
     */
    public static final String NO_USER_AGENT = "APPLI#NO_USER_AGENT";

    /**
     * Built once; the environment read in the constructor fixes the certificate choice for the
     * rest of the process.
     */
    private static HttpService instance;

    private final OkHttpClient client;

    /**
     * When the app ships ServerConfig.serverCertificateFile in its assets, only the certificates
     * it holds are trusted; otherwise the platform's trust store is.
     */
    private HttpService() throws GeneralSecurityException, IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(this)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        String env = ApplicationService.getEnvironment();
        InputStream certificates;
        try {
            // Only a missing asset falls back to platform trust; other read errors propagate, and
            // getInstance turns them into IllegalStateException.
            certificates = ApplicationService.context.getAssets().open(ServerConfig.serverCertificateFile.urlFor(env));
        } catch (FileNotFoundException absent) {
            certificates = null;
        }
        if (certificates != null) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = certificates) {
                // The password comes from ServerConfig for the same environment; a wrong password
                // or format makes load throw, which also ends in IllegalStateException. The stream
                // is closed by try-with-resources.
                keyStore.load(in, ServerConfig.serverCertificatePassword.urlFor(env).toCharArray());
            }
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            X509TrustManager trustManager = (X509TrustManager) trust.getTrustManagers()[0];
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[] {trustManager}, null);
            // Handing OkHttp the same trust manager lets it build its certificate chain checks
            // from that keystore.
            builder.sslSocketFactory(tls.getSocketFactory(), trustManager);
        }
        client = builder.build();
    }

    /**
     * synchronized so concurrent first calls build one client; a failure leaves instance null, so
     * the next call tries again.
     */
    public static synchronized HttpService getInstance() {
        if (instance == null) {
            try {
                instance = new HttpService();
            } catch (GeneralSecurityException | IOException e) {
                throw new IllegalStateException("Server certificate file unreadable", e);
            }
        }
        return instance;
    }

    /**
     * GET sends params in the query, any other method as a form body. json is the parsed body
     * when dataType is "json", null when it does not parse.
     */
    public ServerResponse request(String url, Map<String, String> params, String dataType, String method,
                                  String userAgent) throws IOException {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        // A null method counts as GET; a method such as "post" takes the form branch and is sent
        // as "POST".
        boolean get = method == null || "GET".equalsIgnoreCase(method);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (get) {
                    httpUrl.addQueryParameter(param.getKey(), param.getValue());
                } else {
                    form.add(param.getKey(), param.getValue());
                }
            }
        }
        Request.Builder request = new Request.Builder().url(httpUrl.build());
        if (!get) {
            // Only non-GET requests get an explicit method and form body; null or empty params
            // send an empty form.
            request.method(method.toUpperCase(), form.build());
        }
        if (userAgent != null && !userAgent.isEmpty() && !NO_USER_AGENT.equals(userAgent)) {
            request.header("User-Agent", userAgent);
        }
        ServerResponse serverResponse = new ServerResponse();
        // execute blocks the calling thread, and the body is read fully into memory before
        // try-with-resources closes the response; the status code is not checked, so any body is
        // returned.
        try (Response response = client.newCall(request.build()).execute()) {
            serverResponse.bytes = response.body().bytes();
        }
        if ("json".equalsIgnoreCase(dataType)) {
            try {
                // Any dataType other than "json" (case-insensitive) leaves json unset; a body that
                // is not a JSON object, such as an array, also gives null.
                serverResponse.json = new JSONObject(new String(serverResponse.bytes, "UTF-8"));
            } catch (JSONException e) {
                serverResponse.json = null;
            }
        }
        return serverResponse;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Responses without cookies write nothing.
        if (cookies.isEmpty()) {
            return;
        }
        SharedPreferences.Editor saved = ApplicationService.context.getSharedPreferences("cookies.txt", 0).edit();
        for (Cookie cookie : cookies) {
            // Cookies are keyed by name only, so a cookie from any host replaces one of the same
            // name; domain, path and expiry are dropped.
            ApplicationService.instance.cookies.put(cookie.name(), cookie.value());
            saved.putString(cookie.name(), cookie.value());
        }
        // apply writes the preferences asynchronously, while the in-memory table already holds the
        // new values.
        saved.apply();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, String> cookie : ApplicationService.instance.cookies.entrySet()) {
            // Each stored cookie is rebuilt with the request's host as its domain, so the whole
            // table goes to every host this client calls.
            cookies.add(new Cookie.Builder().domain(url.host()).name(cookie.getKey()).value(cookie.getValue()).build());
        }
        return cookies;
    }
}
