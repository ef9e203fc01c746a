package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import portal.PortalServer;

/**
 * STAND-IN for the app's host: Android (run by Robolectric), the portal's missing JavaScript and
 * FCM. It is the README's start command: it starts the portal stand-in (stubs/portal), launches
 * the manifest's launcher activity, waits until it hands over to the next activity (GlobalCash),
 * then reads calls, one a line, from the file named by -Dcalls (default stubs/calls.txt), and prints one line an answer:
 * <pre>
 * plugin &lt;Service&gt; &lt;action&gt; &lt;json-args-array&gt;  -&gt; Service.action STATUS message | Service.action NO ANSWER
 * push &lt;json-data-map&gt;  -&gt; the notification the messaging service posted
 * token &lt;value&gt;          -&gt; onNewToken, then the stored registrationID
 * boot                   -&gt; BOOT_COMPLETED to the manifest's receivers, then what they scheduled/started
 * </pre>
 * Plugins are called as Cordova's bridge (PluginManager.exec) calls them; nothing else lives here.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static final long WAIT_SECONDS = 30;

    @Test
    public void run() throws Exception {
        PrintStream out = System.out;
        try (PortalServer server = PortalServer.start(Paths.get(System.getProperty("portal", "stubs/portal")));
             BufferedReader calls = Files.newBufferedReader(Paths.get(System.getProperty("calls", "stubs/calls.txt")))) {
            Activity shell = launch();
            out.println(shell == null ? "start: no next activity" : "start: " + shell.getClass().getSimpleName()
                    + " up on " + shadowOf((WebView) webView(shell).getView()).getLastLoadedUrl());
            for (String line; (line = calls.readLine()) != null; ) {
                if (!line.isBlank()) {
                    try {
                        out.println(answer(shell, line.trim()));
                    } catch (Exception | AssertionError e) {
                        out.println("host could not hand on \"" + line.trim() + "\": " + e);
                    }
                }
            }
        }
    }

    /** Launches the launcher activity and returns the activity it starts once its start-up ends, or null. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantPermissions(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        Thread startup = (Thread) ReflectionHelpers.getStaticField(splash.getClass(), "startupThread");
        startup.join(TimeUnit.SECONDS.toMillis(WAIT_SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    /** The manifest's permissions: granted at install, or by a user who accepts every prompt. */
    private static void grantPermissions(Application app) throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    public static String answer(Activity shell, String line) throws Exception {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "plugin": {
                String[] call = rest.split(" ", 3);
                if (call.length < 2) {
                    return "usage: plugin <Service> <action> <json-args-array>";
                }
                PluginResult result = call(shell, call[0], call[1], call.length > 2 ? call[2] : "[]");
                return call[0] + "." + call[1] + " " + (result == null ? "NO ANSWER"
                        : PluginResult.Status.values()[result.getStatus()].name() + " " + text(result));
            }
            case "push":
                return "push " + push(rest);
            case "token":
                messagingService().onNewToken(rest);
                return "token registrationID=" + PreferenceManager.getDefaultSharedPreferences(
                        RuntimeEnvironment.getApplication()).getString("registrationID", null);
            case "boot":
                return "boot " + boot();
            default:
                return "unknown call: " + line;
        }
    }

    /** Runs a plugin action as PluginManager.exec does and waits for its first answer (null: none came). */
    public static PluginResult call(Activity shell, String service, String action, String rawArgs)
            throws InterruptedException {
        CordovaWebView webView = webView(shell);
        PluginManager plugins = webView.getPluginManager();
        BlockingQueue<PluginResult> answers = new LinkedBlockingQueue<>();
        CallbackContext callback = new CallbackContext(service + action, webView) {
            @Override
            public void sendPluginResult(PluginResult result) {
                answers.add(result);
            }
        };
        CordovaPlugin plugin = plugins.getPlugin(service);
        if (plugin == null) {
            // Cordova's PluginManager.exec sends CLASS_NOT_FOUND_EXCEPTION for an unknown service
            // through the callback; here it is returned directly, without passing through the
            // queue.
            return new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION);
        }
        try {
            if (!plugin.execute(action, rawArgs, callback)) {
                callback.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callback.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        } catch (Exception e) {
            callback.error(e.getMessage());
        }
        // Cordova's PluginManager.exec returns without waiting for an answer. Here the call blocks
        // up to WAIT_SECONDS for the first result, and any later result sent on a kept callback is
        // ignored.
        return answers.poll(WAIT_SECONDS, TimeUnit.SECONDS);
    }

    public static CordovaWebView webView(Activity shell) {
        return ReflectionHelpers.getField(shell, "appView");
    }

    private static String text(PluginResult result) {
        String text = result.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? result.getStrMessage() : result.getMessage();
        return String.valueOf(text).replace("\n", "\\n");
    }

    /** Hands a data message to the manifest's messaging service; returns the notification it posted. */
    public static String push(String json) throws Exception {
        JSONObject data = new JSONObject(json);
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, data.getString(key));
        }
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        int before = shadowOf(notifications).getAllNotifications().size();
        messagingService().onMessageReceived(new RemoteMessage.Builder("host@fcm.googleapis.com").setData(map).build());
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        if (posted.size() == before) {
            return "NO NOTIFICATION";
        }
        Notification last = posted.get(posted.size() - 1);
        return "title=" + last.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " text=" + last.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private static FirebaseMessagingService messagingService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(event, 0);
        Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
        return (FirebaseMessagingService) Robolectric.buildService(type, event).create().get();
    }

    /**
     * Sends BOOT_COMPLETED to the receivers the manifest declares for it, then runs the jobs they
     * scheduled and the services they started, as the system would.
     */
    public static String boot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
        List<String> happened = new ArrayList<>();
        int logged = ShadowLog.getLogs().size();
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(boot, 0)) {
            happened.add("receiver " + receiver.activityInfo.name);
        }
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        for (JobInfo job : new ArrayList<>(jobs.getAllPendingJobs())) {
            Class<? extends Service> type = Class.forName(job.getService().getClassName()).asSubclass(Service.class);
            JobService service = (JobService) Robolectric.buildService(type).create().get();
            happened.add("job " + job.getId() + " " + type.getSimpleName() + " onStartJob=" + service.onStartJob(null));
        }
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            int mode = Robolectric.buildService(type, started).create().get().onStartCommand(started, 0, 1);
            happened.add("service " + type.getSimpleName() + " onStartCommand=" + mode);
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem log : logs.subList(logged, logs.size())) {
            happened.add("log " + log.tag + ": " + log.msg);
        }
        return happened.isEmpty() ? "no receiver" : String.join("; ", happened);
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
