/*
 * Hostname check that returns false when either argument is null, and otherwise gives the answer
 * of the platform's default HttpsURLConnection verifier.
 */
package app.net;

import android.annotation.SuppressLint;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier {
    @Override
    @SuppressLint("BadHostnameVerifier")
    public final boolean verify(final String hostname, SSLSession session) {
        if (hostname == null || session == null) {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
