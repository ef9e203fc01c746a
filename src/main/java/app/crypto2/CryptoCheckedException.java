/*
 * Final checked exception that carries a message and, optionally, a cause.
 */
package app.crypto2;

public final class CryptoCheckedException extends Exception {

	public CryptoCheckedException(String s) {
		super(s);
	}

	public CryptoCheckedException(String s, Throwable e) {
		super(s, e);
	}
}
