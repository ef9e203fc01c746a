/*
 * Compares platform values against decoded reference strings: Build.PRODUCT, Build.FINGERPRINT,
 * Build.MANUFACTURER, and the network operator name and device ID from TelephonyManager.
 * getEmulatorState runs all five checks and maps them to one of three decoded strings. Every
 * reference string comes from decodeText, which decrypts char pairs through BitUtils.decryptPair.
 * Each method steps the static pair bookmarkIndex6 and cursor6, whose parity picks between
 * branches.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.cipher.BitUtils;

/**
 * Collects several signals that may indicate the process runs on an emulator.
 */
public final class EmulatorProbe extends ProbeBase {
    public static int bookmarkIndex6;

    public static int cursor6 = 1;

    /**
     * Supplies the TelephonyManager lookups in hasDeviceId and hasOperatorName.
     */
    public final Context context;

    public EmulatorProbe(Context context) {
        this.context = context;
    }

    public static boolean isFingerprintEmulator() {
        int a = bookmarkIndex6 + 49;
        cursor6 = a % 128;

        // A prefix match, so any fingerprint that begins with the decoded text counts.
        boolean startsWithResult = Build.FINGERPRINT.startsWith(decodeText("").intern());
        a = bookmarkIndex6 + 37;
        cursor6 = a % 128;

        return startsWithResult;
    }

    public static boolean isManufacturerEmulator() {
        int a = bookmarkIndex6 + 43;
        cursor6 = a % 128;
        if ((a % 2 == 0 ? 4 : 48) != 4) {
            return decodeText("").intern().equals(Build.MANUFACTURER);
        }
        decodeText("").intern().equals(Build.MANUFACTURER);
        throw null;
    }

    public static boolean isProductEmulator() {
        // Two decoded names are accepted. A product equal to either returns true; anything else,
        // including a null product, returns false.
        String expected = decodeText("").intern();
        String product = Build.PRODUCT;
        if (!expected.equals(product)) {
            int a = cursor6 + 113;
            bookmarkIndex6 = a % 128;
            if ((decodeText("").intern().equals(product) ? 50 : 59) == 59) {
                int b = bookmarkIndex6 + 45;
                cursor6 = b % 128;
                if ((b % 2 == 0 ? 34 : 56) != 56) {
                    throw new ArithmeticException("/ by zero");
                }
                return false;
            }
        }
        return true;
    }

    public static String decodeText(String hashIs) {
        int a = cursor6 + 81;
        bookmarkIndex6 = a % 128;

        // The input length must be even, since each step reads chars i and i + 1.
        char[] chars = hashIs.toCharArray();
        char[] result = new char[chars.length];
        char[] data = new char[2];
        for (int i = 0; (i < chars.length ? 0 : 1) != 1; i += 2) {
            a = bookmarkIndex6 + 41;
            cursor6 = a % 128;
            data[0] = chars[i];
            data[1] = chars[i + 1];
            // The pair is read back from data after the call, so the code relies on decryptPair
            // rewriting the array in place, keyed by these four fixed chars.
            BitUtils.decryptPair(data, '\u037b', '\ud4c5', '\u0aa5', '\u3e51');
            result[i] = data[0];
            result[i + 1] = data[1];
        }

        // The first decrypted char holds the text length, and the string is the next result[0]
        // chars, e.g. a value of 3 returns chars 1 to 3.
        return new String(result, 1, result[0]);
    }

    public final boolean hasDeviceId() {
        int a = cursor6 + 15;
        bookmarkIndex6 = a % 128;
        // The decoded name must resolve to a TelephonyManager, or the cast fails.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decodeText("").intern());
        boolean result = false;
        if ((telephonyManager != null ? 0 : 1) == 0) {
            int b = bookmarkIndex6 + 75;
            cursor6 = b % 128;
            int branch = b % 2 == 0 ? 26 : 70;
            try {
                if (branch != 26) {
                    // getDeviceId can throw SecurityException without the phone permission; the
                    // catch below turns that case into false.
                    String deviceID = telephonyManager.getDeviceId();
                    return decodeText("").intern().equals(deviceID);
                }
                String deviceID = telephonyManager.getDeviceId();
                decodeText("").intern().equals(deviceID);
            } catch (SecurityException e) {
                return result;
            }
            throw null;
        }
        return result;
    }

    public final boolean hasOperatorName() {
        // A null manager leaves the result false.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decodeText("").intern());

        boolean result = false;

        if ((telephonyManager != null ? 89 : 93) == 89) {
            String op = telephonyManager.getNetworkOperatorName();
            result = decodeText("").intern().equals(op);
            int a = bookmarkIndex6 + 117;
            cursor6 = a % 128;
        }

        int b = bookmarkIndex6 + 79;
        cursor6 = b % 128;

        return result;
    }

    public final String getEmulatorState() {
        int a = bookmarkIndex6 + 47;
        cursor6 = a % 128;
        int branch = a % 2 == 0 ? 19 : 84;
        int flag = 0;
        String result;
        boolean fingerprint;
        boolean manufacturer;
        boolean operatorEmulator;
        boolean deviceId;
        if (branch != 84) {
            result = decodeText("").intern();
            boolean product = isProductEmulator();
            fingerprint = isFingerprintEmulator();
            manufacturer = isManufacturerEmulator();
            operatorEmulator = hasOperatorName();
            deviceId = hasDeviceId();
            throw new ArithmeticException("/ by zero");
        } else {
            // All five checks run before any is tested, so each one's counter steps happen even
            // when the product match alone decides the answer.
            result = decodeText("").intern();
            boolean product = isProductEmulator();
            fingerprint = isFingerprintEmulator();
            manufacturer = isManufacturerEmulator();
            operatorEmulator = hasOperatorName();
            deviceId = hasDeviceId();
            // A product match wins and returns its own decoded string.
            if (product) {
                return decodeText("").intern();
            }
        }

        // flag ends up 1 when the fingerprint, manufacturer, operator or device ID check matched.
        if ((!fingerprint ? 42 : 63) == 42) {
            int counter = cursor6;
            int b = counter + 41;
            bookmarkIndex6 = b % 128;
            if (!manufacturer && !operatorEmulator) {
                counter += 79;
                bookmarkIndex6 = counter % 128;
                if (counter % 2 != 0) {
                    throw null;
                }
                if ((deviceId ? 1 : 0) == 1) {
                    flag = 1;
                }
            } else {
                flag = 1;
            }
        } else {
            flag = 1;
        }

        // Returns the matched-case decoded string when flag is set, otherwise the default decoded
        // first.
        return flag != 0 ? decodeText("").intern() : result;
    }
}
