/*
 * Produces one Base64 digest over three app assets, read in a fixed order and joined end to end,
 * so a change to any of them changes the result. decodeText supplies the asset names and the error
 * fallback by shifting chars by a fixed amount, rotating them and optionally reversing them. Read
 * failures go to a Reporter before the fallback is returned, and the static pair bookmarkIndex7
 * and cursor7 is stepped along the way.
 */
package app.device;

import android.content.Context;

import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;

import java.io.IOException;

/**
 * Collects and hashes internal assets to detect modifications.
 */
public final class HashOfJscProbe extends ProbeBase {
    public static int bookmarkIndex7;

    public static int cursor7 = 1;

    public final Context context;

    public final String getHashOfJsc() {
        String detectedHash;
        // Created up front but reported only from the IOException handler.
        Reporter deRecord = new Reporter(ActivationConfig.SDK.getValue(),
                Operation.HASH_OF_JSC_DETECTOR, false);
        String fileName1 = decodeText("", 3, 28, true, 272).intern();
        String fileName2 = decodeText("", 23, 29, false, 272).intern();
        String fileName3 = decodeText("", 6, 32, true, 275).intern();
        try {
            // Any missing or unreadable asset ends the whole read; no partial hash is produced.
            byte[] content1 = readAsset(context, fileName1);
            byte[] content2 = readAsset(context, fileName2);
            byte[] content3 = readAsset(context, fileName3);

            // Sized to the sum of the three lengths, and each copy starts where the previous one
            // ended.
            byte[] all = new byte[content1.length + content2.length + content3.length];

            System.arraycopy(content1, 0, all, 0, content1.length);
            System.arraycopy(content2, 0, all, content1.length, content2.length);
            System.arraycopy(content3, 0, all, content1.length + content2.length, content3.length);

            detectedHash = hashBase64(all);
            int a = cursor7 + 53;
            bookmarkIndex7 = a % 128;
        } catch (IOException e) {
            deRecord.append2(e.getMessage());
            deRecord.report();
            detectedHash = decodeText("", 3, 5, true, 277).intern();
        }
        int b = bookmarkIndex7 + 33;
        cursor7 = b % 128;
        if ((b % 2 != 0 ? 1 : 0) == 1) {
            return detectedHash;
        }
        throw null;
    }

    public HashOfJscProbe(Context context) {
        this.context = context;
    }

    /**
     * to is the output length, and hashIs must hold at least that many chars. from is the rotation
     * amount and must not exceed to.
     */
    public static String decodeText(String hashIs, int from, int to, boolean reverse, int OFFSET) {
        int a = bookmarkIndex7 + 109;
        cursor7 = a % 128;
        int k = 0;
        if (a % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        char[] chars = hashIs.toCharArray();
        char[] result = new char[to];

        int i = 0;
        while ((i < to ? 15 : 90) != 90) {
            // cursor7 does not change in this loop, so a keeps one parity and one arm runs for
            // every char.
            a = cursor7 + 41;
            bookmarkIndex7 = a % 128;
            if (a % 2 != 0) {
                result[i] = (char) (OFFSET << chars[i]);
                result[i] /= 173;
                i += 72;
                continue;
            }
            // Each char moves by OFFSET - 173, e.g. OFFSET 272 adds 99.
            result[i] = (char) (chars[i] + OFFSET);
            result[i] -= 173;
            i++;
        }

        // Rotates left, so with to 5 and from 2, "abcde" becomes "cdeab".
        if (from > 0) {
            a = bookmarkIndex7 + 37;
            cursor7 = a % 128;

            char[] copy = new char[to];
            System.arraycopy(result, 0, copy, 0, to);

            int restLen = to - from;

            System.arraycopy(copy, 0, result, restLen, from);
            System.arraycopy(copy, from, result, 0, restLen);
        }

        if ((reverse ? 91 : 85) == 91) {
            a = bookmarkIndex7 + 21;
            cursor7 = a % 128;
            char[] reversed;
            if ((a % 2 == 0 ? 13 : 49) != 49) {
                reversed = new char[to];
                k = 1;
            } else {
                reversed = new char[to];
            }

            for (; (k < to ? 52 : 87) == 52; k++) {
                reversed[k] = result[to - k - 1];
            }
            result = reversed;
        }

        return new String(result);
    }
}
