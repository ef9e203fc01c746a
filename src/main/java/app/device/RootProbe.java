/*
 * Hashes the content of a decoded file path, falls back to a second decoded path when the first
 * does not exist, and returns a decoded marker when neither can be read. decodeText rebuilds each
 * path by walking table8 backwards and summing decoded bytes into a running char. It uses the same
 * scheme as DeviceNameProbe with other constants. The static pair bookmarkIndex12 and cursor12
 * steps on each call, and its parity chooses the argument set.
 */
package app.device;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Detects signs of superuser tools or modified system files.
 */
public final class RootProbe extends ProbeBase {
    public static int bookmarkIndex12;

    public static int cursor12 = 1;

    public static byte[] table8 = {};

    public static String getRootedState() {
        String result;
        String SU1;
        String SU2;

        int a = cursor12 + 17;
        bookmarkIndex12 = a % 128;
        // Parity picks the key and offset arguments. A maskByte of -88 makes count -1, so the
        // length is read from table8, while 121 and 71 give direct counts of 208 and 158.
        if (a % 2 != 0) {
            SU1 = decodeText(-2020503914, (byte) 0, (short) 7, 1109607844, 121).intern();
            SU2 = decodeText(-2020503889, (byte) 1, (short) 125, 1109607844, 71).intern();
        } else {
            SU1 = decodeText(-2020503914, (byte) 0, (short) -128, 1109607844, -88).intern();
            SU2 = decodeText(-2020503889, (byte) 0, (short) 59, 1109607844, -88).intern();
        }

        try {
            // On success this returns the Base64 digest of the file bytes.
            result = ProbeBase.hashBase64(ProbeBase.readFile(SU1));
        } catch (final FileNotFoundException e) {
            // Fall back to the second location when the first file does not exist
            try {
                // Only a missing first file reaches this path; any other read error on it goes
                // straight to the fallback.
                return ProbeBase.hashBase64(ProbeBase.readFile(SU2));
            } catch (final IOException e2) {
                return decodeText(-2020503856, (byte) 0, (short) 105, 1109607866, -88).intern();
            }
        } catch (final IOException e) {
            return decodeText(-2020503856, (byte) 0, (short) 105, 1109607866, -88).intern();
        }

        a = cursor12 + 79;
        bookmarkIndex12 = a % 128;

        return result;
    }

    public static String decodeText(int i, byte initialKey, short offset, int length, int maskByte) {
        StringBuilder sb = new StringBuilder();
        int count = maskByte + 87;
        int flag;
        if (count == -1) {
            int a = bookmarkIndex12 + 95;
            cursor12 = a % 128;
            if (a % 2 != 0) {
                flag = 1;
            } else {
                flag = 0;
            }
        } else {
            flag = 0;
        }

        if (flag != 0) {
            int a = bookmarkIndex12 + 15;
            cursor12 = a % 128;
            // With i of -2020503914 the length byte is table8[0]; the second path starts at 25 and
            // the fallback at 58.
            count = (byte) (table8[i + 2020503914] + 87);
        }

        if ((count > 0 ? 96 : 24) != 24) {
            // When the length came from table8, adjust 1 makes the walk run from count - 1 down to
            // 1 relative to the table index, which skips the length byte. For example, count 5
            // reads offsets 4, 3, 2 and 1.
            int start = i + count - 2 + 2020503914;
            int adjust;
            if (flag != 0) {
                int a = cursor12 + 119;
                bookmarkIndex12 = a % 128;
                int b = bookmarkIndex12 + 55;
                cursor12 = b % 128;
                adjust = 1;
            } else {
                adjust = 0;
            }

            int index = start + adjust;
            char current = (char) (length - 1109607797);
            sb.append(current);
            for (int idx = 1; (idx < count ? 1 : 0) == 1; idx++) {
                int base = cursor12;
                int a = base + 101;
                bookmarkIndex12 = a % 128;
                int b = base + 101;
                bookmarkIndex12 = b % 128;
                int next;
                int value;
                // b is built from cursor12, which this loop never changes, so the same arm runs
                // for every char.
                if (b % 2 != 0) {
                    next = index + 110;
                    value = current - ((byte) (table8[index] << offset) | initialKey);
                } else {
                    next = index - 1;
                    // Each char is the previous char plus the table byte moved by offset,
                    // truncated to a signed byte and then XORed with initialKey.
                    value = current + ((byte) (table8[index] + offset) ^ initialKey);
                }
                current = (char) value;
                index = next;
                sb.append(current);
            }
        }
        return sb.toString();
    }
}
