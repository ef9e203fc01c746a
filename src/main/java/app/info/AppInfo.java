/*
 * Provides app identity values: a digest-based identifier for any string, the installed version
 * name read from the package manager, and a key assembled from segments decoded out of the shared
 * encodedChars table. appendDeviceKey builds on getDeviceKey by cutting that key at a decoded
 * separator and concatenating the first piece onto a URI. computeAppIdent and getVersionName send
 * any failure through a Reporter and return an empty string instead of throwing. decodeString
 * reads encodedChars by offset, so that table must hold enough characters for each offset and
 * length used here.
 */
package app.info;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.crypto3.CryptoHelper;
import app.storage2.FidoStore;

public final class AppInfo {
    // Encoded characters read by decodeString
    public static char[] encodedChars = {};

    public FidoStore status;

    public Context context;

    public AppInfo(Context context, FidoStore status) {
        this.context = context;
        this.status = status;
    }

    public static String computeAppIdent(String value) {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.GET_APP_IDENT, false);
        String ident;
        try {
            ident = CryptoHelper.encode(CryptoHelper.digest(value.getBytes()));
        } catch(Exception e) {
            reporter.append2(e.getMessage());
            reporter.report();
            ident = "";
        }
        // CryptoHelper.encode may yield null, so this guard keeps the result non-null.
        return ident != null?ident:"";
    }

    public final String getVersionName() {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.GET_APP_VERSION, false);
        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            String versionName = info.versionName;

            return versionName != null?versionName:"";
        } catch(Exception e) {
            reporter.append2(e.getMessage());
            reporter.report();
        }
return "";
    }

    public static String getDeviceKey() {
        return decodeString(15, 5, '\0').intern() + (decodeString(0, 7, '\ua24e').intern().equals(decodeString(0, 7, '\ua24e').intern())?"":decodeString(7, 8, '\ua160').intern());
    }

    // XORs each encoded character with its scaled index and the key
    public static String decodeString(int offset, int length, char key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Only the low 16 bits survive the char cast; at i = 0 the multiplied term is zero, so
            // the first character is just the encoded character XOR the key.
            chars[i] = (char) (encodedChars[offset + i] ^ i * -7161088419912112745L ^ key);
        }
        return new String(chars);
    }

    public static String appendDeviceKey(String uri) {

        // String.split treats the separator as a regular expression; when the separator is absent,
        // split[0] is the whole key.
        String[] split = AppInfo.getDeviceKey().split(decodeString(20, 4, '\u86bb').intern());
        String[] limitDeviceKey = new String[] { split[0] };
        // The key piece is wrapped between two copies of one decoded character, followed by a
        // seven-character decoded suffix.
        return uri.concat(decodeString(24, 1, '\u9f36').intern()+limitDeviceKey[0]+decodeString(24, 1, '\u9f36').intern()+decodeString(25, 7, '\u6f45').intern());
    }
}
