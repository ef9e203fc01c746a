/*
 * Reports which of two decoded status strings applies, based on whether the app is debuggable and
 * whether a secure setting equals 1. getAdbStatus calls isDebuggable and isAdbEnabled, and all
 * three methods get their strings from decodeText, which rebuilds text from slices of table4.
 * Every method also steps the shared static pair bookmarkIndex4 and cursor4. The parity of that
 * pair picks between branches, so the order of calls changes which branch later calls take.
 */
package app.device;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;

/**
 * Reports whether the app is debuggable or ADB is enabled on the device.
 */
public final class AdbProbe extends ProbeBase {
    /**
     * Each update is a sum taken modulo 128, so this counter stays in 0..127; its parity selects
     * branches here and in decodeText.
     */
    public static int bookmarkIndex4;

    public static int cursor4 = 1;

    public static char[] table4 = {};

    /**
     * Used for the application info and content resolver queries.
     */
    public final Context context;

    public AdbProbe(Context context) {
        this.context = context;
    }

    /**
     * parts holds offset, length, mode and shift in that order. The flag bytes from hashIs must
     * number at least length, because each one supplies one bit.
     */
    public static String decodeText(int[] parts, boolean shouldReverse, String hashIs) throws UnsupportedEncodingException {
        int a = bookmarkIndex4 + 23;
        cursor4 = a % 128;
        byte[] hashBytes = hashIs.getBytes("");

        int a2 = bookmarkIndex4 + 93;
        cursor4 = a2 % 128;

        int index = 0;
        int offset = parts[0];
        int length = parts[1];
        int mode = parts[2];
        int shift = parts[3];
        char[] chars = new char[length];
        System.arraycopy(table4, offset, chars, 0, length);

        if (hashBytes != null) {
            char[] result = new char[length];
            char prev = '\0';
            for (int i = 0; i < length; i++) {
                // bookmarkIndex4 does not change inside this loop, so b and its parity stay the
                // same for every character.
                int b = bookmarkIndex4 + 77;
                cursor4 = b % 128;
                // With b even, a flag byte of 0 adds the extra 1; with b odd, a flag byte of 1
                // does. Each output is twice the table char plus that bit minus the previous
                // output, e.g. 65 with the bit set after 0 gives 131.
                if ((b % 2 == 0 ? 37 : 70) != 37 ? hashBytes[i] == 1 : hashBytes[i] == 0) {
                    result[i] = (char) ((chars[i] << 1) + 1 - prev);
                } else {
                    result[i] = (char) ((chars[i] << 1) - prev);
                }
                prev = result[i];
            }
            chars = result;
        }

        if (shift > 0) {
            char[] temp = new char[length];
            System.arraycopy(chars, 0, temp, 0, length);

            // Rotates left by shift, so "abcde" with shift 2 becomes "cdeab"; shift must not
            // exceed length.
            int restLen = length - shift;
            System.arraycopy(temp, 0, chars, restLen, shift);
            System.arraycopy(temp, shift, chars, 0, restLen);
        }

        if (shouldReverse) {
            char[] reversed = new char[length];
            int c = cursor4 + 45;
            bookmarkIndex4 = c % 128;
            for (int i = 0; (i < length ? 52 : 39) == 52; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }

        // Runs only for a positive mode and subtracts it from every char, e.g. 100 with mode 3
        // becomes 97.
        if ((mode > 0 ? 0 : 1) == 0) {
            for (; index < length; index++) {
                chars[index] -= parts[2];
            }
        }

        return new String(chars);
    }

    public final String getAdbStatus() throws UnsupportedEncodingException {
        int a = cursor4 + 103;
        bookmarkIndex4 = a % 128;
        String result;
        boolean adb;
        flagged:
        {
            // Both arms behave the same: a debuggable app jumps to the second decoded string,
            // otherwise a disabled setting returns the first one.
            if (a % 2 != 0) {
                result = decodeText(new int[]{}, false, "").intern();
                boolean debuggable = isDebuggable();
                // Called before the debuggable test, so the setting is read and the counters
                // advance even when the result is already decided.
                adb = isAdbEnabled();
                if ((!debuggable ? 0 : 1) != 0) {
                    break flagged;
                }
            } else {
                result = decodeText(new int[]{}, false, "").intern();
                boolean debuggable = isDebuggable();
                adb = isAdbEnabled();
                if ((!debuggable ? 23 : 34) == 34) {
                    break flagged;
                }
            }
            int ad = bookmarkIndex4 + 31;
            cursor4 = ad % 128;
            if (!adb) {
                return result;
            }
        }

        // Reached when the app is debuggable or the setting is enabled.
        result = decodeText(new int[]{}, false, "").intern();

        int ae = cursor4 + 93;
        bookmarkIndex4 = ae % 128;

        return result;
    }

    public final boolean isDebuggable() {
        int ac = cursor4 + 95;
        bookmarkIndex4 = ac % 128;

        // Both arms test the same bit, ApplicationInfo.FLAG_DEBUGGABLE (value 2), so the parity
        // has no effect on the answer.
        if ((ac % 2 != 0 ? 12 : 63) != 63
                ? (context.getApplicationInfo().flags & 2) != 0
                : (context.getApplicationInfo().flags & 2) != 0) {
            return true;
        }

        ac = cursor4 + 51;
        bookmarkIndex4 = ac % 128;
        return false;
    }

    public final boolean isAdbEnabled() throws UnsupportedEncodingException {
        ContentResolver contentResolver = context.getContentResolver();
        String settingName = decodeText(new int[]{}, true, "").intern();
        boolean result = false;
        // Settings.Secure.getInt returns the default 0 when the setting is absent, so only an
        // explicit value of 1 yields true.
        if ((Settings.Secure.getInt(contentResolver, settingName, 0) == 1 ? 0 : 1) != 1) {
            int ab = bookmarkIndex4 + 111;
            cursor4 = ab % 128;
            result = true;
        }

        int a = cursor4 + 35;
        bookmarkIndex4 = a % 128;

        return result;
    }
}
