/*
 * Derives 16 key bytes by hashing, for each block, the salt, a 4-byte big-endian block counter and
 * the password when present, and copying the digests into a caller's buffer. The constructor fixes
 * the salt, the password and a MessageDigest whose algorithm name comes from decodeString.
 * deriveKey then uses that digest and resets it at the end.
 */
package app.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class KeyDerivation {
    public static int lastStep = 0;
    public static int stepCounter = 1;
    public int counter = 1;
    public MessageDigest digest;
    public byte[] password;
    public byte[] salt;
    public static char[] decodeTable = {};

    public final int deriveKey(byte[] output, int offset, int length) throws IllegalArgumentException {
        int digestLength = this.digest.getDigestLength();
        // Worked example: a 32-byte digest gives (16 + 31) / 32 = 1 block, and an 8-byte digest
        // gives (16 + 7) / 8 = 2. The count depends only on 16, not on the length argument.
        long digestSize = digestLength;
        // Number of digest blocks needed to cover 16 output bytes
        int blockCount = (int) ((16L + digestSize - 1L) / digestSize);
        byte[] counterBytes = new byte[4];
        // The counter is written big-endian, so 1 gives bytes 00 00 00 01; this.counter is never
        // advanced here, so each call starts from the same block number.
        int start = this.counter;
        counterBytes[0] = (byte) (start >>> 24);
        counterBytes[1] = (byte) (start >>> 16);
        counterBytes[2] = (byte) (start >>> 8);
        counterBytes[3] = (byte) start;
        // Keeps the upper three bytes so a wrap of the low byte can be carried: a start of 0x1FF
        // gives 0x100, and after the low byte wraps it becomes 0x200, bytes 00 00 02 00.
        int counterValue = start & ~0xff;
        int block = 0;
        while (block < blockCount) {
            this.digest.update(this.salt, 0, this.salt.length);
            this.digest.update(counterBytes, 0, 4);
            byte[] extra = this.password;
            if (extra != null) {
                this.digest.update(extra, 0, extra.length);
            }
            byte[] hash = this.digest.digest();
            if (length > digestLength) {
                int step = lastStep + 49;
                stepCounter = step % 128;
                if (step % 2 == 0) {
                    System.arraycopy(hash, 1, output, offset, digestLength);
                    offset >>= digestLength;
                    length += digestLength;
                } else {
                    System.arraycopy(hash, 0, output, offset, digestLength);
                    offset += digestLength;
                    length -= digestLength;
                }
            } else {
                // Last block: only the remaining length bytes are copied from the front of the
                // hash, so output needs room up to offset + length, and length must not exceed the
                // digest length.
                System.arraycopy(hash, 0, output, offset, length);
            }
            // Carry into the upper counter bytes when the low byte wraps
            if (++counterBytes[3] == 0) {
                counterValue += 256;
                counterBytes[0] = (byte) (counterValue >>> 24);
                counterBytes[1] = (byte) (counterValue >>> 16);
                counterBytes[2] = (byte) (counterValue >>> 8);
                counterBytes[3] = (byte) counterValue;
            }
            block++;
            int loopStep = lastStep + 119;
            stepCounter = loopStep % 128;
            int loopParity = loopStep % 2;
        }
        this.digest.reset();
        int endStep = stepCounter + 53;
        lastStep = endStep % 128;
        if (endStep % 2 == 0) {
            return 16;
        }
        throw null;
    }

    public KeyDerivation(byte[] salt, byte[] password) throws NoSuchAlgorithmException {
        this.counter = 1;
        this.salt = salt;
        this.password = password;
        this.digest = MessageDigest.getInstance(decodeString(6, (char) 0, 0).intern());
    }

    public static String decodeString(int length, char key, int offset) {
        int step = stepCounter + 115;
        lastStep = step % 128;
        if (step % 2 != 0) {
        }
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            int loopStep = stepCounter + 91;
            int current = lastStep = loopStep % 128;
            int loopParity = loopStep % 2;
            // Each char is the table entry XORed with a position-dependent value and with key; the
            // table must hold at least offset + length entries.
            chars[index] = (char) (decodeTable[offset + index] ^ index * 6038013435582005312L ^ key);
            index++;
            int nextStep = current + 55;
            stepCounter = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        return new String(chars);
    }
}
