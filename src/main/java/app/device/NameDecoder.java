/*
 * Decodes text by unscrambling it with BitUtils.unscramble, then XORing every char after the first
 * four with one of those four and a position term.
 */
package app.device;

import app.cipher.BitUtils;

/**
 * Decodes an encoded string by applying bit-level transformations.
 */
public final class NameDecoder extends ProbeBase {
    public static int bookmarkIndex13;

    public static int cursor13 = 1;

    public static String decodeText(String text) {
        int a = bookmarkIndex13 + 5;
        cursor13 = a % 128;
        int branch = a % 2 == 0 ? 99 : 72;
        char[] chars = text.toCharArray();
        if (branch != 72) {
            throw new ArithmeticException("/ by zero");
        }
        char[] chars2 = BitUtils.unscramble(-6044638152832383904L, chars);
        // The first four chars act as a repeating key and are dropped from the output, so the
        // result is four chars shorter than the unscrambled text.
        int i = 4;
        while ((i < chars2.length ? 0 : 1) != 1) {
            // cursor13 does not change in this loop, so a and its parity stay fixed for every
            // char.
            a = cursor13 + 79;
            bookmarkIndex13 = a % 128;
            if (a % 2 != 0) {
                int rem = i % 4;
                chars2[i] = (char) (int) ((chars2[i] ^ chars2[i + 4]) & (rem & 0xac1d21a038a70460L));
                i += 3;
                continue;
            }
            // At i = 4 the position term is 0, so chars2[4] becomes chars2[4] XOR chars2[0]. At i
            // = 5 it uses chars2[1], and so on in cycles of four.
            chars2[i] = (char) (int) (chars2[i] ^ chars2[i % 4] ^ (i - 4) * -6044638152832383904L);
            i++;
        }
        return new String(chars2, 4, chars2.length - 4);
    }
}
