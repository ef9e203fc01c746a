package app.versioning;

import android.content.Context;

import java.io.File;

/** File helpers of the portal installation (VersionningService). */
public final class FileUtils {

    public static Context AppContext;

    private FileUtils() {
    }

    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Called once a portal is unpacked; GlobalCash loads the files afresh, so nothing is kept to refresh. */
    public static void refresh() {
    }
}
