package app.bw.error;

import i.b.b;

public class NotLoadedException extends BlackWhiteException {

    /**
     * The message is fixed and ends with a space, and logger must not be null.
     */
    public NotLoadedException( b logger ) {
        super("The black and white is not loaded ");
        logger.a("The black and white is not loaded ");
    }

}
