package app.bw.error;

import i.b.b;

public class AlreadyLoadedException extends BlackWhiteException {

    /**
     * Construction calls logger.a, so a null logger throws NullPointerException.
     */
    public AlreadyLoadedException( b logger ) {
        super("The black and white is already loaded ");
        logger.a("The black and white is already loaded ");
    }

}
