/*
 * Starts the app through AppHost.launch, which builds the launcher activity, waits for its
 * start-up thread and then builds the activity it hands over to. It does so under three
 * conditions: a reachable portal server, HTTPS sent to a closed proxy port, and an environment
 * whose server brings up the SSL dialog. ApplicationService's version string shows which portal is
 * in use: 2_0 for the server's and 1_0 for the bundled one.
 */
package com.ixvilio.samobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.versioning.ApplicationService;
import host.AppHost;
import portal.PortalServer;

/** The start: SplashScreen installs the portal, asks the server for its version, then opens GlobalCash. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private PortalServer server;

    @Before
    public void freshProcess() {
        // The static instance is cleared so that each launch sets up ApplicationService again.
        ApplicationService.instance = null;
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.close();
        }
        // The proxy properties are JVM-wide, so they are cleared to keep later tests off the
        // closed port.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Test
    public void startInstallsTheServersPortalAndOpensGlobalCashOnIt() throws Exception {
        server = PortalServer.start(Paths.get("stubs/portal"));
        Activity shell = AppHost.launch();

        assertTrue(shell instanceof GlobalCash);
        assertEquals("2_0", ApplicationService.getVersionString());
        // The WebView loads the start page from the installed portal's file path, not from the
        // bundled asset.
        assertEquals("file://" + ApplicationService.getStartPagePath(),
                shadowOf((WebView) AppHost.webView(shell).getView()).getLastLoadedUrl());
    }

    @Test
    public void unreachableServerLeavesTheBundledPortal() throws Exception {
        // The socket takes a free loopback port and is closed when the try block ends, so HTTPS
        // sent through the proxy finds nothing listening there.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        Activity shell = AppHost.launch();

        assertTrue(shell instanceof GlobalCash);
        assertEquals("1_0", ApplicationService.getVersionString());
    }

    @Test
    public void serverFailingVerificationShowsTheSslDialogAndGlobalCashOnlyAfterOk() throws Exception {
        server = PortalServer.start(Paths.get("stubs/portal"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("mobile-env", "asspatch").commit();

        // launch gives null because the launcher starts no activity while the dialog is open.
        assertNull(AppHost.launch());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1_0", ApplicationService.getVersionString());

        // The start of GlobalCash is queued on the main looper, so the looper is idled after the
        // click before the started activity is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(GlobalCash.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
