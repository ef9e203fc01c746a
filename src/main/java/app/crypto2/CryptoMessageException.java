/*
 * Checked exception that carries only a message; it is not final, so it can be subclassed.
 */
package app.crypto2;

public class CryptoMessageException extends Exception {

	public CryptoMessageException(String s) {
		super(s);
	}
}
