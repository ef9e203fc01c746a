package app.crypto.error;

import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.CryptoException;

/**
 * CryptoException subclass with no members; only its type distinguishes it.
 */
public class CipherException extends CryptoException { }
