package app.crypto.error;

import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.CryptoException;

/**
 * Empty CryptoException subtype with only the implicit no-argument constructor.
 */
public class RandomException extends CryptoException { }
