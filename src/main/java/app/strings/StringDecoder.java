package app.strings;

public final class StringDecoder {

    public static int counter;
    public static int seed = 1;
    public static byte[] table = {};

    /**
     * Decodes the default string. The key values depend on the parity of the counter.
     */
    public static String decodeDefault() {
        final int next = seed + 7;
        counter = next % 128;
        int xorKey;
        int shift;
        int length;
        if (next % 2 == 0) {
            xorKey = -52;
            shift = 0;
            length = -81;
        } else {
            xorKey = 106;
            shift = 1;
            length = 11;
        }
        return decode(-1885843075, (byte) xorKey, (short) shift, -923794924, length).intern();
    }

    /**
     * Builds a string by walking the table backwards from an offset derived from {@code start}.
     * Each char is the previous one plus the shifted, xor-ed table byte.
     */
    public static String decode(int start, byte xorKey, short shift, int firstChar, int length) {
        StringBuilder builder = new StringBuilder();
        int count = length + 86;
        boolean fromTable;
        if (count == -1) {
            int next = seed + 9;
            counter = next % 128;
            fromTable = true;
        } else {
            fromTable = false;
        }
        if (fromTable) {
            // The real length is stored in the table itself
            count = (byte) (table[start + 1885843075] + 86);
            int next = seed + 103;
            counter = next % 128;
        }
        if (count > 0) {
            int next = counter + 115;
            seed = next % 128;
            int base;
            if (next % 2 == 0) {
                base = (start % count >>> 4) / 1885843075;
            } else {
                base = start + count - 2 + 1885843075;
            }
            int index = base + (fromTable ? 1 : 0);
            char current = (char) (firstChar + 923794977);
            builder.append(current);
            for (int i = 1; i < count; i++) {
                current += (byte) (table[index] + shift) ^ xorKey;
                builder.append(current);
                index--;
            }
        }
        return builder.toString();
    }
}
