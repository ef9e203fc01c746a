/*
 * Builds exception messages that put the error code and message between three text fragments, each
 * decoded by decodeText from the shared static char table. Every decode call rewrites both static
 * index fields, so that state is shared by all instances.
 */
package app.errors2;

public final class CodedException extends Exception {
    public static int stateIndex;
    public static int tempIndex;
    public static char[] cipherTable;

    static {
        tempIndex = 1;
        cipherTable = new char[] {};
    }

    /**
     * The fragments cover table positions 0 to 15, 16 to 25 and 26, so the table must hold at
     * least 27 chars for construction to succeed.
     */
    public CodedException(String errorCode, String errorMessage) {
        super(new StringBuilder().append(decodeText(0,16,'\u50A3').intern())
                .append(errorCode)
                .append(decodeText(16,10,'\0').intern())
                .append(errorMessage)
                .append(decodeText(26,1,'\u3948').intern())
                .toString());
    }

    public static String decodeText(int start, int length, char param) {
        stateIndex = (tempIndex + 115) % 128;
        char[] temp = new char[length];
        tempIndex = (stateIndex + 33) % 128;
        int index = 0;
        // XOR-decodes a slice of the cipher table with a position-based key
        while (index < length) {
            // The cast to char keeps only the low 16 bits of the long product; at index 0 the
            // product is zero, so only param is applied.
            temp[index] = (char) (cipherTable[start + index] ^ (index * 1253669641185683895L) ^ param);
            index++;
        }
        return new String(temp);
    }
}
