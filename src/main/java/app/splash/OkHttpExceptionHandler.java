/*
 * Uncaught exception handler that ends the process with exit code 1 for failures tied to OkHttp,
 * and only logs any other uncaught exception.
 */
package app.splash;

import android.util.Log;

import com.ixvilio.samobile.android.SplashScreen;

/**
 * CETTE CLASSE PERMET LA RECEPTION DE
 * PROBLEMES DANS LOKHTTP AFIN D'EN SORTIR VIA
 * UN EXIT CODE CORRECT.
 */
public final class OkHttpExceptionHandler implements Thread.UncaughtExceptionHandler {

    public final SplashScreen splashScreen;

    @Override
    public final void uncaughtException(Thread thread, Throwable exception) {
        SplashScreen splashScreen = this.splashScreen;
        Thread startupThread = SplashScreen.startupThread;
        // The constant is on the left, so a null message gives false instead of throwing. The
        // thread name alone also triggers the exit.
        if ("closed".equalsIgnoreCase(exception.getMessage()) || thread.getName().equalsIgnoreCase("OkHttp Dispatcher")) {
            System.exit(1);
        } else {
            // For every other case nothing more is done, so the failing thread just ends after
            // this log.
            Log.e("OkHttp Exception", "Received exception " + exception.getMessage() + "From thread " + thread.getName());
        }
    }

    public OkHttpExceptionHandler(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }
}
