/*
 * Exception whose message joins the caller's message and the operation with two texts that
 * decodeText produces from the shared encodedChars table. decodeText copies a slice of that table,
 * then applies in a fixed order: undoing a running difference, a left rotation, an optional
 * reversal and a subtraction from each character. The static counter and state are rewritten on
 * each decode.
 */
package app.errors3;

import app.notice.Operation;

import java.nio.charset.StandardCharsets;

public class BaseCodeError extends Exception {
    // Control-flow counters updated on every decode call.
    public static int counter;
    public static int state = 1;
    /**
     * decodeText reads every slice from this table; offset plus length past its end makes
     * arraycopy throw.
     */
    public static char[] encodedChars = {};

    /**
     * <p>Constructor for BaseCodeError.</p>
     *
     * @param message a {@link java.lang.String} object.
     * @param operation a {@link app.notice.Operation} object.
     */
    public BaseCodeError(final String message, final Operation operation) {
        // Parts are joined as message, decoded text, operation (through its toString), decoded
        // text.
        super(
                new StringBuilder().append(message)
                        .append(decodeText(new int[]{}, false, "")
                                .intern())
                        .append(operation)
                        .append(decodeText(new int[]{}, false, "")
                                .intern())
                        .toString()
        );
    }

    /**
     * Decodes a slice of {@link #encodedChars}. The parameters hold the offset, the length,
     * a value subtracted from every character and a rotation count; each flag byte of
     * {@code flags} tells whether one is added while undoing the running difference.
     */
    public static String decodeText(int[] params, boolean reverse, String flags) {
        int step = state + 59;
        counter = step % 128;
        // ISO-8859-1 gives one byte per character, so flagBytes[i] lines up with character i;
        // flags needs at least length characters.
        final byte[] flagBytes = flags.getBytes(StandardCharsets.ISO_8859_1);
        step = counter + 27;
        state = step % 128;
        final int offset = params[0];
        final int length = params[1];
        final int shift = params[2];
        final int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(encodedChars, offset, chars, 0, length);
        if (flagBytes != null) {
            step = state + 115;
            counter = step % 128;
            final char[] decoded = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                if (flagBytes[i] == 1) {
                    // Each output is twice the input plus its flag minus the previous output;
                    // inputs 3 and 5 with flags 1 and 0 give 7, then 10 - 7 = 3.
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
                step = counter + 123;
                state = step % 128;
            }
            chars = decoded;
        }
        if (rotation > 0) {
            final char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // Rotates left by rotation: "abcde" with rotation 2 becomes "cdeab"; rotation must not
            // exceed length.
            final int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            step = state + 21;
            counter = step % 128;
            final char[] reversed = new char[length];
            int i = step % 2 != 0 ? 1 : 0;
            while (i < length) {
                final int check = counter + 101;
                state = check % 128;
                if (check % 2 == 0) {
                    reversed[i] = chars[(length - i) / 0];
                    i += 10;
                    continue;
                }
                // Mirrors position i to length - i - 1, so "abc" becomes "cba".
                reversed[i] = chars[length - i - 1];
                i++;
            }
            chars = reversed;
        }
        // Runs last, after any reversal; subtracting 3 turns 'k' into 'h'.
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                chars[i] -= params[2];
            }
        }
        return new String(chars);
    }
}
