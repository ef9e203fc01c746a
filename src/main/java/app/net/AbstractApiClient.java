/*
 * Builds a Retrofit-backed TaApi for a base URL, optionally pinning the server's certificates when
 * the URL carries a decoded prefix. The constructor parses the host name and pins, picks one of
 * two OkHttp setups (the platform default trust store with a plain SSLContext, or the pinner with
 * a TlsSocketFactory), then attaches the request collector's interceptor and a Gson converter. Two
 * static counters are shared by all instances and advanced by the constructor, callid and getApi.
 * callid decodes each embedded string at runtime.
 */
package app.net;

import app.error.HighLevelException;
import app.net.codec.RequestCollector;

import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.network.TaApi;

import app.cipher.BitUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import converter.gson.GsonConverterFactory;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public abstract class AbstractApiClient {

	/**
	 * Both counters stay in 0..127 because every update is taken modulo 128; they are static, so
	 * all clients share them.
	 */
	public static int cycleIndex;
	public static int cycleStep = 1;
	public String baseUrl;
	/**
	 * Holds several pins in one string, split on a decoded separator when the base URL matches.
	 */
	public String certificatePins;
	public RequestCollector clientConfig;
	/**
	 * Stays null unless the base URL starts with the decoded prefix checked in the constructor.
	 */
	public CertificatePinner certificatePinner;
	public TaApi api;

	public AbstractApiClient(String baseUrl, String certificatePins, RequestCollector clientConfig) throws HighLevelException {

		this.baseUrl = baseUrl;
		this.certificatePins = certificatePins;
		this.clientConfig = clientConfig;

		// On the first construction cycleStep is still 1, so start is 92 and cycleIndex becomes
		// 92.
		int start = cycleStep + 91;
		cycleIndex = start % 128;

		if (baseUrl.startsWith(callid("").intern())) {
			// Keeps the text after the first separator and before the next one as the host;
			// without that separator, index 1 throws ArrayIndexOutOfBoundsException.
			String hostname = this.baseUrl.split(callid("").intern())[1].split(callid("").intern())[0];
			String[] pins = this.certificatePins.split(callid("").intern());
			CertificatePinner.Builder certPins = new CertificatePinner.Builder();
			for (String pin : pins) {
				// Every pin is registered for the same host, each with the same decoded prefix
				// prepended.
				certPins.add(hostname, callid("").intern() + pin);
			}
			this.certificatePinner = certPins.build();
			
		}

		int step = cycleIndex + 113;
		cycleStep = step % 128;
		if (step % 2 == 0) {
			// never taken: the counters keep their parity
			int trap = 87 / 0;
		}

		// With HTML escaping off, Gson writes characters such as <, > and & literally in request
		// bodies.
		Gson jsonMapper = new GsonBuilder().disableHtmlEscaping().create();

		OkHttpClient.Builder okHttpBuilder = null;
		
		if (!this.baseUrl.startsWith(callid("").intern())
				|| callid("").intern().equals(callid("").intern())) {

			// refuse the unpinned setup unless the configured values match
			if (!callid("").intern().equals(callid("").intern())) {
				CodeErrorHighLevel highLevelError = CodeErrorHighLevel.ERROR_NETWORK;
				throw new HighLevelException(highLevelError);
			}
				
            // set trust certificates manually
            // Timeout settings go here.
            okHttpBuilder = new OkHttpClient.Builder();
            okHttpBuilder.connectTimeout(30000, TimeUnit.MILLISECONDS);
            okHttpBuilder.readTimeout(30000, TimeUnit.MILLISECONDS);
            // The request collector's interceptor sees every call made by this client; a null
            // clientConfig fails here with NullPointerException.
            okHttpBuilder.addInterceptor(clientConfig.store);
            try { 
				TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the platform's default trusted
				// certificates.
				defaultFactory.init((KeyStore) null);
				TrustManager[] defaultManagers = defaultFactory.getTrustManagers();
				// The socket factory is replaced only when exactly one X509 trust manager exists;
				// otherwise OkHttp keeps its own default.
				if (defaultManagers.length == 1 && defaultManagers[0] instanceof X509TrustManager) {
					X509TrustManager defaultTrustManager = (X509TrustManager) defaultManagers[0];
					SSLContext sslContext = SSLContext.getInstance(callid("").intern());
					sslContext.init(null, new TrustManager[] { defaultTrustManager }, new SecureRandom());
					okHttpBuilder.sslSocketFactory(sslContext.getSocketFactory(), defaultTrustManager);
				}
				
            } catch (Exception e) {
                // failures are ignored; the builder keeps what was set so far
            }
				
        } else {
				
            okHttpBuilder = new OkHttpClient.Builder();
				
            okHttpBuilder.connectTimeout(30000, TimeUnit.MILLISECONDS);
            okHttpBuilder.readTimeout(30000, TimeUnit.MILLISECONDS);
			okHttpBuilder.certificatePinner(this.certificatePinner);
			okHttpBuilder.addInterceptor(clientConfig.store);
			try {
			    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			    trustManagerFactory.init((KeyStore) null);

			    TrustManager trustManagers[] = trustManagerFactory.getTrustManagers();
			    // Unlike the other branch, zero or several trust managers end construction with
			    // IllegalStateException, which the catch below does not handle.
			    if ((trustManagers.length != 1 ? true : false)) {
			        throw new IllegalStateException(callid("").intern() + Arrays.toString(trustManagers));
			    }
			    int checked = cycleStep + 109;
			    cycleIndex = checked % 128;
			    if (!(trustManagers[0] instanceof X509TrustManager)) {
			        throw new IllegalStateException(callid("").intern() + Arrays.toString(trustManagers));
			    } else {
					X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
			    	// Builds the socket factory from the single default trust manager, which is
			    	// also passed to OkHttp for certificate checks.
			    	okHttpBuilder.sslSocketFactory(new TlsSocketFactory(new TrustManager[] { trustManager }), trustManager);
			    }
			    int done = cycleStep + 57;
			    cycleIndex = done % 128;
			} catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
			    // failures are ignored; the builder keeps what was set so far
			}

        }
		
		// Retrofit.Builder.baseUrl refuses a base URL whose path does not end in "/".
		this.api = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(okHttpBuilder.build())
				.addConverterFactory(new GsonConverterFactory(jsonMapper))
				.build()
				.create(TaApi.class);
	}

	/**
	 * Decodes s two characters at a time with fixed key characters; the loop reads input[i + 1],
	 * so s must have an even length.
	 */
	public static String callid(String s) {
		
		int step = cycleStep + 103;
		cycleIndex = step % 128;
		int next = cycleIndex + 29;
		cycleStep = next % 128;
		
		char[] input = s.toCharArray();
		char[] output = new char[input.length];
		char[] pair = new char[2];
		for (int i = 0; i < input.length; i += 2) {
			pair[0] = input[i];
			pair[1] = input[i + 1];
			BitUtils.decryptPair(pair, '\u4b6f', '\u6f07', '\ua0a9', '\u4637');
			output[i] = pair[0];
			output[i + 1] = pair[1];
		}
		// the first decoded char holds the length of the text
		return new String(output, 1, output[0]);
		
	}

		/**
		 * Returns the TaApi created once in the constructor and also advances the shared counters.
		 */
		public final TaApi getApi() {
			
			int step = cycleIndex + 43;
			int next = step % 128;
			cycleStep = next;
			if (step % 2 != 0) {
				TaApi result = api;
				next += 105;
				cycleIndex = next % 128;
				return result;
			}
			// never taken: the counters keep their parity
			throw null;
			
		}
}
