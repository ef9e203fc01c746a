/*
 * An OkHttp interceptor that stamps each request with trace and session ids and fixed headers. It
 * rewraps the original body as Base64 inside a one-field JSON object, forwards the request and
 * logs both bodies to a Reporter. Any failure, including a non-200 status, is mapped to a network
 * error label, reported, and rethrown as an IOException. traceId and sessionId live on the
 * instance, so ids made on the first call are reused by later calls.
 */
package app.net.codec;

import android.util.Base64;

import com.alremex.bfi.wta.protocol.codeError.CodeErrorGetter;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorNetwork;

import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;

public final class TraceInterceptor implements Interceptor {


	static {
		// The keys must be set before MEDIA_TYPE is decoded. The fields declared below have no
		// initializers, so these values survive.
		initKeys();
		MEDIA_TYPE = MediaType.get(decode(29, 16, '\ud07d').intern());
	}

	public static final MediaType MEDIA_TYPE;
	public static long xorSeed;
	public static char[] xorKey;
	public String sessionId;
	public String traceId;

	@Override
	public final Response intercept(final Chain chain) throws IOException {

		final Reporter report = new Reporter(ActivationConfig.SDK.getValue(), Operation.INTERCEPT, false);
		Response response;

		try {

			final Request request = chain.request();
			final Request.Builder buildeRequest = request.newBuilder();
			// A new prefixed id is generated only while traceId is null; later calls keep it.
			traceId = TokenCodec.randomWithPrefix(traceId, (byte) 5);
			// On the first call sessionId falls back to traceId, so the two start out equal.
			sessionId = TokenCodec.fillRandomIfNull(sessionId, traceId);
			buildeRequest.header(decode(0, 12, '\0').intern(), traceId);
			buildeRequest.header(decode(12, 11, '\0').intern(), sessionId);
			// The same decode range as MEDIA_TYPE, so this header matches the new body's media
			// type.
			buildeRequest.header(decode(23, 6, '\0').intern(), decode(29, 16, '\ud07d').intern());
			buildeRequest.header(decode(45, 15, '\0').intern(), decode(60, 5, '\ub47c').intern());
			buildeRequest.header(decode(65, 13, '\u1201').intern(), decode(78, 8, '\0').intern());
			buildeRequest.header(decode(86, 19, '\0').intern(),  "");
			buildeRequest.header(decode(105, 22, '\ub0e2').intern(), "");
			buildeRequest.header(decode(127, 21, '\uca1c').intern(), "");
			buildeRequest.header(decode(148, 14, '\0').intern(), "");
			buildeRequest.header(decode(162, 11, '\u953a').intern(), "");
			buildeRequest.header(decode(173, 19, '\u1254').intern(), "");
			// One timestamp fixed when TokenCodec loads, identical for every request in the
			// process.
			buildeRequest.header(decode(192, 14, '\0').intern(), TokenCodec.startStamp);

			final Request finalRequest;
			final Buffer buffer = new Buffer();
			// Reads the whole request body into memory.
			request.body().writeTo(buffer);
			final String body = buffer.readUtf8();
			report.append2(decode(208, 9, '\0').intern() + body);

			// тело исходного запроса передаётся в JSON в виде Base64
			final JsonObject jsonObject = new JsonObject();
			final String property = decode(227, 8, '\u2018').intern();
			// getBytes uses the platform default charset; NO_WRAP keeps the Base64 on one line.
			final String encodedBody = Base64.encodeToString(body.getBytes(), Base64.NO_WRAP);
			final JsonElement element = encodedBody == null ? JsonNull.INSTANCE : new JsonPrimitive(encodedBody);
			jsonObject.add(property, element);


			final String jsonString = jsonObject.toString();

			final RequestBody finalRequestBody = RequestBody.create(MEDIA_TYPE, jsonString);
			// Keeps the original HTTP method and swaps only the body.
			buildeRequest.method(request.method(), finalRequestBody);

			finalRequest = buildeRequest.build();

			response = chain.proceed(finalRequest);


			final BufferedSource source = response.body().source();
			// Buffers the entire response. The clone below is read instead, so the caller still
			// receives an unconsumed body.
			source.request(Long.MAX_VALUE);

			final Buffer result = source.getBuffer().clone();

			// Decoded with the charset named by the same string sent in the header above.
			final String decodedResponse = result.readString(Charset.forName(decode(60, 5, '\ub47c').intern()));
			report.append2(decode(217, 10, '\0').intern() + decodedResponse);
			// Thrown inside the try, so it is caught below and becomes a labelled IOException.
			if (response.code() != 200) {
				throw new IOException(String.valueOf(response.code()));

			}


		} catch (final Exception e) {

			final CodeErrorNetwork codeError = new CodeErrorGetter().getLabelErrorNetwork(e);
			CodeErrorHighLevel.ERROR_NETWORK.setTag(codeError.getLabel());
			report.append2(e.getMessage());
			// The report is sent only on this failure path. Successful calls append to it but
			// never report.
			report.report();
			// Callers see only the label; the original message goes to the report alone.
			throw new IOException(codeError.getLabel());

		}
		return response;
	}

	public static void initKeys() {
		xorKey = new char[]{};
		xorSeed = 8672729735933182260L;
	}

	public static String decode(final int offset, final int count, final char  token) {

		final char[] char_token = new char[count];
		for(int i=0; i<count; i++)
			char_token[i] = (char)(xorKey[offset+i] ^ i * xorSeed ^ token);
		return new String(char_token);

	}
}
