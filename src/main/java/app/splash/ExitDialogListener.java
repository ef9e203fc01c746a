package app.splash;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixvilio.samobile.android.GlobalCash;
import com.ixvilio.samobile.android.SplashScreen;

/**
 * Dialog click listener that closes the splash activity and opens the GlobalCash activity,
 * whichever button was pressed.
 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {

    public final SplashScreen splashScreen;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.splashScreen;
        // finish only marks the activity for closing, so the splash screen can still start the
        // next activity below.
        activity.finish();
        Intent intent = new Intent();
        intent.setClass(activity, GlobalCash.class);
        activity.startActivity(intent);
    }

    public ExitDialogListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }
}
