package app.splash;

import com.ixvilio.samobile.android.SplashScreen;

/**
 * Runnable that, when run, has the splash screen show its SSL error dialog.
 */
public final class SplashStarter implements Runnable {

    public final SplashScreen splashScreen;

    @Override
    public final void run() {
        SplashScreen splashScreen = this.splashScreen;
        Thread startupThread = SplashScreen.startupThread;
        splashScreen.showSslErrorDialog();
    }

    public SplashStarter(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }
}
