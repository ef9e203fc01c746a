/*
 * Init-phase error whose constructor also writes its fixed text to logger.error, so a null logger
 * throws NullPointerException.
 */
package app.bw.error;

import org.slf4j.Logger;

public class InitException extends BlackWhiteException {

    public InitException( Logger logger ) {
        super("There was no compromises in the init phase ");
        logger.error("There was no compromises in the init phase ");
    }
}
