package app.cipher;

/**
 * Bit-mixing primitives shared by the string decoders. The decoders call them only on the
 * characters of their own tables, which are empty in this build.
 */
public final class BitUtils {

    private BitUtils() {
    }

    /** Mixes a pair of chars in place with a four-char key, one round per key char. */
    public static void decryptPair(char[] pair, char k0, char k1, char k2, char k3) {
        char[] key = {k0, k1, k2, k3};
        char left = pair[0];
        char right = pair[1];
        for (int round = 3; round >= 0; round--) {
            char next = (char) (left ^ ((right << 4) + key[round]) ^ (right >>> 5));
            left = right;
            right = next;
        }
        pair[0] = right;
        pair[1] = left;
    }

    /** Mixes a block of chars in place with an int key table. */
    public static void processBlock(char[] block, int[] key, boolean reverse) {
        for (int i = 0; i < block.length; i++) {
            int k = key[(reverse ? block.length - 1 - i : i) % key.length];
            block[i] = (char) (block[i] ^ k ^ (k >>> 16));
        }
    }

    /** Advances a four-char key state for the char at {@code index}. */
    public static void advance(char[] state, char[] counters, int index) {
        int slot = index % 4;
        counters[slot] = (char) (counters[slot] + state[(slot + 1) % 4]);
        state[slot] = (char) ((state[slot] << 3 | state[slot] >>> 13) ^ counters[slot]);
    }

    /** Returns the chars mixed with a stream drawn from {@code seed}. */
    public static char[] unscramble(long seed, char[] chars) {
        char[] out = new char[chars.length];
        long state = seed;
        for (int i = 0; i < chars.length; i++) {
            state = state * 6364136223846793005L + 1442695040888963407L;
            out[i] = (char) (chars[i] ^ (state >>> 48));
        }
        return out;
    }

    /** Index of the neighbour of {@code index} on a row or column of {@code size} cells, wrapping round. */
    public static int wrap(int index, int size) {
        return (index + size - 1) % size;
    }
}
