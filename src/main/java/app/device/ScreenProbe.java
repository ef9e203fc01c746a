/*
 * Reports the screen state as one of two decoded strings, using PowerManager.isScreenOn.
 * decodeText builds each string from a slice of table5 in four steps: bit expansion against flag
 * bytes, left rotation, optional reversal, and subtraction of a mode value. When no PowerManager
 * is available the first decoded string is returned. The static pair bookmarkIndex9 and cursor9
 * steps on each call, and its parity picks between branches.
 */
package app.device;

import android.content.Context;
import android.os.PowerManager;

import java.io.UnsupportedEncodingException;

/**
 * Collects whether the screen is on or off.
 */
public final class ScreenProbe extends ProbeBase {
    public static int bookmarkIndex9;

    public static int cursor9 = 1;

    public static char[] table5 = {};

    public final Context context;

    public ScreenProbe(Context context) {
        this.context = context;
    }

    /**
     * parts holds offset, length, mode and shift, and the flag bytes from hashIs must number at
     * least length.
     */
    public static String decodeText(int[] parts, boolean shouldReverse, String hashIs) throws UnsupportedEncodingException {
        byte[] bytes = hashIs.getBytes("");
        int index = 0;
        int offset = parts[0];
        int length = parts[1];
        int mode = parts[2];
        int shift = parts[3];
        char[] chars = new char[length];
        System.arraycopy(table5, offset, chars, 0, length);

        if ((bytes != null ? 1 : 99) == 1) {
            char[] result = new char[length];
            char prev = '\0';
            for (int i = 0; i < length; i++) {
                // A flag byte of 1 adds 1 to the doubled char and any other value adds nothing;
                // the previous output is then subtracted, e.g. 66 with flag 0 after 131 gives 1.
                if ((bytes[i] == 1 ? 72 : 83) != 72) {
                    result[i] = (char) ((chars[i] << 1) - prev);
                } else {
                    result[i] = (char) ((chars[i] << 1) + 1 - prev);
                }
                prev = result[i];
            }
            chars = result;
        }

        if (shift > 0) {
            char[] result = new char[length];
            System.arraycopy(chars, 0, result, 0, length);
            // Rotates left by shift; shift must be at most length.
            int restLen = length - shift;
            System.arraycopy(result, 0, chars, restLen, shift);
            System.arraycopy(result, shift, chars, 0, restLen);
        }

        if (shouldReverse) {
            char[] result = new char[length];

            for (int i = 0; i < length; i++) {
                int a = cursor9 + 121;
                bookmarkIndex9 = a % 128;
                result[i] = chars[length - i - 1];
            }

            chars = result;
        }

        if (mode > 0) {
            while (index < length) {
                // bookmarkIndex9 stays fixed in this loop, so one arm handles every char. The odd
                // arm subtracts mode, e.g. 100 with mode 3 becomes 97.
                int a = bookmarkIndex9 + 19;
                cursor9 = a % 128;
                if (a % 2 == 0) {
                    chars[index] += parts[2];
                    index += 79;
                    continue;
                }
                chars[index] -= parts[2];
                index++;
            }
        }

        String decoded = new String(chars);
        int b = cursor9 + 47;
        bookmarkIndex9 = b % 128;

        return decoded;
    }

    public final String getScreenState() throws UnsupportedEncodingException {
        int a = bookmarkIndex9 + 11;
        cursor9 = a % 128;
        String result;
        PowerManager powerManager;
        // Both arms do the same work and differ only in how the null test is written.
        if ((a % 2 == 0 ? 33 : 96) != 33) {
            result = decodeText(new int[]{}, true, "").intern();
            // The decoded name must resolve to a PowerManager, or the cast fails.
            powerManager = (PowerManager) context.getSystemService(decodeText(new int[]{}, false, "").intern());
            if ((powerManager != null ? 1 : 0) != 1) {
                a = bookmarkIndex9 + 119;
                cursor9 = a % 128;
                return result;
            }
        } else {
            result = decodeText(new int[]{}, true, "").intern();
            powerManager = (PowerManager) context.getSystemService(decodeText(new int[]{}, false, "").intern());
            if (powerManager == null) {
                a = bookmarkIndex9 + 119;
                cursor9 = a % 128;
                return result;
            }
        }

        // A screen reported on replaces the default with a second decoded string.
        if ((powerManager.isScreenOn() ? 1 : 0) == 1) {
            result = decodeText(new int[]{}, true, "").intern();
        }

        a = bookmarkIndex9 + 119;
        cursor9 = a % 128;

        return result;
    }
}
