package app.cache.page;

/**
 * Decodes a string from a character table.
 */
public final class TextCodec {
    public static int cursor;

    public static int bookmarkIndex = 1;

    /** Lookup values used for decoding. */
    public static char[] table = {};

    public static String decodeString(int startIndex, char number, int charCount) {
        int a = bookmarkIndex + 39;
        cursor = a % 128;
        char[] result = new char[charCount];
        for (int index = 0; index < charCount; index++) {
            result[index] = (char) (table[startIndex + index] ^ index * 0x3d4fL ^ number);
        }
        return new String(result);
    }
}
