package com.talnora.fpl.ita.secu.bw.client.exceptions;

import app.bw.error.BlackWhiteException;

/**
 * The type ConfidentialData pool exception is thrown when an error occurs upon Confidential data pool operation.
 */
public class ConfidentialDataPoolException extends BlackWhiteException {

    /**
     * Constructor with the exception message.
     *
     * @param message the message explaining the exception reason.
     */
    public ConfidentialDataPoolException(final String message) {
        // The fixed prefix gives every pool error message a common lead.
        super("ConfidentialData pool error :  " + message);
    }

    /**
     * Constructor with a Throwable.
     *
     * @param cause the cause, may be null
     */
    public ConfidentialDataPoolException(final Throwable cause) {
        // The message is only the bare prefix; the cause's text is not appended.
        super("ConfidentialData pool error :  ", cause);
    }

}
