/*
 * OkHttp interceptor that rewrites each outgoing request, sends it, and records both sides in a
 * Reporter. It adds the configured headers, refreshes the token and payload fields, sets fixed
 * headers whose names and values come from decodeText, and replaces the body with one form field
 * holding the Base64 of the original body. A non-200 reply or any exception becomes an IOException
 * labelled with a network error, after the Reporter has logged it. The token, payload and headers
 * fields persist on the instance between calls, while the counters and alphabet are static and
 * shared.
 */
package app.net;

import android.util.Base64;

import app.net.codec.TokenCodec;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;

import com.alremex.bfi.wta.protocol.codeError.CodeErrorGetter;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorNetwork;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class LoggingInterceptor implements Interceptor {
    /**
     * Counters shared by every instance and by decodeText; each step keeps them in the range 0 to
     * 127.
     */
    public static int lastIndex = 0;
    public static char[] alphabet = {};
    public static int currentIndex = 1;

    public String token;
    public String payload;
    /**
     * When null, no extra headers are added. Each entry is also logged as its name, a separator
     * and its value.
     */
    public HashMap<String, String> headers;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Collects log lines for this call: send runs on success and report on failure.
        Reporter report = new Reporter(ActivationConfig.SDK.getValue(), Operation.INTERCEPT, false);

        try {
            Request request = chain.request();
            Objects.requireNonNull(request);
            Request.Builder builder = request.newBuilder();

            if (headers != null) {
                currentIndex = (lastIndex + 31) % 128;
                Iterator it = headers.keySet().iterator();
                currentIndex = (lastIndex + 55) % 128;
                String name, value;
                while (true) {
                    if (it.hasNext()) {
                        name = (String) it.next();
                        value = headers.get(name);
                        builder.addHeader(name, value);
                        report.append2(name + decodeText(86, 2,
                                '\u5f82').intern()
                                + headers.get(name));
                    } else break;
                }
            }

            // Both values are rebuilt from their previous state before every request, so the
            // fields hold the values used by the last call.
            token = TokenCodec.randomWithPrefix(token, (byte) 2);
            payload = TokenCodec.fillRandomIfNull(payload, token);


            report.append2(decodeText(88, 9, '\0').intern() + token + decodeText(97, 9,
                    '\u09af').intern() + payload);


            builder.header(decodeText(0, 12, '\u6819').intern(), token);

            builder.header(decodeText(12, 11, '\u8bd8').intern(), payload);

            builder.header(decodeText(23, 6, '\0').intern(), decodeText(29, 16, '\0')
                    .intern());
            builder.header(decodeText(45, 15, '\0').intern(), decodeText(60, 5, '\0')
                    .intern());
            builder.header(decodeText(65, 13, '\u9988').intern(), decodeText(78, 8, '\0')
                    .intern());

            // The body is read fully into a buffer so that it can be both logged and re-encoded.
            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            String requestText = buffer.readUtf8();
            report.append2(decodeText(106, 9, '\0').intern() + requestText);

            // The original body is sent Base64-encoded as a single form field
            String requestString = Base64.encodeToString(requestText.getBytes(), 2);

            // The Base64 text above uses flag 2, NO_WRAP, so the form field holds a single line.
            String fieldName = decodeText(125, 8, '\ub1df').intern();
            FormBody formBody = new FormBody.Builder().add(fieldName, requestString).build();

            builder.method(request.method(), formBody);

            request = builder.build();
            Response proceed = chain.proceed(request);
            BufferedSource buffer2 = proceed.body().source();
            // Buffers the whole response body and reads from a clone, so the body handed back to
            // the caller is still unread.
            buffer2.request(Long.MAX_VALUE);
            String responseText = buffer2.getBuffer().clone().readString(Charset.forName(decodeText(60, 5, '\0').intern()));
            report.append2(decodeText(115, 10, '\0').intern() + responseText);

            // Thrown inside the try, so the catch below logs and relabels it like any other
            // failure.
            if (proceed.code() != 200)
                throw new IOException(String.valueOf(proceed.code()));
            report.send();
            return proceed;
        } catch (Exception exception) {
            CodeErrorNetwork errNet = new CodeErrorGetter().getLabelErrorNetwork(exception);
            // Sets the tag on a shared enum constant, so every later use of ERROR_NETWORK reports
            // this label until it is set again.
            CodeErrorHighLevel.ERROR_NETWORK.setTag(errNet.getLabel());

            report.append2(exception.getMessage());
            report.report();
            throw new IOException(errNet.getLabel());
        }
    }

    /**
     * Builds count characters. On the even-step path, character i is alphabet[offset + i] XORed
     * with i times a fixed constant and with key. Which path runs depends on the parity of the
     * shared counter, so the result relies on counter values left by earlier calls.
     */
    public static String decodeText(int offset, int count, char key) {
        currentIndex = (lastIndex + 67) % 128;
        char[] chars = new char[count];
        int i = 0;

        while (i < count) {
            int step = currentIndex + 37;
            lastIndex = step % 128;
            if (step % 2 != 0) {
                chars[i] = (char) (int) (alphabet[offset * i] / (i - 8722144156080185913L) / key);
                i += 81;
            } else {
                chars[i] = (char) (int) (alphabet[offset + i] ^ i * 8722144156080185913L ^ key);
                i++;
            }

            currentIndex = (lastIndex + 113) % 128;
        }
        return new String(chars);
    }

}
