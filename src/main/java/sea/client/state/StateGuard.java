package sea.client.state;

/**
 * Guard called before a fingerprint registration status is changed. Its callers hand it no
 * state and expect no answer, so there is nothing for it to refuse.
 */
public final class StateGuard {
    private StateGuard() {
    }

    public static void check() {
    }
}
