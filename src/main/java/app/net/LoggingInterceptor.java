package app.net;

import android.util.Base64;

import app.net.codec.TokenCodec;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;

import com.alremex.bfi.wta.protocol.codeError.CodeErrorGetter;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorNetwork;

import f.j.i_2;

import f.n.b.d_2;

import g.a0;
import g.f0;
import g.i0;
import g.j0;
import g.o0.h.g_2;
import g.v;
import g.y;
import g.z;

import h.e_2;
import h.h_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class LoggingInterceptor implements a0 {
    public static int lastIndex = 0;
    public static char[] alphabet = {};
    public static int currentIndex = 1;

    public String token;
    public String payload;
    public HashMap<String, String> headers;

    @Override
    public final j0 a(a0.a chain) throws IOException {
        Reporter report = new Reporter(ActivationConfig.SDK.getLabel(), Operation.INTERCEPT, false);

        try {
            f0 request = ((g_2) chain).f_4;
            Objects.requireNonNull(request);
            f0.a builder = new f0.a(request);

            if (headers != null) {
                currentIndex = (lastIndex + 31) % 128;
                Iterator it = headers.keySet().iterator();
                currentIndex = (lastIndex + 55) % 128;
                String name, value;
                while (true) {
                    if (it.hasNext()) {
                        name = (String) it.next();
                        value = headers.get(name);
                        d_2.e(name, "name");
                        d_2.e(value, "value");
                        builder.c.a(name, value);
                        report.append2(name + decodeText(86, 2,
                                '\u5f82').intern()
                                + headers.get(name));
                    } else break;
                }
            }

            token = TokenCodec.randomWithPrefix(token, (byte) 2);
            payload = TokenCodec.fillRandomIfNull(payload, token);


            report.append2(decodeText(88, 9, '\0').intern() + token + decodeText(97, 9,
                    '\u09af').intern() + payload);


            builder.b(decodeText(0, 12, '\u6819').intern(), token);

            builder.b(decodeText(12, 11, '\u8bd8').intern(), payload);

            builder.b(decodeText(23, 6, '\0').intern(), decodeText(29, 16, '\0')
                    .intern());
            builder.b(decodeText(45, 15, '\0').intern(), decodeText(60, 5, '\0')
                    .intern());
            builder.b(decodeText(65, 13, '\u9988').intern(), decodeText(78, 8, '\0')
                    .intern());

            d_2.e(request, "request");
            new LinkedHashMap();
            z httpUrl = request.b;
            String method = request.c;
            i0 requestBody = request.e;
            Map linkedHashMap = new LinkedHashMap();

            if (!request.f_4.isEmpty()) {
                d_2.e(request.f_4, "$this$toMutableMap");
                linkedHashMap = new LinkedHashMap(request.f_4);
            }


            y.a headersBuilder = request.d_4.e();

            if (httpUrl == null)
                throw new IllegalStateException("url == null".toString());
            y builtHeaders = headersBuilder.c();
            byte[] bytes = g.o0.c_2.a_4;
            d_2.e(linkedHashMap, "$this$toImmutableMap");
            Map unmodifiableMap;
            if (linkedHashMap.isEmpty())
                unmodifiableMap = i_2.b;
            else {
                unmodifiableMap = Collections.unmodifiableMap(new LinkedHashMap(linkedHashMap));
                d_2.d(unmodifiableMap, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }

            d_2.e(httpUrl, "url");
            d_2.e(method, "method");
            d_2.e(builtHeaders, "headers");
            d_2.e(unmodifiableMap, "tags");

            e_2 buffer = new e_2();
            requestBody.d(buffer);
            String requestText = buffer.d0();
            report.append2(decodeText(106, 9, '\0').intern() + requestText);

            // The original body is sent Base64-encoded as a single form field
            String requestString = Base64.encodeToString(requestText.getBytes(), 2);

            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            String fieldName = decodeText(125, 8, '\ub1df').intern();
            d_2.e(fieldName, "name");
            d_2.e(requestString, "value");
            z.b urlHelper = z.l;

            names.add(z.b.a(urlHelper, fieldName, 0, 0, "",
                    false, false, true, false, null, 91));
            values.add(z.b.a(urlHelper, requestString, 0, 0, "",
                    false, false, true, false, null, 91));

            v formBody = new v(names, values);

            builder.c(request.c, formBody);

            request = builder.a();
            j0 proceed = ((g_2) chain).b(request);
            h_2 buffer2 = proceed.h.l();
            buffer2.x(Long.MAX_VALUE);
            String responseText = buffer2.p().clone().O(Charset.forName(decodeText(60, 5, '\0').intern()));
            report.append2(decodeText(115, 10, '\0').intern() + responseText);

            if (proceed.e != 200)
                throw new IOException(String.valueOf(proceed.e));
            report.send();
            return proceed;
        } catch (Exception exception) {
            CodeErrorNetwork errNet = new CodeErrorGetter().getLabelErrorNetwork(exception);
            CodeErrorHighLevel.ERROR_NETWORK.setTag(errNet.getLabel());

            report.append2(exception.getMessage());
            report.report();
            throw new IOException(errNet.getLabel());
        }
    }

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
