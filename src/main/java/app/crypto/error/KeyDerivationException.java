package app.crypto.error;

import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.CryptoException;

/**
 * Empty CryptoException subtype; catch it by type to single it out.
 */
public class KeyDerivationException extends CryptoException { }
