/*
 * Registers a panic handler through the shared INSTANCE: registerPanic hands the IPanic to the
 * inherited psd with null and true, then reports the returned code to the Android log.
 */
package app.panic;

import android.util.Log;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;
import com.talnora.fpl.ita.secu.bw.client.IPanic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ohd.hku;

public class PanicRegistrar extends hku {
    /**
     * Logger named after BlackWhiteAPI's class, not after PanicRegistrar.
     */
    public static final Logger LOG = LoggerFactory.getLogger(BlackWhiteAPI.class);

    public static PanicRegistrar INSTANCE = new PanicRegistrar();

    public void  registerPanic(IPanic panicImpl){
        // 1: registered, -1: internal error, -2: the same panic handler was already given
        int res = psd(panicImpl, null, true);

        // Codes other than 1, -1 and -2 are not logged at all.
        if(res == 1){
            Log.d("registerPanic","OK");
        } else if(res == -1){
            Log.e("registerPanic","Internal Exception");
        } else if(res == -2){
            Log.w("registerPanic","Same panic method given!");
        }
    }
}
