package app.bw.state;

import app.safe.error.SafeException;

/**
 * A safe, as BlackWhiteAPI.getSafeInstance hands it out.
 */
public interface  StateListener {
    void reset(StateHolder stateHolder) throws SafeException;
}
