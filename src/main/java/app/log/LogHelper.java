/*
 * Logs an error with its throwable under the caller's tag.
 */
package app.log;

import android.util.Log;

public final class LogHelper {

    private LogHelper() {
    }

    public static void logError(String message, Throwable error, String tag) {
        Log.e(tag, message, error);
    }
}
