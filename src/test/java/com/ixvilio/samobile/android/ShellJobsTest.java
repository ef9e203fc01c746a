/*
 * Drives the app's Cordova plugins and its push handling end to end. Before each test it clears
 * ApplicationService.instance, starts a PortalServer from stubs/portal and builds GlobalCash;
 * plugins are then called through AppHost.call. data() requires an OK status and unwraps the
 * "data" object of the JSON message, and assertError requires ERROR with a given returnCode. The
 * tests cover callJSON with cookies, caching and errors, the version check, the environment
 * switch, the encrypt and decrypt round trip, refusals, notifications and token storage.
 */
package com.ixvilio.samobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.preference.PreferenceManager;

import java.nio.file.Paths;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.versioning.ApplicationService;
import host.AppHost;
import portal.PortalServer;

/** The plugins as GlobalCash's Cordova loads them from config.xml, and the push service. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * The JSON the portal server returns for this URL carries the "message" field that the tests
     * read.
     */
    private static final String INFO = "https://www.m.portal.example/portal/static/info.json";

    private PortalServer server;
    private Activity shell;

    @Before
    public void openGlobalCash() throws Exception {
        // The instance field is static, so it is cleared; otherwise a previous test's instance
        // would carry over into this one.
        ApplicationService.instance = null;
        server = PortalServer.start(Paths.get("stubs/portal"));
        // setup() takes the activity through create, start and resume, so its Cordova view and
        // plugins exist before the first call.
        shell = Robolectric.buildActivity(GlobalCash.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private PluginResult call(String service, String action, String args) throws Exception {
        return AppHost.call(shell, service, action, args);
    }

    private static JSONObject data(PluginResult result) throws Exception {
        // getStatus returns an int, so the status is compared by the enum's ordinal.
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        return new JSONObject(result.getStrMessage()).getJSONObject("data");
    }

    private static void assertError(String returnCode, PluginResult result) throws Exception {
        assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
        assertEquals(returnCode, new JSONObject(result.getStrMessage()).getString("returnCode"));
    }

    /**
     * Builds the callJSON argument array: one GET request for JSON with empty data, followed by
     * the raw cache text, which is either empty or a leading comma and the cache object.
     */
    private static String request(String url, String cache) {
        return "[{\"url\":\"" + url + "\",\"dataType\":\"json\",\"type\":\"GET\",\"data\":{}}" + cache + "]";
    }

    @Test
    public void callJsonAnswersWithTheSitesJsonAndKeepsTheSessionCookie() throws Exception {
        assertEquals("served by the portal stand-in", data(call("MobileSiteCall", "callJSON", request(INFO, ""))).getString("message"));
        // The session cookie is kept in the shared preferences file named cookies.txt, so it
        // outlasts the call.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("cookies.txt", 0).contains("SESSION"));
    }

    @Test
    public void callJsonServesTheCacheForItsSecondsAndLogoutClearsIt() throws Exception {
        String cache = ",{\"cacheKey\":\"info\",\"cache\":5}";
        data(call("MobileSiteCall", "callJSON", request(INFO, cache)));
        // 50 ms is well inside the 5-second cache, so the next call must still be answered from
        // the entry stored under "info".
        Thread.sleep(50);
        String missing = "https://www.m.portal.example/samobile/static/none.json";
        // The URL asked for here does not exist on the server, as the error test below shows, so
        // this message can only come from the cache.
        assertEquals("served by the portal stand-in",
                data(call("MobileSiteCall", "callJSON", request(missing, cache))).getString("message"));
        // A logout.do request with the same cache key ends in a technical error instead of the
        // cached answer.
        assertError("SERVER_ATOS_GENERAL_TECHNICAL_ERROR",
                call("MobileSiteCall", "callJSON", request("https://www.m.portal.example/samobile/logout.do", cache)));
    }

    @Test
    public void callJsonReportsTechnicalAndSslErrors() throws Exception {
        // A request with only a url gives a technical error, as does a missing page.
        assertError("SERVER_ATOS_GENERAL_TECHNICAL_ERROR", call("MobileSiteCall", "callJSON", "[{\"url\":\"" + INFO + "\"}]"));
        assertError("SERVER_ATOS_GENERAL_TECHNICAL_ERROR", call("MobileSiteCall", "callJSON",
                request("https://www.m.portal.example/samobile/static/none.json", "")));
        // The asspatch host is reported as SSL_ERROR, apart from the technical error of a missing
        // page.
        assertError("SSL_ERROR", call("MobileSiteCall", "callJSON",
                request("https://asspatch.m.portal.internal.example/samobile/static/info.json", "")));
    }

    @Test
    public void versionOfTheAppAndOfTheStoreComparedPartByPart() throws Exception {
        JSONObject version = data(call("MobileSiteCall", "getVersionApplication", "[]"));
        assertEquals("1.0", version.getString("appVersion"));
        assertEquals("android", version.getString("os"));
        // At app version 1.0 a newer store version is reported. Once versionName is raised to
        // 2.0.1 in the shadow package manager, none is, so the installed version is read again on
        // each call.
        assertTrue(data(call("MobileSiteCall", "newVersionAvailableOnStore", "[]")).getBoolean("newVersionAvailable"));
        shadowOf(shell.getPackageManager()).getInternalMutablePackageInfo(shell.getPackageName()).versionName = "2.0.1";
        assertFalse(data(call("MobileSiteCall", "newVersionAvailableOnStore", "[]")).getBoolean("newVersionAvailable"));
    }

    @Test
    public void modifyEnvironmentChangesTheAddressRetrieved() throws Exception {
        assertEquals("https://www.m.portal.example/portal/", call("UserPreference", "retrieveAddress", "[]").getStrMessage());
        // modifyEnvironment answers "1" and switches the address returned by retrieveAddress from
        // the www host to the ass host.
        assertEquals("1", call("UserPreference", "modifyEnvironment", "[\"ass\"]").getMessage());
        assertEquals("https://ass.m.portal.internal.example/portal/", call("UserPreference", "retrieveAddress", "[]").getStrMessage());
    }

    @Test
    public void decryptGivesBackWhatEncryptTook() throws Exception {
        String sealed = call("CryptoMobile", "encrypt", "[{\"card\":\"1234\"}]").getStrMessage();
        // decrypt takes the sealed string wrapped in two arrays, and its answer is an array whose
        // first element is an array holding the original object.
        JSONArray opened = new JSONArray(call("CryptoMobile", "decrypt", new JSONArray().put(new JSONArray().put(sealed)).toString()).getMessage());
        assertEquals("1234", opened.getJSONArray(0).getJSONObject(0).getString("card"));
    }

    @Test
    public void unknownActionsAndBadArgumentsAreRefused() throws Exception {
        // An unknown action on any of the three plugins gives INVALID_ACTION. modifyEnvironment
        // with no argument gives JSON_EXCEPTION, the status AppHost.call sends when the plugin
        // throws JSONException.
        assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), call("MobileSiteCall", "nothing", "[]").getStatus());
        assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), call("CryptoMobile", "nothing", "[]").getStatus());
        assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), call("UserPreference", "nothing", "[]").getStatus());
        assertEquals(PluginResult.Status.JSON_EXCEPTION.ordinal(), call("UserPreference", "modifyEnvironment", "[]").getStatus());
    }

    @Test
    public void pushesPostNotificationsEachOpeningGlobalCashAndANewTokenIsKeptWithoutAnApplicationService() throws Exception {
        // The first push returns the title and text of the posted notification; the second posts
        // another, so the loop below covers more than one.
        assertEquals("title=Security text=hello", AppHost.push("{\"message\":\"hello\"}"));
        AppHost.push("{\"message\":\"again\"}");
        for (Notification posted : shadowOf(shell.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // Sending each notification's content intent must start GlobalCash once, checked per
            // notification in the order they were posted.
            posted.contentIntent.send();
            assertEquals(GlobalCash.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        }
        // Clearing ApplicationService.context makes onNewToken run without an application service;
        // the token must still be stored under registrationID.
        ApplicationService.context = null;
        AppHost.answer(shell, "token t-1");
        assertEquals("t-1", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("registrationID", null));
    }
}
