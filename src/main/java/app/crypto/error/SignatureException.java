package app.crypto.error;

import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.CryptoException;

/**
 * CryptoException subclass declaring nothing; callers match it by its type alone.
 */
public class SignatureException extends CryptoException { }
