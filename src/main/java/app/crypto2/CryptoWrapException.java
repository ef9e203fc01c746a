/*
 * Final unchecked exception that wraps a cause, with or without its own message.
 */
package app.crypto2;

public final class CryptoWrapException extends RuntimeException {

	public CryptoWrapException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public CryptoWrapException(Throwable throwable) {
		super(throwable);
	}
}
