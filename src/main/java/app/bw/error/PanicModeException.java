package app.bw.error;

import org.slf4j.Logger;

public class PanicModeException extends BlackWhiteException {

    /**
     * The same fixed text goes to super and to logger.error, so the two always match.
     */
    public PanicModeException( Logger logger ) {
        super("The black and white is in panic mode");
        logger.error("The black and white is in panic mode");
    }
}
