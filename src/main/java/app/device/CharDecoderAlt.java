/*
 * Decodes a string by XORing a run of table7 with a per-position term and a key char, stepping the
 * static counter pair as it goes.
 */
package app.device;

/**
 * Alternate decoder implementing the same table-based logic.
 */
public final class CharDecoderAlt extends ProbeBase {
    /** Rolling counter used by this variant. */
    public static int bookmarkIndex11;

    public static int cursor11 = 1;

    /** Lookup values used for decoding. */
    public static char[] table7 = {};

    /**
     * Each char is table7[startIndex + index] XOR index times a fixed long XOR number, truncated
     * to 16 bits. At index 0 the product is 0, so the first char is just table7[startIndex] XOR
     * number.
     */
    public static String decodeString(int startIndex, int charCount, char number) {
        int a = cursor11 + 51;
        bookmarkIndex11 = a % 128;
        char[] result = new char[charCount];
        for (int index = 0; (index < charCount ? 1 : 0) == 1; index++) {
            result[index] = (char) (int) (table7[startIndex + index] ^ index * -8321368917315965116L ^ number);

            a = cursor11 + 3;
            bookmarkIndex11 = a % 128;
        }

        String resultString = new String(result);
        a = bookmarkIndex11 + 115;
        cursor11 = a % 128;
        if (a % 2 != 0) {
            return resultString;
        }
        throw null;
    }
}
