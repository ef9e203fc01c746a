package app.versioning;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

import app.splash.config.ServerResponse;

public class VersionningService {

    /**
     * Lazily filled by getInstance; being public, it can also be replaced from outside.
     */
    public static VersionningService instance;
    /**
     * Set when a request fails peer verification; the shown code assigns it but never clears it,
     * so a caller can see a value left by an earlier call.
     */
    public SSLPeerUnverifiedException peerError;
    public SSLHandshakeException handshakeError;

    // Saves the downloaded file, then unpacks the temporary portal.zip into the "www" folder.
    public void download(String sourceUrl, String fileName, String dir) {
        File file;
        try {
            file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
            }
            // Any SSL or I/O failure here skips the write and the unzip and lands in the catch
            // blocks below.
            ServerResponse response = HttpService.getInstance().request(sourceUrl, null, null, "GET", "APPLI#NO_USER_AGENT");

            if (response.bytes != null) {
                try (FileOutputStream fileOuputStream = new FileOutputStream(file)) {
                    fileOuputStream.write(response.bytes);
                }
                // The archive unpacked is always temp/portal.zip in the app's private storage,
                // whatever fileName and dir were given above.
                File dir2 = new File(FileUtils.AppContext.getDir("temp", Context.MODE_PRIVATE).getPath(), "portal.zip");
                unzipFile(dir2, FileUtils.AppContext.getFilesDir().getPath() + File.separator + "www");
            }
        } catch (SSLPeerUnverifiedException e) {
            peerError = e;
        } catch (SSLHandshakeException e) {
            handshakeError = e;
        } catch (Exception e) {
            Log.e("SGW", "VersionningService.download: " + e);
        }
    }

    /**
     * Returns null when the request fails, the response has no JSON, or either key is missing.
     */
    public String getSpiVersion(String sourceUrl) {
        String spiVersion = null;
        ServerResponse response;
        try {
            response = HttpService.getInstance().request(sourceUrl, null, "json", "GET", "APPLI#NO_USER_AGENT");
            if (response.json != null) {
                try {
                    // The "data" value is parsed again as its own JSON object; for spiVersion
                    // "3.2" and dicoVersion "17" the result is "3.2_17".
                    spiVersion = new JSONObject(response.json.get("data").toString().replaceAll("\\\"", "\"")).getString("spiVersion") + "_" + new JSONObject(response.json.get("data").toString().replaceAll("\\\"", "\"")).getString("dicoVersion");
                } catch (JSONException e) {
                    Log.e("SGW", "VersionningService.getSpiVersion: " + e);
                }
            }
        } catch (SSLPeerUnverifiedException e) {
            peerError = e;
        } catch (SSLHandshakeException e) {
            handshakeError = e;
        } catch (Exception e) {
            Log.e("SGW", "VersionningService.download: " + e);
        }
        return spiVersion;
    }

    /**
     * Copies the current entry of an already positioned stream; it never closes inputStream, so a
     * ZipInputStream can move on to its next entry afterwards.
     */
    public final void writeEntry(final InputStream inputStream, final ZipEntry zipEntry) {

        BufferedOutputStream bufferedOutputStream = null;
        try {
            final BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

            final int BUFFER_SIZE = 1024;

            int l;
            final byte[] buffer = new byte[BUFFER_SIZE];

            File file = null;
            // For "css/app/main.css" this gives [css, app, main.css]; the loop below creates
            // "css/" and then "css/app/", skipping the last part, which is the file.
            String[] folderList = zipEntry.getName().split(File.separator);

            String path = "";
            // Entries always land under files/www, not under the path given to unzipStream.
            File base = new File(FileUtils.AppContext.getFilesDir() + File.separator + "www");

            for (int i = 0; i < folderList.length - 1; i++) {
                path += folderList[i] + File.separator;
                file = resolveEntry(base, path);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }

            file = resolveEntry(base, zipEntry.getName());

            if (zipEntry.isDirectory()) {
                file.mkdirs();
            } else {
                final FileOutputStream fileOutputStream = new FileOutputStream(file);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream, BUFFER_SIZE);

                // read returns -1 at the end of the current entry, which stops the copy at the
                // entry boundary.
                while ((l = bufferedInputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    bufferedOutputStream.write(buffer, 0, l);
                }
            }
        } catch (Exception e) {
            Log.e("SGW", "VersionningService.writeFileToInternalStorage: " + e);
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    Log.e("SGW", "VersionningService.writeFileToInternalStorage: " + e);
                }
            }
        }

    }

    /**
     * Same steps as writeEntry, but it opens its own stream from zipFile for this entry and closes
     * that stream in the finally block.
     */
    public final void extractEntry(ZipFile zipFile, final ZipEntry zipEntry) {

        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        int l;

        try {

            bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));

            final int BUFFER_SIZE = 1024;
            final byte[] buffer = new byte[BUFFER_SIZE];

            File file = null;
            String[] folderList = zipEntry.getName().split(File.separator);

            String path = "";
            File base = new File(FileUtils.AppContext.getFilesDir() + File.separator + "www");

            for (int i = 0; i < folderList.length - 1; i++) {
                path += folderList[i] + File.separator;
                file = resolveEntry(base, path);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }

            file = resolveEntry(base, zipEntry.getName());

            if (zipEntry.isDirectory()) {
                file.mkdirs();
            } else {
                final FileOutputStream fileOutputStream = new FileOutputStream(file);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream, BUFFER_SIZE);

                while ((l = bufferedInputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    bufferedOutputStream.write(buffer, 0, l);
                }
            }
        } catch (Exception e) {
            Log.e("SGW", "VersionningService.writeFileToInternalStorage: " + e);
        } finally {
            // The output is flushed and closed before the input; if closing the output throws, the
            // input close is skipped.
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (IOException e) {
                Log.e("SGW", "VersionningService.writeFileToInternalStorage: " + e);
            }
        }

    }

    /**
     * Compares canonical paths so that "..", "." or symbolic links cannot place a file outside
     * base. The appended separator keeps a sibling such as "www2" from passing as a child of
     * "www". A name that resolves to base itself is allowed.
     */
    private static File resolveEntry(File base, String name) throws IOException {
        File file = new File(base, name);
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target folder: " + name);
        }
        return file;
    }

    /**
     * Created on the first call and shared afterwards.
     */
    public static VersionningService getInstance() {
        if (instance == null) {
            instance = new VersionningService();
        }
        return instance;
    }

    public final void unzipFile(File file, String path) {

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            File output = new File(path);
            // The whole target folder is deleted before extraction, so old content is gone even if
            // the archive later turns out to be unreadable.
            if (output.exists()) {
                FileUtils.deleteRecursively(output);
            }
            output.mkdirs();

            Enumeration e = zipFile.entries();
            while (e.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) e.nextElement();
                // extractEntry catches its own errors, so one bad entry does not stop the loop.
                extractEntry(zipFile, zipEntry);
            }

            // Reached even when some entries failed, because those failures never leave
            // extractEntry.
            FileUtils.refresh();

        } catch (ZipException e) {
            Log.e("SGW", "VersionningService.unzip: " + e);
        } catch (IOException e) {
            Log.e("SGW", "VersionningService.unzip: " + e);
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                Log.e("SGW", "VersionningService.unzip: " + e);
            }
        }

    }

    public void unzipStream(InputStream inStream, String path) {

        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(inStream);
            File output = new File(path);
            if (output.exists()) {
                FileUtils.deleteRecursively(output);
            }
            output.mkdirs();

            ZipEntry zipEntry = null;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // Directory entries are skipped; writeEntry creates each file's parent folders
                // itself.
                if (!zipEntry.isDirectory()) {
                    writeEntry(zipInputStream, zipEntry);
                }
            }
            
            // Called once, after getNextEntry returns null.
            FileUtils.refresh();

        } catch (ZipException e) {
            Log.e("SGW", "VersionningService.unzip: " + e);
        } catch (IOException e) {
            Log.e("SGW", "VersionningService.unzip: " + e);
        } finally {
            try {
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
            } catch (IOException e) {
                Log.e("SGW", "VersionningService.unzip: " + e);
            }
        }

    }
}
