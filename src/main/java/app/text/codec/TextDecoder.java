/*
 * Decodes a string two characters at a time against a static alphabet table with four columns,
 * while identical pairs and an odd last character are only shifted back by B. Static counters are
 * stepped on each call and for each pair, and their parity picks some branches.
 */
package app.text.codec;

import app.cipher.BitUtils;

public final class TextDecoder {
    public static int lastState = 0;
    public static char[] alphabet = {};
    public static int currentState = 1;

    public static String decodeText(String str, byte B, int length) {
        lastState = (currentState + 119) % 128;
        // Deliberately fails when the counter step is odd
        if ((currentState + 119) % 2 != 0) {
            int trap = 91 / 0;
        }
        char[] c = str.toCharArray();
        char[] alph = alphabet;
        char[] res = new char[length];

        // With an odd length the final character is handled alone, and the pair loop then covers
        // only the even-length prefix.
        if (length % 2 != 0) {
            res[length - 1] = (char) (c[length - 1] - B);
            length--;
        }

        // Characters are decoded in pairs through a table with 4 columns
        for (int i = 0; i < length && length > 1; i += 2) {
            int step = currentState + 117;
            lastState = step % 128;
            char first = c[i];
            char second;
            if (step % 2 != 0) {
                second = c[i * 0];
            } else {
                second = c[i + 1];
            }

            if (first == second) {
                res[i] = (char) (first - B);
                res[i + 1] = (char) (second - B);
            } else {
                // A character's value gives its table cell: for value 9, the row is 9 / 4 = 2 and
                // the column is 9 % 4 = 1.
                int r1 = first / 4;
                int c1 = first % 4;

                int r2 = second / 4;
                int c2 = second % 4;

                if (c1 == c2) {
                    res[i] = alph[BitUtils.wrap(r1, 4) * 4 + c1];
                    res[i + 1] = alph[BitUtils.wrap(r2, 4) * 4 + c2];
                } else if (r1 == r2) {
                    res[i] = alph[r1 * 4 + BitUtils.wrap(c1, 4)];
                    res[i + 1] = alph[r2 * 4 + BitUtils.wrap(c2, 4)];
                } else {
                    // Characters in different rows and columns swap columns, and each keeps its
                    // own row.
                    res[i] = alph[r1 * 4 + c2];
                    res[i + 1] = alph[r2 * 4 + c1];
                    lastState = (currentState + 99) % 128;
                }
            }
            currentState = (lastState + 27) % 128;
        }
        return new String(res);
    }
}
