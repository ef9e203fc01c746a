package app.device;

import java.io.UnsupportedEncodingException;

/**
 * Decodes a string using a character table and provided parameters.
 */
public final class CharDecoder extends ProbeBase {
    /** Rolling counter used by the cipher. */
    public static int bookmarkIndex3;

    /** Rolling index used by the cipher. */
    public static int cursor3 = 1;

    public static char[] table3 = {};

    /**
     * Decodes a character array based on parameters and a random string.
     *
     * @param params         decoding parameters
     * @param shouldReverse  flag indicating reversal
     * @param randomChars    input string for decoding
     * @return decoded string
     * @throws UnsupportedEncodingException if encoding fails
     */
    public static String decodeChars(int[] params, boolean shouldReverse, String randomChars) throws UnsupportedEncodingException {
        byte[] randomBytes = randomChars.getBytes("ISO-8859-1");
        int index = 0;
        int offset = params[0];
        int length = params[1];
        int mode = params[2];
        int shift = params[3];
        char[] slice = new char[length];
        System.arraycopy(table3, offset, slice, 0, length);

        if (randomBytes != null) {
            char[] result = new char[length];
            char prev = '\0';
            for (int i = 0; i < length; i++) {
                int a = cursor3 + 55;
                bookmarkIndex3 = a % 128;
                if (a % 2 != 0 ? (randomBytes[i] == 1 ? 40 : 83) != 83 : randomBytes[i] == 1) {
                    result[i] = (char) ((slice[i] << 1) + 1 - prev);
                } else {
                    result[i] = (char) ((slice[i] << 1) - prev);
                }
                prev = result[i];
            }
            slice = result;
        }

        if ((shift > 0 ? 47 : 76) != 76) {
            int a = cursor3 + 93;
            bookmarkIndex3 = a % 128;
            char[] temp = new char[length];
            System.arraycopy(slice, 0, temp, 0, length);
            int index1 = length - shift;
            System.arraycopy(temp, 0, slice, index1, shift);
            System.arraycopy(temp, shift, slice, 0, index1);
        }

        if (shouldReverse) {
            char[] reversed = new char[length];
            int k = 0;
            while ((k < length ? 0 : 1) != 1) {
                reversed[k] = slice[length - k - 1];
                k++;
                int a = bookmarkIndex3 + 59;
                cursor3 = a % 128;
            }
            slice = reversed;
        }

        if ((mode > 0 ? 0 : 1) != 1) {
            while (index < length) {
                int a = bookmarkIndex3 + 119;
                cursor3 = a % 128;
                if (a % 2 == 0) {
                    slice[index] /= params[3];
                    index += 4;
                    continue;
                }
                slice[index] -= params[2];
                index++;
            }
        }

        String decoded = new String(slice);
        int a = cursor3 + 53;
        bookmarkIndex3 = a % 128;
        return decoded;
    }
}
