/*
 * Parks a thread indefinitely. waitForever holds the lock and awaits a condition in an endless
 * loop, which it leaves only by interruption. It records that in interrupted, rethrows, and
 * unlocks.
 */
package app.crypto3;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Blocks the calling thread on a lock condition until it is interrupted.
 */
public final class LockWaiter {
	public Lock lock;
	public Condition firstCondition;
	public Condition secondCondition;
	public boolean interrupted;

	public LockWaiter() {
		super();

		lock = new ReentrantLock();
		firstCondition = lock.newCondition();
		secondCondition = lock.newCondition();
		interrupted = false;
	}

	public final void waitForever() throws InterruptedException {
		lock.lock();
		try {
			interrupted = false;

			// Any wakeup without interruption just awaits again, so signals on secondCondition
			// never end the wait.
			for (;;) {
				secondCondition.await();
			}
		}
		catch (InterruptedException e) {
			interrupted = true;
			throw e;
		}
		finally {
			lock.unlock();
		}
	}
}
