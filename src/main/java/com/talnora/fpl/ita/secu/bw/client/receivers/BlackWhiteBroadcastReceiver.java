package com.talnora.fpl.ita.secu.bw.client.receivers;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.talnora.fpl.ita.secu.bw.client.services.BlackWhiteLoaderJobService;
import com.talnora.fpl.ita.secu.bw.client.services.BlackWhiteLoaderService;

/**
 * The Broadcast Receiver is able to react on incoming broadcast messages (signals)
 * regardless whether your app is currently running or not.
 * It starts the BlackWhite loader service, through the JobScheduler from Android O on.
 */
public class BlackWhiteBroadcastReceiver extends BroadcastReceiver {
    
    /**
     * The onReceive() method will be called by the system 
     * whenever a broadcast message matching your filter is sent out.
     *
     * @param context, current context
     * @param intent, provided by the broadcast
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // From Android O on, background service starts are restricted, so the loader is run as a
        // scheduled job instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("BW_API", "BroadcastReceiver: Use of BlackWhiteJobScheduler");
            Log.i("BW_API", "BroadcastReceiver: scheduleJob begins");

            ComponentName serviceName = new ComponentName(context,BlackWhiteLoaderJobService.class);
            // The fixed job id 0 means rescheduling replaces any pending job, so repeated
            // broadcasts do not pile up.
            JobInfo.Builder builder = new JobInfo.Builder(0, serviceName);
            // The job runs no sooner than 1000 ms and no later than 3000 ms after the broadcast.
            builder.setMinimumLatency(1000);
            builder.setOverrideDeadline(3000);

            JobScheduler mJobScheduler = context.getSystemService(JobScheduler.class);
            mJobScheduler.schedule(builder.build());
        } else {
            Log.d("BW_API", "BroadcastReceiver: Use of BlackWhiteLoaderService");
            // Below O the loader service is started directly.
            context.startService(new Intent(context, BlackWhiteLoaderService.class));
        }
    }
}
