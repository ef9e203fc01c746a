/*
 * Generates 16 random bytes from a SecureRandom whose algorithm name is decoded, and returns them
 * Base64-encoded through CryptoHelper. If the algorithm is unavailable, the error is reported and
 * a decoded fallback is returned. decodeText shifts chars by a fixed amount, rotates them left and
 * may reverse them. The static pair bookmarkIndex16 and cursor16 steps on each call.
 */
package app.device;

import app.crypto3.CryptoHelper;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Collects a random TRSID and returns it as a Base64 encoded String.
 */
public final class TrsidProbe extends ProbeBase {
    public static int bookmarkIndex16;

    public static int cursor16 = 1;

    public static String getTrsid() {
        final String trsidReportDe = ActivationConfig.SDK.getValue();
        final Reporter deRecord = new Reporter(trsidReportDe,
                Operation.TRSID_DETECTOR, false);
        String enc;

        try {
            // getInstance throws NoSuchAlgorithmException when no provider offers the decoded
            // name, which the catch below handles.
            final Random secureRandom = SecureRandom.getInstance(decodeText("", 6, 8, false, 202).intern());
            final byte[] randomBytes = new byte[16];

            // Fills all 16 bytes, and a fresh array is used on every call.
            secureRandom.nextBytes(randomBytes);

            CryptoHelper.decodeString(0, 9, '\0').intern();
            CryptoHelper.decodeString(9, 20, '\uc7a7').intern();
            CryptoHelper.decodeString(29, 6, '\u6e20').intern();
            CryptoHelper.decodeString(35, 4, '\0').intern();
            CryptoHelper.decodeString(39, 8, '\u1a56').intern();

            // Only encoding happens here; the random bytes are not hashed.
            enc = CryptoHelper.encodeBase64(randomBytes, 0);
        } catch (final NoSuchAlgorithmException e) {
            deRecord.append2(e.getMessage());
            deRecord.report();
            return decodeText("", 4, 5, false, 234).intern();
        }

        int a = bookmarkIndex16 + 99;
        cursor16 = a % 128;
        return enc;
    }

    public static String decodeText(String hashIs, int from, int to, boolean reverse, int offset) {
        int a = bookmarkIndex16 + 89;
        cursor16 = a % 128;
        if (a % 2 != 0) {
            char[] chars = hashIs.toCharArray();
            char[] result = new char[to];

            int i = 0;
            while ((i < to ? 61 : 50) == 61) {
                // cursor16 does not change in this loop, so a keeps one parity and one arm runs
                // for every char.
                a = cursor16 + 91;
                bookmarkIndex16 = a % 128;
                if (a % 2 != 0) {
                    result[i] = (char) (chars[i] * offset);
                    result[i] *= 130;
                    i += 75;
                    continue;
                }
                // Each char moves by offset - 130, e.g. offset 202 adds 72 and 234 adds 104.
                result[i] = (char) (chars[i] + offset);
                result[i] -= 130;
                i++;
            }

            if (from > 0) {
                char[] copy = new char[to];
                System.arraycopy(result, 0, copy, 0, to);

                // Rotates left by from, so to must be at least from.
                int restLen = to - from;

                System.arraycopy(copy, 0, result, restLen, from);
                System.arraycopy(copy, from, result, 0, restLen);
            }

            if (reverse) {
                char[] reversed = new char[to];
                for (int k = 0; (k < to ? 0 : 1) == 0; k++) {
                    reversed[k] = result[to - k - 1];
                }
                result = reversed;
            }

            return new String(result);
        }
        throw null;
    }
}
