package app.device;

/**
 * Probe with no content (empty implementation).
 */
public final class EmptyProbe extends ProbeBase {
}
