package com.talnora.fpl.ita.secu.bw.client.crypto.exceptions;

import app.bw.error.BlackWhiteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The exception thrown by the crypto layer.
 */
public class CryptoException extends BlackWhiteException {

    private static final String NATIVE_CRYPTO_LOGGER_NAME = "NativeCrypto";

    /**
     * One logger shared by all instances, used only by the message-only constructor.
     */
    private static final Logger NativeCryptoLogger = LoggerFactory.getLogger(NATIVE_CRYPTO_LOGGER_NAME);

    /**
     * Default constructor.
     */
    public CryptoException() {
        // The default and wrapping constructors log nothing; only constructors taking a message
        // write it to a logger.
        super();
    }

    /**
     * Constructor.
     *
     * @param e the occurred exception
     */
    public CryptoException(Exception e) {
        super(e);
    }

    /**
     * Constructor.
     *
     * @param aMessage reason for exception
     */
    public CryptoException(String aMessage) {
        super(aMessage);
        NativeCryptoLogger.error(aMessage);
    }

    /**
     * Constructor.
     *
     * @param logger   the logger receiving the message
     * @param aMessage reason for exception
     * @param e        the occurred exception
     */
    public CryptoException(Logger logger, String aMessage, Exception e) {
        super(aMessage, e);
        logger.error(aMessage);
    }

    /**
     * Constructor.
     *
     * @param logger   the logger receiving the message
     * @param aMessage reason for exception
     */
    public CryptoException(Logger logger, String aMessage) {
        super(aMessage);
        // The logger is used after super(), so a null logger throws NullPointerException.
        logger.error(aMessage);
    }
}
