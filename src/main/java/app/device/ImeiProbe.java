/*
 * Returns a Base64 digest of the telephony device ID, or a decoded fallback when the manager, the
 * ID or its text is missing. Any exception goes to a Reporter and is answered with another decoded
 * string. decodeText decrypts char pairs through BitUtils.decryptPair using this class's own four
 * key chars. The static pair bookmarkIndex8 and cursor8 steps on each call.
 */
package app.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.cipher.BitUtils;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;

/**
 * Collects the device ID (IMEI) and returns its hash in Base64 form.
 */
public final class ImeiProbe extends ProbeBase {
    public static int bookmarkIndex8;

    public static int cursor8 = 1;

    public final Context context;

    public final String getImei() {
        final Reporter deRecord = new Reporter(ActivationConfig.SDK.getValue(),
                Operation.IMEI_DETECTOR, false);

        // Decoded before the lookup so every early return can use it.
        String fallback = decodeText("").intern();

        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decodeText("").intern());

            if ((telephonyManager != null ? 2 : 70) == 70) {
                return fallback;
            }

            // Can throw SecurityException without the phone permission, which the catch below
            // handles.
            final String deviceId = telephonyManager.getDeviceId();
            if (deviceId == null) {
                return fallback;
            }

            int n = bookmarkIndex8 + 79;
            cursor8 = n % 128;
            if (n % 2 != 0) {
                if (deviceId.isEmpty()) {
                    return fallback;
                }
            } else {
                deviceId.isEmpty();
                throw null;
            }

            n = cursor8 + 99;
            bookmarkIndex8 = n % 128;
            if ((n % 2 != 0 ? 50 : 82) != 50) {
                // getBytes uses the platform default charset, so the digest covers those bytes.
                return ProbeBase.hashBase64(deviceId.getBytes());
            }
            ProbeBase.hashBase64(deviceId.getBytes());
            throw null;
        } catch (final Exception e) {
            deRecord.append2(e.getMessage());
            deRecord.report();
            return decodeText("").intern();
        }
    }

    public ImeiProbe(Context context) {
        this.context = context;
    }

    /**
     * Same layout as in EmulatorProbe: the input length is even, and the first decrypted char is
     * the output length, e.g. 4 keeps chars 1 to 4.
     */
    public static String decodeText(String text) {
        char[] chars = text.toCharArray();
        int n = cursor8 + 99;
        bookmarkIndex8 = n % 128;

        char[] result = new char[chars.length];
        char[] data = new char[2];
        for (int i = 0; (i < chars.length ? 0 : 57) == 0; i += 2) {
            n = bookmarkIndex8 + 97;
            cursor8 = n % 128;
            data[0] = chars[i];
            data[1] = chars[i + 1];
            BitUtils.decryptPair(data, '\u5fe9', '\u3b16', '\ub518', '\ub54b');
            result[i] = data[0];
            result[i + 1] = data[1];
        }

        return new String(result, 1, result[0]);
    }
}
