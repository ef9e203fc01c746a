package app.safe.keymanager;

import app.bw.state.StateHolder;

/**
 * Listener transmis à la SafeAPI lors de son initialisation et de sa réinitialisation.
 */
public final class SafeApiListener implements StateHolder {
}
