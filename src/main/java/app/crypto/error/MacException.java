package app.crypto.error;

import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.CryptoException;

/**
 * CryptoException subclass without members of its own; distinguished only by type.
 */
public class MacException extends CryptoException { }
