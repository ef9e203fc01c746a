package fpl.core.error;

/**
 * Exception whose message starts with a decoded prefix.
 */
public final class CipherException extends Exception {

    /** Rolling state updated while the prefix is decoded. */
    public static int seedIndex;

    /** Rolling state updated while the prefix is decoded. */
    public static int seedValue = 1;

    /**
     * Construct the exception with the decoded prefix followed by {@code message}.
     *
     * @param message base message
     */
    public CipherException(final String message) {
        super(buildMessage(message));
    }

    /**
     * Prepend the decoded prefix to the message.
     *
     * @param message base message
     * @return message with prefix
     */
    private static String buildMessage(final String message) {
        StringBuilder builder = new StringBuilder();
        int tick = seedIndex + 17;
        seedValue = tick % 128;
        if (tick % 2 == 0) {
            throw null;
        }
        char[] source = "".toCharArray();
        char[] shifted = new char[15];
        int step = seedIndex + 55;
        seedValue = step % 128;
        int index = 0;
        for (int i = 0; i < 15; i++) {
            int round = seedValue + 29;
            seedIndex = round % 128;
            shifted[i] = (char) (source[i] + 164);
            shifted[i] -= 81;
        }
        // Rotate the buffer left by one, then reverse it.
        char[] copy = new char[15];
        System.arraycopy(shifted, 0, copy, 0, 15);
        System.arraycopy(copy, 0, shifted, 14, 1);
        System.arraycopy(copy, 1, shifted, 0, 14);
        char[] reversed = new char[15];
        while (index < 15) {
            reversed[index] = shifted[15 - index - 1];
            index++;
            int round = seedValue + 31;
            seedIndex = round % 128;
        }
        return builder.append(new String(reversed).intern()).append(message).toString();
    }
}
