package app.errors3;

import app.notice.Operation;
import app.crypto3.ErrorSource;

public final class SourcedCodeError extends BaseCodeError {
    public static int stateA = 0;
    public static int stateB = 1;
    public ErrorSource source;

    /**
     * <p>Constructor for SourcedCodeError.</p>
     *
     * @param source a {@link app.crypto3.ErrorSource} object.
     * @param operation a {@link app.notice.Operation} object.
     */
    public SourcedCodeError(final ErrorSource source, final Operation operation) {
        super(buildMessage(source), operation);
        this.source = source;
    }

    private static String buildMessage(ErrorSource source) {
        StringBuilder builder = new StringBuilder();
        int step = stateB + 119;
        stateA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        final char[] encoded = "".toCharArray();
        step = stateA + 61;
        stateB = step % 128;
        // The first character is the seed; each following one is masked with its index times the seed.
        final char seed = encoded[0];
        final char[] decoded = new char[encoded.length - 1];
        for (int i = 1; i < encoded.length; i++) {
            decoded[i - 1] = (char) (encoded[i] ^ i * seed ^ 0x83345e523c24ed3L);
        }
        return builder.append(new String(decoded).intern()).append(source).toString();
    }

    /**
     * <p>Getter for the field <code>source</code>.</p>
     *
     * @return a {@link app.crypto3.ErrorSource} object.
     */
    public ErrorSource getSource() {
        final int current = stateA;
        int step = current + 85;
        stateB = step % 128;
        final ErrorSource result = this.source;
        step = current + 11;
        stateB = step % 128;
        return result;
    }
}
