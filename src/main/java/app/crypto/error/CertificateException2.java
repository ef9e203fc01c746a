package app.crypto.error;

import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.CryptoException;

/**
 * Empty CryptoException subclass; callers can tell it apart only by type.
 */
public class CertificateException2 extends CryptoException { }
