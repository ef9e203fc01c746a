/*
 * Job entry point that loads the native library through BlackWhiteAPI.loadNativeLibrary only when
 * two checks pass. The RECEIVE_BOOT_COMPLETED permission must be granted, and
 * BlackWhiteLoaderService must not be marked exported in the manifest. If a check fails or the
 * load returns false, the job logs and calls stopSelf. onStartJob returns false because the job is
 * done, and onStopJob returns true, which asks the system to reschedule a job stopped early.
 */
package com.talnora.fpl.ita.secu.bw.client.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.util.Log;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;

import app.bw.error.AlreadyLoadedException;

public class BlackWhiteLoaderJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters start) {

        Log.d("BW_API", "BlackWhiteLoaderJobService: onStartJob begins");

        boolean runIsAllowed = true;

        // checkSelfPermission exists only from API 23, so on older releases the permission is
        // taken as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationContext().checkSelfPermission(android.Manifest.permission.RECEIVE_BOOT_COMPLETED) == PackageManager.PERMISSION_DENIED) {
            Log.d("BW_API", "BlackWhiteLoaderJobService: permission RECEIVE_BOOT_COMPLETED is not granted, the service will be unable to start at boot");
            runIsAllowed = false;
        }

        if (runIsAllowed) {
            // Starts false, so when the service lookup throws NameNotFoundException the service
            // counts as not exported and the load still runs.
            boolean serviceExported = false;
            try {
                ComponentName comp = new ComponentName(getApplicationContext(), BlackWhiteLoaderService.class);
                PackageManager pm = getPackageManager();
                // Flags 0 request no extra metadata; only the exported field is read.
                ServiceInfo mAppServiceInfo = pm.getServiceInfo(comp, 0);
                serviceExported= mAppServiceInfo.exported;
                if (serviceExported) {
                    Log.d("BW_API", "BlackWhiteLoaderJobService: The exported attribute value of BlackWhiteLoaderService is true, making the service accessible to other apps, which is not wanted");
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.d("BW_API", "BlackWhiteLoaderJobService: service attribute error", e);
            }

            if (!serviceExported) {

                try {
                    // A false return means the load failed, and the job stops itself.
                    if (BlackWhiteAPI.loadNativeLibrary(this)) {
                        Log.d("BW_API", "BlackWhiteLoaderJobService: blackwhiteAPI has loaded");
                    } else {
                        Log.d("BW_API", "BlackWhiteLoaderJobService: blackwhiteAPI did not load properly");

                        stopSelf();
                    }
                } catch (AlreadyLoadedException alr) {
                    Log.d("BW_API", "BlackWhiteLoaderJobService: The blackwhiteAPI is already loaded");
                }
            } else {
                Log.d("BW_API", "BlackWhiteLoaderJobService: not allowed to run");

                stopSelf();
            }
        } else {

            Log.d("BW_API", "BlackWhiteLoaderJobService: not allowed to run");

            stopSelf();
        }

        // The load above is synchronous, so the job is finished when this returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
