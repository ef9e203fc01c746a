package app.safe.error;

import app.bw.state.SafeState;

/**
 * State error; ("open", READY) gives "Illegal operation open : the state of the safe is READY.",
 * logged to NativeSafe, and a null state throws NullPointerException.
 */
public class SafeStateException extends SafeException {

    public SafeStateException(String command, SafeState state) {
        super(String.format("Illegal operation %s : the state of the safe is %s.", command, state.toString()));
    }
}
