/*
 * Unchecked exception that CipherUtils throws when a provider lookup, a padding lookup or the
 * encrypt step fails.
 */
package app.crypto2;

public final class CryptoRuntimeException extends RuntimeException {

	public CryptoRuntimeException(String s) {
		super(s);
	}

	public CryptoRuntimeException(String s, Throwable e) {
		super(s, e);
	}

	public CryptoRuntimeException(Throwable e) {
		super(e);
	}
}
