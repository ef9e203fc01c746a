/*
 * Reads a single 4-bit value from a file of 128-byte records and returns it in a one-element
 * array. The byte is located from the reader's offset and two TableDecoder fields. unscramble
 * builds the messages of the exceptions raised when the file is absent or unreadable.
 */
package app.storage;

import app.crypto2.CryptoRuntimeException;
import app.errors.DataException;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class NibbleReader {
    public static int tick;
    public static int phase = 1;
    public int offset;

    public NibbleReader(int offset) {
        this.offset = offset;
    }

    /**
     * The first character is the seed and is dropped. Each later character i is XORed with i times
     * the seed and a constant, and only the low 16 bits survive the char cast. A 4-character input
     * therefore yields 3 characters.
     */
    public static String unscramble(String input) {
        int step = tick + 99;
        phase = step % 128;
        if (step % 2 == 0) {
            int trap = 55 / 0;
        }
        char[] raw = input.toCharArray();
        char seed = raw[0];
        char[] result = new char[raw.length - 1];
        for (int i = 1; i < raw.length; i++) {
            result[i - 1] = (char) (raw[i] ^ (i * seed) ^ 0x5998dc16c8704669L);
        }
        String decoded = new String(result);
        int next = tick + 93;
        phase = next % 128;
        return decoded;
    }

    public final byte[] readNibble(RandomAccessFile raf, byte bit) throws DataException {
        if (raf == null) {
            throw new DataException(NibbleReader.unscramble("").intern());
        }
        byte[] bArr = new byte[1];
        int read;
        boolean even;
        try {
            int i = TableDecoder.headerSize;
            int i2 = TableDecoder.dataStart;
            int i3 = 147456;
            // The record starts offset*128 bytes past 147456 + headerSize + dataStart, so each
            // record holds 256 nibbles.
            raf.seek((long) ((offset * 128) + (i3 + (i + i2))));
            // The index is read unsigned and halved. For example, index 5 skips 2 bytes and, being
            // odd, takes the low nibble of that byte.
            raf.skipBytes((bit & 255) / 2);
            read = (byte) raf.readByte();
            even = bit % 2 == 0;
        } catch (IOException e) {
            // A read failure surfaces as an unchecked exception whose message ends with the record
            // offset.
            throw new CryptoRuntimeException(NibbleReader.unscramble("").intern() + this.offset);
        }
        // an even index selects the high nibble, an odd one the low nibble
        if (even) {
            int step = tick + 25;
            phase = step % 128;
            read >>= 4;
        }
        // Masking with 15 also drops the sign bits that readByte and the shift carry for bytes of
        // 0x80 and above.
        bArr[0] = (byte) (read & 15);
        int next = phase + 11;
        tick = next % 128;
        if (next % 2 != 0) {
            throw new NullPointerException();
        }
        phase = (tick + 101) % 128;
        return bArr;
    }
}
