/*
 * Tests OOBCordovaPlugin directly, without a Cordova host. sendResult turns a parsed reply, or
 * null, into one PluginResult on the callback. execute hands fingerprint actions to the thread
 * pool it gets from cordova. Recorder keeps every result in order, and the executor keeps every
 * submitted runnable without running it, so the tests check what was sent or queued, not what the
 * tasks do.
 */
package com.ixvilio.samobile.android.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.oob.action.CheckFingerprintAvailableAction;
import app.oob.action.CheckFingerprintTask;
import app.oob.action.ValidateFingerprintTask;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How OOBCordovaPlugin routes an action to its task and answers the portal. */
@RunWith(RobolectricTestRunner.class)
public class OOBCordovaPluginTest {

    /**
     * A CallbackContext with a null web view that stores results instead of sending them;
     * sendPluginResult is overridden, so the null view is not used to deliver them.
     */
    static class Recorder extends CallbackContext {
        final List<PluginResult> results = new ArrayList<>();

        Recorder() {
            super("test", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }
    }

    @Test
    public void sendResultAnswersByTheParsedStatus() throws Exception {
        OOBCordovaPlugin plugin = new OOBCordovaPlugin();
        Recorder callback = new Recorder();
        // A "success" status gives OK; an "error" status gives ERROR carrying its code "07"; a
        // null reply gives ERROR whose message contains the third argument.
        plugin.sendResult(new JSONObject("{\"status\":\"success\",\"data\":\"{}\"}"), callback, "KO");
        plugin.sendResult(new JSONObject("{\"status\":\"error\",\"code\":\"07\"}"), callback, "KO");
        plugin.sendResult(null, callback, "detailTransaction KO");

        assertEquals(PluginResult.Status.OK.ordinal(), callback.results.get(0).getStatus());
        assertEquals(PluginResult.Status.ERROR.ordinal(), callback.results.get(1).getStatus());
        assertTrue(callback.results.get(1).getMessage().contains("07"));
        assertEquals(PluginResult.Status.ERROR.ordinal(), callback.results.get(2).getStatus());
        assertTrue(callback.results.get(2).getMessage().contains("detailTransaction KO"));
    }

    @Test
    public void fingerprintActionsReachTheirOwnTasks() {
        List<Runnable> started = new ArrayList<>();
        // execute only records the runnable, so no task runs and the list shows exactly what the
        // plugin submitted, in order.
        ExecutorService pool = new AbstractExecutorService() {
            public void execute(Runnable command) { started.add(command); }
            public void shutdown() { }
            public List<Runnable> shutdownNow() { return started; }
            public boolean isShutdown() { return false; }
            public boolean isTerminated() { return false; }
            public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
        };
        OOBCordovaPlugin plugin = new OOBCordovaPlugin();
        // The dynamic proxy returns the recording pool for getThreadPool and null for every other
        // method, so these actions pass only if they need nothing else from cordova.
        plugin.cordova = (CordovaInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CordovaInterface.class},
                (proxy, method, args) -> method.getName().equals("getThreadPool") ? pool : null);
        Recorder callback = new Recorder();

        assertTrue(plugin.execute("activateFingerprint", new JSONArray(), callback));
        assertTrue(plugin.execute("initFingerprintAuthentication", new JSONArray(), callback));
        assertTrue(plugin.execute("checkFingerprintAvailable", new JSONArray(), callback));
        // An unknown action returns false and submits nothing, as the final size of three
        // confirms.
        assertFalse(plugin.execute("noSuchAction", new JSONArray(), callback));

        // activateFingerprint maps to CheckFingerprintTask and initFingerprintAuthentication to
        // ValidateFingerprintTask, so the action names and task names do not line up one to one.
        assertEquals(CheckFingerprintTask.class, started.get(0).getClass());
        assertEquals(ValidateFingerprintTask.class, started.get(1).getClass());
        assertEquals(CheckFingerprintAvailableAction.class, started.get(2).getClass());
        assertEquals(3, started.size());
    }
}
