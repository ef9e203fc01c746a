package app.bw.error;

import i.b.b;

public class NotInitializedException extends BlackWhiteException {

    /**
     * Every construction calls logger.a, even if the exception is never thrown.
     */
    public NotInitializedException( b logger ) {
        super("The black and white is not initialized ");
        logger.a("The black and white is not initialized ");
    }
}
