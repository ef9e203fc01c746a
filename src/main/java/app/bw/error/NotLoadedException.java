/*
 * Not-loaded error; building one logs its fixed text through the given logger, even if never
 * thrown.
 */
package app.bw.error;

import org.slf4j.Logger;

public class NotLoadedException extends BlackWhiteException {

    public NotLoadedException( Logger logger ) {
        super("The black and white is not loaded ");
        logger.error("The black and white is not loaded ");
    }

}
