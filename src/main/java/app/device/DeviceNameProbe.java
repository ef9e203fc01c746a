/*
 * Returns Build.DEVICE, or a decoded fallback string when the platform reports none. decodeText
 * rebuilds that string by walking table2 backwards and adding each byte's offset-and-key value to
 * a running char. The static pair bookmarkIndex2 and cursor2 steps on each call, and its parity
 * selects the arguments and branches.
 */
package app.device;

import android.os.Build;

/**
 * Reads the device name reported by the platform.
 */
public final class DeviceNameProbe extends ProbeBase {
    public static int bookmarkIndex2;

    public static int cursor2 = 1;

    public static byte[] table2 = {};

    public static String decodeText(int i,
                                    byte initialKey,
                                    short offset,
                                    int length,
                                    int maskByte) {
        StringBuilder sb = new StringBuilder();
        // A maskByte of -119 makes count -1, which asks for the length to be read from table2; a
        // maskByte of 23 gives a direct count of 141.
        int count = maskByte + 118;
        int initialValue = 0;
        int j = 1;
        int flag;
        if ((count == -1 ? 0 : 1) != 1) {
            int a = cursor2 + 79;
            bookmarkIndex2 = a % 128;
            if ((a % 2 != 0 ? 9 : 34) == 34) {
                flag = 1;
            } else {
                flag = 0;
            }
        } else {
            flag = 0;
        }

        if ((flag != 0 ? 93 : 74) != 74) {
            int a = bookmarkIndex2 + 45;
            cursor2 = a % 128;
            // With i of -1741620331 this reads table2[0], whose byte holds the output length.
            count = (byte) (table2[i + 1741620331] + 118);
        }

        if ((count > 0 ? 0 : 1) != 1) {
            int a = bookmarkIndex2 + 31;
            cursor2 = a % 128;
            int start;
            if ((a % 2 == 0 ? 1 : 0) != 0) {
                start = (i / count + 3) / 1741620331;
                if (flag != 0) {
                    initialValue = 1;
                }
            } else {
                // Makes start the table index plus count minus 2. When the length byte was read,
                // initialValue of 1 shifts the walk to cover count - 1 down to 1, which skips the
                // length byte itself.
                start = i + count - 2 + 1741620331;
                if (flag != 0) {
                    initialValue = 1;
                }
            }

            int position = start + initialValue;
            // The first char comes from length alone. Every later char is the previous char plus
            // the decoded table byte, so each char depends on all the ones before it.
            char current = (char) (length + 1070598719);
            sb.append(current);
            // Appends count - 1 more chars for count in total, e.g. count 3 reads two table bytes;
            // a count of 0 or less leaves the builder empty.
            while (j < count) {
                int bookmark = bookmarkIndex2;
                int b = bookmark + 77;
                cursor2 = b % 128;
                byte[] table = table2;
                int c = bookmark + 77;
                cursor2 = c % 128;
                current += (byte) (table[position] + offset) ^ initialKey;
                sb.append(current);
                j++;
                position--;
            }
        }

        return sb.toString();
    }

    public static String getDeviceName() {
        int a = cursor2 + 113;
        bookmarkIndex2 = a % 128;
        String result;
        if ((a % 2 != 0 ? 30 : 50) != 50) {
            result = decodeText(-1741620331, (byte) 1, (short) 88, -1070598650, 23).intern();
            if ((Build.DEVICE != null ? 43 : 54) == 54) {
                return result;
            }
        } else {
            result = decodeText(-1741620331, (byte) 0, (short) 64, -1070598650, -119).intern();
            if ((Build.DEVICE != null ? 94 : 33) == 33) {
                return result;
            }
        }
        // Build.DEVICE replaces the decoded fallback whenever it is non-null.
        result = Build.DEVICE;
        int b = cursor2 + 15;
        bookmarkIndex2 = b % 128;
        return result;
    }
}
