package app.versioning;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;

import app.net2.ServerConfig;

/**
 * Process-wide state of the shell: the application context, the session cookies, the chosen
 * environment and the installed portal in files/www.
 */
public class ApplicationService {

    /** Name of the file in the portal that holds its version, "spiVersion_dicoVersion". */
    public static final String VERSION_FILE = "version.txt";

    public static ApplicationService instance;
    public static Context context;

    public final Hashtable<String, String> cookies = new Hashtable<>();

    public ApplicationService(Context context) {
        ApplicationService.context = context;
        FileUtils.AppContext = context;
    }

    /** The environment that UserPreference.modifyEnvironment stores, "prod" when none is. */
    public static String getEnvironment() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("mobile-env", "prod");
    }

    public static boolean hasVersionFile() {
        return versionFile().isFile();
    }

    /** The installed portal's version, "" when none is installed. */
    public static String getVersionString() {
        try {
            return new String(Files.readAllBytes(versionFile().toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }

    public static String getStartPagePath() {
        return context.getFilesDir().getPath() + File.separator + "www" + File.separator
                + ServerConfig.startPage.urlFor(getEnvironment());
    }

    private static File versionFile() {
        return new File(context.getFilesDir(), "www" + File.separator + VERSION_FILE);
    }
}
