/*
 * Returns a Base64 digest of the Wi-Fi MAC address, or a decoded default when there is no manager,
 * no connection info or no address. decodeText applies the same four steps as the other
 * table-based decoders to table6. It sends any failure through rethrow so the failure propagates
 * unchecked. The static pair bookmarkIndex10 and cursor10 steps on each call, and its parity picks
 * between branches.
 */
package app.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Collects the Wi-Fi MAC address and returns its hash in Base64 form.
 */
public final class WifiMacProbe extends ProbeBase {
    public static int bookmarkIndex10;

    public static int cursor10 = 1;

    public static char[] table6 = {};

    public final Context context;

    public WifiMacProbe(Context context) {
        this.context = context;
    }

    /**
     * Declares no checked exceptions because the catch below rethrows them through rethrow.
     */
    public static String decodeText(int[] parts, boolean shouldReverse, String hashIs) {
        try {
            byte[] bytes = hashIs.getBytes("");

            int offset = parts[0];
            int length = parts[1];
            int mode = parts[2];
            int shift = parts[3];
            char[] chars = new char[length];

            System.arraycopy(table6, offset, chars, 0, length);

            // bookmarkIndex10 is not updated in this loop, so the parity of a below is the same
            // for every flagged char.
            if ((bytes != null ? 80 : 23) == 80) {
                char[] result = new char[length];
                char prev = '\0';

                for (int i = 0; i < length; i++) {
                    if ((bytes[i] == 1 ? 1 : 0) != 1) {
                        // Chars whose flag is not 1 take twice their value minus the previous
                        // output.
                        result[i] = (char) ((chars[i] << 1) - prev);
                    } else {
                        int a = bookmarkIndex10 + 77;
                        cursor10 = a % 128;
                        if (a % 2 == 0) {
                            result[i] = (char) ((chars[i] / 1 >>> 0) % prev);
                        } else {
                            // Flagged chars take twice their value plus 1 minus the previous
                            // output.
                            result[i] = (char) ((chars[i] << 1) + 1 - prev);
                        }
                    }

                    prev = result[i];
                }

                chars = result;
            }

            if (shift > 0) {
                char[] result = new char[length];
                System.arraycopy(chars, 0, result, 0, length);

                // Rotates left by shift, e.g. shift 1 turns "abc" into "bca".
                int restLen = length - shift;
                System.arraycopy(result, 0, chars, restLen, shift);
                System.arraycopy(result, shift, chars, 0, restLen);
            }

            if (shouldReverse) {
                int a = bookmarkIndex10 + 81;
                cursor10 = a % 128;

                char[] result = new char[length];
                int i = 0;

                while (i < length) {
                    result[i] = chars[length - i - 1];
                    i++;

                    a = bookmarkIndex10 + 117;
                    cursor10 = a % 128;
                }

                chars = result;
            }

            if (mode > 0) {
                // Subtracts mode from every char when mode is positive.
                for (int i = 0; (i < length ? 87 : 0) == 87; i++) {
                    chars[i] -= parts[2];
                }
            }

            return new String(chars);
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw never runs; it only tells the compiler the
            // method cannot continue.
            throw rethrow(thrown);
        }
    }

    public final String getMacAddress() {
        String result = decodeText(new int[]{}, true, "").intern();
        // Looked up through the application context, and the decoded name must resolve to a
        // WifiManager.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(decodeText(new int[]{}, false, "").intern());

        if ((wifiManager != null ? 0 : 1) != 1) {
            int a = cursor10 + 93;
            bookmarkIndex10 = a % 128;
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String macAddress = wifiInfo.getMacAddress();
                if (macAddress != null) {
                    a = bookmarkIndex10 + 31;
                    cursor10 = a % 128;
                    // Only a non-empty address is hashed, and getBytes uses the platform default
                    // charset.
                    if ((!macAddress.isEmpty() ? 41 : 93) == 41) {
                        result = ProbeBase.hashBase64(macAddress.getBytes());
                    }
                }
            }
        }
        int b = cursor10 + 41;
        bookmarkIndex10 = b % 128;
        if (b % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return result;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable ruleMatters) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased at run time,
        // so the original throwable, checked or not, propagates unchanged.
        throw (T) ruleMatters;
    }
}
