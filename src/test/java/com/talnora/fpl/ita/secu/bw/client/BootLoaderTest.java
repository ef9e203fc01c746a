/*
 * Checks the boot path of the BlackWhite loader. A BOOT_COMPLETED broadcast schedules one job for
 * BlackWhiteLoaderJobService, and its onStartJob moves the static BlackWhiteAPI.internalState to
 * LOADED. BlackWhiteLoaderService loads nothing when the boot permission is denied or when the
 * service is exported. A safe whose keystore backend fails makes getSafeInstance and reinitialize
 * throw SafeException. The state is reset to NOT_LOADED before each test.
 */
package com.talnora.fpl.ita.secu.bw.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI.BWState;
import com.talnora.fpl.ita.secu.bw.client.services.BlackWhiteLoaderJobService;
import com.talnora.fpl.ita.secu.bw.client.services.BlackWhiteLoaderService;

import app.bw.keystore.KeystoreType;
import app.safe.error.SafeException;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Boot: BOOT_COMPLETED → receiver → loader job → native library (the stand-in) loaded. */
@RunWith(RobolectricTestRunner.class)
public class BootLoaderTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The boot permission is granted by default; the second test denies it and then grants it
        // again.
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_BOOT_COMPLETED);
        BlackWhiteAPI.internalState = BWState.NOT_LOADED;
    }

    @Test
    public void bootSchedulesTheLoaderJobWhichLoadsTheLibrary() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast to the receiver before the pending jobs
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(BlackWhiteLoaderJobService.class.getName(), jobs.get(0).getService().getClassName());

        BlackWhiteLoaderJobService job = Robolectric.buildService(BlackWhiteLoaderJobService.class).create().get();
        // The job is run by hand, with null parameters. onStartJob returns false, meaning no work
        // is left running once it returns, and by then the state is LOADED.
        assertFalse(job.onStartJob(null));
        assertEquals(BWState.LOADED, BlackWhiteAPI.internalState);
    }

    @Test
    public void serviceLoadsNothingWithoutBootPermissionOrWhenExported() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.RECEIVE_BOOT_COMPLETED);
        // create() alone runs the service's start-up; with the permission denied, the state stays
        // NOT_LOADED.
        Robolectric.buildService(BlackWhiteLoaderService.class).create();
        assertEquals(BWState.NOT_LOADED, BlackWhiteAPI.internalState);

        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_BOOT_COMPLETED);
        PackageManager pm = app.getPackageManager();
        ServiceInfo info = pm.getServiceInfo(new ComponentName(app, BlackWhiteLoaderService.class), 0);
        // Marks the service exported in the package manager's copy of its info; even with the
        // permission granted again, the state must stay NOT_LOADED.
        info.exported = true;
        shadowOf(pm).addOrUpdateService(info);
        Robolectric.buildService(BlackWhiteLoaderService.class).create();
        assertEquals(BWState.NOT_LOADED, BlackWhiteAPI.internalState);
    }

    @Test
    public void safeThatEndsInErrorIsReportedAsAFailure() throws Exception {
        // No Android keystore here: the safe's backend fails and the safe ends in ERROR.
        BlackWhiteAPI.loadNativeLibrary(app);
        // The library is loaded and initialized first, so the SafeException below is raised with
        // the library in place.
        BlackWhiteAPI.initialize(app);
        assertThrows(SafeException.class,
                () -> BlackWhiteAPI.getSafeInstance(null, KeystoreType.SEED_KEYSTORE_BASED_SAFE, null));

        // A SafeAPI built directly can still be reset, but reinitialize on it then throws
        // SafeException.
        SafeAPI safe = new SafeAPI(app, KeystoreType.SEED_KEYSTORE_BASED_SAFE, null, null);
        safe.reset(null);
        assertThrows(SafeException.class, () -> safe.reinitialize(null));
    }
}
