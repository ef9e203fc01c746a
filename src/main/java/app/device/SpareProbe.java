/*
 * Holds only a static counter pair, with no methods or tables.
 */
package app.device;

public final class SpareProbe extends ProbeBase {
    public static int bookmarkIndex5;

    public static int cursor5 = 1;
}
