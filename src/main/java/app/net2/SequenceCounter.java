/*
 * Holds one process-wide atomic integer, starting at 0, for shared sequencing.
 */
package app.net2;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceCounter
{
	public static final AtomicInteger		counter	= new AtomicInteger(0);
}
