package app.device;

import android.content.Context;

/**
 * Runner of the server's TRC scripts on this device. The scripts run in the BlackWhite native
 * library; this build holds the context they would read.
 */
public final class TrcScriptRunner {
    public final Context context;

    public TrcScriptRunner(Context context) {
        this.context = context;
    }
}
