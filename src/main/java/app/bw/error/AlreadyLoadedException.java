package app.bw.error;

import org.slf4j.Logger;

public class AlreadyLoadedException extends BlackWhiteException {

    /**
     * Construction calls logger.error, so a null logger throws NullPointerException.
     */
    public AlreadyLoadedException( Logger logger ) {
        super("The black and white is already loaded ");
        logger.error("The black and white is already loaded ");
    }

}
