package app.bw.error;

import org.slf4j.Logger;

public class NotInitializedException extends BlackWhiteException {

    /**
     * Every construction calls logger.error, even if the exception is never thrown.
     */
    public NotInitializedException( Logger logger ) {
        super("The black and white is not initialized ");
        logger.error("The black and white is not initialized ");
    }
}
