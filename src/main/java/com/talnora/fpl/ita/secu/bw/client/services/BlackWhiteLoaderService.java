/*
 * Started service that runs the same two checks, the boot permission and the exported flag, in
 * both onCreate and onStartCommand. onCreate runs once when the service is created and loads the
 * native library only when both checks pass. onStartCommand repeats the checks on every start
 * request. It returns START_NOT_STICKY when refused, so the system does not recreate the service,
 * and START_STICKY otherwise, so the system restarts it after a kill. onBind returns null, so the
 * service can be started but not bound.
 */
package com.talnora.fpl.ita.secu.bw.client.services;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;

import app.bw.error.AlreadyLoadedException;

public class BlackWhiteLoaderService extends Service {
    /**
     * This method checks whether the RECEIVE_BOOT_COMPLETED permission is granted
     */
    public boolean hasBootPermission() {
        // Below API 23 this always returns true, because runtime permission checks do not exist
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationContext().checkSelfPermission(android.Manifest.permission.RECEIVE_BOOT_COMPLETED) == PackageManager.PERMISSION_DENIED) {
            Log.d("BW_API", "BlackWhiteLoaderService: permission RECEIVE_BOOT_COMPLETED is not granted, the service will be unable to start at boot");
            return false;
        }
        return true;
    }

    /**
     * This method checks whether the exported attribute is set to true
     */
    public boolean isExported() {
        // If the component cannot be found, the lookup error is logged and the method reports
        // false, meaning not exported.
        try {
            ComponentName comp = new ComponentName(getApplicationContext(), BlackWhiteLoaderService.class);
            PackageManager pm = getPackageManager();
            ServiceInfo mAppService = pm.getServiceInfo(comp, 0);
            if (mAppService.exported) {
                Log.d("BW_API", "BlackWhiteLoaderService: The exported attribute value of BlackWhiteLoaderService is true, making the service accessible to other apps, which is not wanted");
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("BW_API", "BlackWhiteLoaderService: service attribute error", e);
        }
        return false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("BW_API", "BlackWhiteLoaderService: onBind begins");
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("BW_API", "BlackWhiteLoaderService: onCreate begins");

        // The check short-circuits, so isExported is not queried when the permission is missing.
        if (!hasBootPermission() || isExported()) {
            Log.d("BW_API", "BlackWhiteLoaderService: Black&White service not allowed to run");
            // The service will be stopped
            stopSelf();
        } else {
            //Loads the library
            try {
                // The service itself is passed as the Context for the load.
                boolean loadedLib=BlackWhiteAPI.loadNativeLibrary(this);
                Log.d("BlackWhiteLoaderService", "BlackWhiteLoaderService: blackwhiteAPI loaded ? "+loadedLib);
                if (loadedLib) {
                    Log.d("BW_API", "BlackWhiteLoaderService: blackwhiteAPI has loaded");
                } else {
                    Log.d("BW_API", "BlackWhiteLoaderService: blackwhiteAPI did not load properly");
                    // The service will be stopped
                    stopSelf();
                }
            } catch (AlreadyLoadedException alr) {
                Log.d("BW_API", "BlackWhiteLoaderService: The blackwhiteAPI is already loaded");
                alr.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.d("BW_API", "BlackWhiteLoaderService: onDestroy begins");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("BW_API", "BlackWhiteLoaderService: onStartCommand begins");


        // The checks are repeated because onStartCommand runs for every start request, while
        // onCreate runs only when a new instance is made.
        if (!hasBootPermission() || isExported()) {
            Log.d("BW_API", "BlackWhiteLoaderService: Black&White service not allowed to run");
            // The service will be stopped
            stopSelf();
            return START_NOT_STICKY;
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
