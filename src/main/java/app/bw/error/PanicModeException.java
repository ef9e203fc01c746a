package app.bw.error;

import i.b.b;

public class PanicModeException extends BlackWhiteException {

    /**
     * The same fixed text goes to super and to logger.a, so the two always match.
     */
    public PanicModeException( b logger ) {
        super("The black and white is in panic mode");
        logger.a("The black and white is in panic mode");
    }
}
