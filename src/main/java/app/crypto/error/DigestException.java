package app.crypto.error;

import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.CryptoException;

/**
 * Empty CryptoException subtype, using only the implicit default constructor it declares.
 */
public class DigestException extends CryptoException { }
