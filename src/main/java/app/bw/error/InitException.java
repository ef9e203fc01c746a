package app.bw.error;

import i.b.b;

public class InitException extends BlackWhiteException {

    /**
     * The message text is fixed, and the logger argument must be non-null.
     */
    public InitException( b logger ) {
        super("There was no compromises in the init phase ");
        logger.a("There was no compromises in the init phase ");
    }
}
