package app.net;

import app.error.HighLevelException;
import app.net.codec.RequestCollector;

import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.network.TaApi;

import c.f.b.BitUtils;

import d.e.c.k;
import d.e.c.l;

import f.j.EmptySet;
import f.n.b.Intrinsics;

import g.HttpUrl;
import g.d0;
import g.h_2;

import j.b0;
import j.c0;
import j.g_2;
import j.i_2;
import j.t;
import j.x;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public abstract class AbstractApiClient {

	public static int cycleIndex;
	public static int cycleStep = 1;
	public String baseUrl;
	public String certificatePins;
	public RequestCollector clientConfig;
	public h_2 certificatePinner;
	public TaApi api;

	public AbstractApiClient(String baseUrl, String certificatePins, RequestCollector clientConfig) throws HighLevelException {

		this.baseUrl = baseUrl;
		this.certificatePins = certificatePins;
		this.clientConfig = clientConfig;

		int start = cycleStep + 91;
		cycleIndex = start % 128;

		if (baseUrl.startsWith(callid("").intern())) {
			String hostname = this.baseUrl.split(callid("").intern())[1].split(callid("").intern())[0];
			String[] pins = this.certificatePins.split(callid("").intern());
			List<h_2.b> certPins = new ArrayList<h_2.b>();
			for (String pin : pins) {
				String[] p = { callid("").intern() + pin };
				Intrinsics.e(hostname, "pattern");
			    Intrinsics.e(p, "pins");
			    for (int i = 0; i < 1; i++) {
			    	String element$iv = p[i];
					certPins.add(new h_2.b(hostname, element$iv));
			    }
			}
		
			Object h;
			Intrinsics.e(certPins, "$this$toSet");
		    int size = certPins.size();
		    if (size != 0) {
		        if (size != 1) {
		            int capacity_0$iv = certPins.size();
		            if (capacity_0$iv >= 0) {
		                if (capacity_0$iv < 3) {
		                    capacity_0$iv++;
		                } else if (capacity_0$iv < 1073741824) {
		                    capacity_0$iv = (int)((float)capacity_0$iv / 0.75F + 1.0F);
		                } else {
		                    capacity_0$iv = Integer.MAX_VALUE;
		                }
		            }
					h = new LinkedHashSet<h_2.b>(capacity_0$iv);
					f.j.e_2.j(certPins, (Collection<h_2.b>) h);
	
		        } else {
					h = Collections.singleton(certPins.get(0));
					Intrinsics.d(h, "java.util.Collections.singleton(element)");
		        }
		    } else {
		        h = EmptySet.b_3;
		    }

			this.certificatePinner = new h_2((Set<h_2.b>) h, null, 2);
			
		}

		int step = cycleIndex + 113;
		cycleStep = step % 128;
		if (step % 2 == 0) {
			// never taken: the counters keep their parity
			int trap = 87 / 0;
		}

		x platform = x.c;

		ArrayList converterFactories = new ArrayList<>();
		ArrayList<j.e_2.a> callAdapterFactories = new ArrayList<j.e_2.a>();

		Intrinsics.e(baseUrl, "$this$toHttpUrl");
		HttpUrl.Builder builder = new HttpUrl.Builder();
		builder.e((String) null, baseUrl);
		HttpUrl baseUrlHttp = builder.b();
		if (!(((Object) "").equals(baseUrlHttp.g_3.get(baseUrlHttp.g_3.size() - 1)))) {
			String s = "" + baseUrlHttp;
			throw new IllegalArgumentException(s);
		}

		l jsonBuilder = new l();
		jsonBuilder.i = false;
		k jsonMapper = jsonBuilder.a();
		converterFactories.add(new j.h0.a.a(jsonMapper));
		
		d0.a okHttpBuilder = null;
		
		if (!this.baseUrl.startsWith(callid("").intern())
				|| callid("").intern().equals(callid("").intern())) {

			// refuse the unpinned setup unless the configured values match
			if (!callid("").intern().equals(callid("").intern())) {
				CodeErrorHighLevel highLevelError = CodeErrorHighLevel.ERROR_NETWORK;
				throw new HighLevelException(highLevelError);
			}
				
            // set trust certificates manually
            // Timeout settings go here.
            okHttpBuilder = new d0.a();
            okHttpBuilder.a(30000, TimeUnit.MILLISECONDS);
            okHttpBuilder.b(30000, TimeUnit.MILLISECONDS);
            Intrinsics.e(clientConfig.store, "interceptor");
            okHttpBuilder.c.add(clientConfig.store);
            try { 
				TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				defaultFactory.init((KeyStore) null);
				TrustManager[] defaultManagers = defaultFactory.getTrustManagers();
				if (defaultManagers.length == 1 && defaultManagers[0] instanceof X509TrustManager) {
					X509TrustManager defaultTrustManager = (X509TrustManager) defaultManagers[0];
					SSLContext sslContext = SSLContext.getInstance(callid("").intern());
					sslContext.init(null, new TrustManager[] { defaultTrustManager }, new SecureRandom());
					okHttpBuilder.c(sslContext.getSocketFactory(), defaultTrustManager);
				}
				
            } catch (Exception e) {
                // failures are ignored; the builder keeps what was set so far
            }
				
        } else {
				
            okHttpBuilder = new d0.a();
				
            okHttpBuilder.a(30000, TimeUnit.MILLISECONDS);
            okHttpBuilder.b(30000, TimeUnit.MILLISECONDS);
			Intrinsics.e(this.certificatePinner, "certificatePinner");
			Intrinsics.a(this.certificatePinner, okHttpBuilder.s);
			okHttpBuilder.s = this.certificatePinner;
			Intrinsics.e(clientConfig.store, "interceptor");
			okHttpBuilder.c.add(clientConfig.store);
			try {
			    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			    trustManagerFactory.init((KeyStore) null);

			    TrustManager trustManagers[] = trustManagerFactory.getTrustManagers();
			    if ((trustManagers.length != 1 ? true : false)) {
			        throw new IllegalStateException(callid("").intern() + Arrays.toString(trustManagers));
			    }
			    int checked = cycleStep + 109;
			    cycleIndex = checked % 128;
			    if (!(trustManagers[0] instanceof X509TrustManager)) {
			        throw new IllegalStateException(callid("").intern() + Arrays.toString(trustManagers));
			    } else {
					X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
			    	okHttpBuilder.c(new TlsSocketFactory(new TrustManager[] { trustManager }), trustManager);
			    }
			    int done = cycleStep + 57;
			    cycleIndex = done % 128;
			} catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
			    // failures are ignored; the builder keeps what was set so far
			}

        }
		
		d0 okClient = new d0(okHttpBuilder);
		Executor callbackExecutor = platform.a();
		ArrayList<j.e_2.a> callAdapterFactories2 = new ArrayList<j.e_2.a>(callAdapterFactories);
		i_2 executorFactory = new i_2(callbackExecutor);
		callAdapterFactories2.addAll(platform.a ? Arrays.asList(new j.e_2.a[]{ g_2.a, executorFactory }) : Collections.singletonList(executorFactory));

		List converters = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));

		converters.add(new j.c_2());
		converters.addAll(converterFactories);
		converters.addAll(platform.a ? Collections.singletonList(t.a) : Collections.emptyList());


		c0 retrofit = new c0(okClient, baseUrlHttp, Collections.unmodifiableList(converters), Collections.unmodifiableList(callAdapterFactories2), callbackExecutor, false);

		Class<TaApi> service = TaApi.class;
		if (!service.isInterface()) {
			throw new IllegalArgumentException("API declarations must be interfaces.");
		}
		Deque<Class<?>> check = new ArrayDeque<Class<?>>(1);
		check.add(service);
		while (!check.isEmpty()) {
			Class<?> candidate = check.removeFirst();
			if (candidate.getTypeParameters().length != 0) {
				StringBuilder message = new StringBuilder("Type parameters are unsupported on ").append(candidate.getName());
				if (candidate != service) {
					message.append(" which is an interface of ").append(service.getName());
				}
				throw new IllegalArgumentException(message.toString());
			}
			Collections.addAll(check, candidate.getInterfaces());

		}
		if (retrofit.f) {
			x platform2 = x.c;

			for (Method method : service.getDeclaredMethods()) {
				if (!(platform2.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
					retrofit.b(method);

				}

			}
		}
		this.api = (TaApi) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new b0(retrofit, service));
		
	}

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
			BitUtils.decodePair(pair, '\u4b6f', '\u6f07', '\ua0a9', '\u4637');
			output[i] = pair[0];
			output[i + 1] = pair[1];
		}
		// the first decoded char holds the length of the text
		return new String(output, 1, output[0]);
		
	}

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
