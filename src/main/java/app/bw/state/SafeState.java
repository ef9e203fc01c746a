package app.bw.state;

/**
 * State of a safe.
 */
public enum SafeState {
    /**
     * Declaration order fixes the ordinals, so reordering changes ordinal() and compareTo results.
     */
    NOT_READY,
    INITIALIZED,
    READY,
    BLOCKED,
    EXPIRED,
    ERROR

}
