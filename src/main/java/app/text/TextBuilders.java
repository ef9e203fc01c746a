/*
 * Static helpers that append pieces to a caller-supplied StringBuilder or join values with +, then
 * return the text, log it through android.util.Log, or pass it on to a Reporter, an
 * OpenSSLProvider or an HLTAManager. Every method that takes a StringBuilder appends to it, so the
 * caller's builder still holds the added text after the call. The methods that return a
 * StringBuilder hand back a new one instead. No state is kept between calls, so the methods can be
 * called in any order.
 */
package app.text;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.ixvilio.samobile.android.service.HLTAManager;

import app.net2.ReturnCode;
import app.cache.page.TextCodec;
import app.notice.Operation;
import app.notice.Reporter;

import java.lang.reflect.Type;

import org.conscrypt.OpenSSLProvider;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

public class TextBuilders {

    /**
     * Appends the text that TextCodec.decodeString produces from the three arguments, then s, and
     * returns everything the builder now holds, including any text it already had.
     */
    public static String appendHashed(int v, char l, int i,
                                      StringBuilder stringBuilder, String s) {
        stringBuilder.append(TextCodec.decodeString(v, l, i).intern());
        stringBuilder.append(s);
        String append = stringBuilder.toString();
        return append;
    }

    /**
     * Builds "code + s + label" from the response, logs it at error level under tag s2, and
     * returns the string form of the ReturnCode looked up for the same code.
     */
    public static String logResponse(
            SdkCommonResponse sdkCommonResponse, StringBuilder stringBuilder,
            String s, String s2) {
        stringBuilder.append(sdkCommonResponse.getSdkReturnCode());
        stringBuilder.append(s);
        stringBuilder.append(sdkCommonResponse.getSdkReturnLabel());
        Log.e(s2, stringBuilder.toString());
        return ReturnCode.fromCode(sdkCommonResponse.getSdkReturnCode())
                .toString();
    }

    /**
     * Relies on the Type's toString, so a plain Class gives text such as "class java.lang.String"
     * rather than the bare name.
     */
    public static String concatType(String s, Type type) {
        return s + type;
    }

    /**
     * Example: if sb holds "x", appendPair(sb, "y", "z") returns "xyz" and sb keeps "xyz".
     */
    public static String appendPair(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        String append = sb.toString();
        return append;
    }

    public static String appendTriple(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        String append = sb.toString();
        return append;
    }

    public static String appendPosition(XmlPullParser xmlPullParser,
                                        StringBuilder stringBuilder, String s) {
        stringBuilder.append(xmlPullParser.getPositionDescription());
        stringBuilder.append(s);
        String append = stringBuilder.toString();
        return append;
    }

    /**
     * Registers s, s2, the operation's label and s3 with the reporter, in that order, and then
     * returns a new empty builder.
     */
    public static StringBuilder reportAndReset(Operation operation,
                                               Reporter reporter, String s, String s2, String s3) {
        StringBuilder stringBuilder = null;
        reporter.register(s, s2, operation.getLabel(), s3);
        stringBuilder = new StringBuilder();
        return stringBuilder;
    }

    public static StringBuilder newBuilder(String s) {
        StringBuilder stringBuilder = null;
        stringBuilder = new StringBuilder().append(s);
        return stringBuilder;
    }

    public static StringBuilder newBuilderWithInt(String s, int i,
                                                  String s2) {
        StringBuilder stringBuilder = null;
        stringBuilder = new StringBuilder().append(s).append(i).append(s2);
        return stringBuilder;
    }

    /**
     * Stores a→b and then c→d in the provider; if a equals c, the second put leaves d as the
     * value. Returns a new empty builder.
     */
    public static StringBuilder putPairs(OpenSSLProvider OpenSSLProvider,
                                         String a, String b, String c, String d) {
        StringBuilder stringBuilder = null;
        OpenSSLProvider.put(a, b);
        OpenSSLProvider.put(c, d);
        stringBuilder = new StringBuilder();
        return stringBuilder;
    }

    public static void reportException(Exception exception, Reporter reporter) {
        reporter.append2(exception.getMessage());
        reporter.report();
    }

    public static void logJsonError(String msg, JSONException JSONException,
                                    String s) {
        Log.e(s, msg + JSONException);
    }

    /**
     * Writes the simple name twice. For String.class with s "<" and s2 ">" on an empty builder,
     * the result is "String<String>".
     */
    public static String appendSimpleNames(Class class_, StringBuilder stringBuilder,
                                           String s, String s2) {
        stringBuilder.append(class_.getSimpleName());
        stringBuilder.append(s);
        stringBuilder.append(class_.getSimpleName());
        stringBuilder.append(s2);
        String append = stringBuilder.toString();
        return append;
    }

    /**
     * The fragment is appended through its toString before the whole builder is logged at debug
     * level.
     */
    public static void logFragment(StringBuilder builder, Fragment fragment,
                                   String s) {
        builder.append(fragment);
        Log.d(s, builder.toString());
    }

    /**
     * Returns nothing, so the joined text is visible only through sb.
     */
    public static void appendQuad(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static void appendAndWarn(StringBuilder sb, String a, String b, String c, String tag) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        Log.w(tag, sb.toString());
    }

    /**
     * The stored value is the builder's whole content after a and key are appended; it is filed
     * under keyOut, and key appears only inside the value.
     */
    public static void appendAndPut(StringBuilder sb, String a, String key, OpenSSLProvider prov, String keyOut) {
        sb.append(a);
        sb.append(key);
        String value = sb.toString();
        prov.put(keyOut, value);
    }

    /**
     * Logs the same "code + sep + label" message as logResponse, but returns the result of
     * mgr.checkSdk() instead of a return-code string.
     */
    public static boolean logResponseAndCheck(SdkCommonResponse resp, StringBuilder sb,
                                              String sep, String tag, HLTAManager mgr) {
        sb.append(resp.getSdkReturnCode());
        sb.append(sep);
        sb.append(resp.getSdkReturnLabel());
        Log.e(tag, sb.toString());
        return mgr.checkSdk();
    }

    public static String concatInt(String s, int n) { return s + n; }

    public static String concatIntString(String s, int n, String t) { return s + n + t; }

    /**
     * Concatenation runs left to right on a String, so the ints are appended and never added:
     * ("a", 1, "b", 2) gives "a1b2".
     */
    public static String concatIntStringInt(String s, int n, String t, int m) { return s + n + t + m; }

    public static String concatLong(String s, long n) { return s + n; }

    public static String concatFragment(String s, Fragment f, String t) { return s + f + t; }

    public static String concatTwo(String a, String b) { return a + b; }

    public static String concatThree(String a, String b, String c) { return a + b + c; }
}
