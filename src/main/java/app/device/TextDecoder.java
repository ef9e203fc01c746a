/*
 * Decodes text by shifting each char by a fixed amount, rotating left and optionally reversing.
 * The static pair bookmarkIndex17 and cursor17 steps on each call.
 */
package app.device;

/**
 * Generic string decoder using simple arithmetic transformations.
 */
public final class TextDecoder extends ProbeBase {
    public static int bookmarkIndex17;

    public static int cursor17 = 1;

    /**
     * limit is the output length, and text must have at least that many chars. index is the
     * rotation and must not exceed limit.
     */
    public static String decodeText(String text, int index,
                                    int limit, boolean shouldReverse, int setup) {
        int b = bookmarkIndex17 + 79;
        cursor17 = b % 128;
        if (b % 2 != 0) {
            char[] chars = text.toCharArray();
            char[] result = new char[limit];

            for (int i = 0; i < limit; i++) {
                int c = cursor17 + 5;
                bookmarkIndex17 = c % 128;

                // Each char moves by setup - 31, e.g. setup 40 adds 9.
                result[i] = (char) (chars[i] + setup);
                result[i] -= 31;

                int d = bookmarkIndex17 + 93;
                cursor17 = d % 128;
            }

            if (index > 0) {
                int c = bookmarkIndex17 + 123;
                cursor17 = c % 128;

                char[] copy = new char[limit];
                System.arraycopy(result, 0, copy, 0, limit);

                // Rotates left by index, so for limit 4 and index 1, "abcd" becomes "bcda".
                int restLen = limit - index;

                System.arraycopy(copy, 0, result, restLen, index);
                System.arraycopy(copy, index, result, 0, restLen);
            }

            if (shouldReverse) {
                int c = cursor17 + 1;
                bookmarkIndex17 = c % 128;
                char[] reversed = new char[limit];

                // Reversal runs after rotation, and the order matters because the two steps give
                // different results when swapped.
                for (int k = 0; k < limit; k++) {
                    int d = bookmarkIndex17 + 87;
                    cursor17 = d % 128;

                    reversed[k] = result[limit - k - 1];
                }

                result = reversed;
            }

            String decoded = new String(result);
            int c = cursor17 + 7;
            bookmarkIndex17 = c % 128;

            return decoded;
        }
        throw null;
    }
}
