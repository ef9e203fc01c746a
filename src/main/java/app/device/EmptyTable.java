/*
 * Holds a static counter pair and an empty char table, nothing else.
 */
package app.device;

public final class EmptyTable extends ProbeBase {
    public static int bookmarkIndex15;

    public static int cursor15 = 1;

    public static char[] table10 = {};
}
