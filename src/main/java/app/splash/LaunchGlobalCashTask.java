package app.splash;

import android.app.Activity;
import android.content.Intent;

import com.ixvilio.samobile.android.GlobalCash;
import com.ixvilio.samobile.android.SplashScreen;

/**
 * Runnable that leaves the splash screen for GlobalCash and then interrupts the loading thread it
 * was given.
 */
public final class LaunchGlobalCashTask implements Runnable {

    public final SplashScreen.LoadingThread activityRef;

    @Override
    public final void run() {
        SplashScreen.LoadingThread thread = this.activityRef;
        // The activity is reached through the loading thread's splashScreen field, which must be
        // set before this runs.
        Activity activity = thread.splashScreen;
        Thread startupThread = SplashScreen.startupThread;
        activity.finish();
        Intent intent = new Intent();
        intent.setClass(activity, GlobalCash.class);
        activity.startActivity(intent);
        // The interrupt comes last, after the new activity has been requested.
        thread.interrupt();
    }

    public LaunchGlobalCashTask(SplashScreen.LoadingThread activityRef) {
        this.activityRef = activityRef;
    }
}
