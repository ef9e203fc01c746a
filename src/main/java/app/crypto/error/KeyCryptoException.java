package app.crypto.error;

import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.CryptoException;

/**
 * CryptoException subclass that adds no fields, constructors or methods.
 */
public class KeyCryptoException extends CryptoException { }
