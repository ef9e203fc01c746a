/*
 * Loads the SDK configuration as Java properties and turns it into a validated ConfigurationData.
 * getProperties opens a bundled asset, and when a flag property in it is true it reads a second
 * properties file from the app's private files directory instead. Whichever set is chosen goes to
 * parseConfiguration, which checks each recognised key and then requires four of them. Unreadable
 * files are reported through a Reporter and turned into a HighLevelException. Every method,
 * including the string helper, advances the static counters cursor and index, so they are shared
 * by all instances and calls.
 */
package com.alremex.bfi.wta.protocol.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;

import sea.client.auth.SeaAuthClient;
import app.error.HighLevelException;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

public class ConfReader {

    /**
     * Used to reach both the asset manager and the private files directory, so it must be non-null
     * before getProperties runs.
     */
    private Context context;

    public ConfReader(Context context, SeaAuthClient seaAuthClient) {
        this.context = context;
    }

    /**
     * An IOException or Resources.NotFoundException anywhere in the try block is sent to the
     * reporter and rethrown as ERROR_MISSING_CONFIG_FILE.
     */
    public ConfigurationData getProperties(String sdkConfigFile) throws HighLevelException {

        Throwable throwable;

        final Reporter reporter =
                new Reporter(ActivationConfig.SDK.getValue(), Operation.GET_PROPERTIES, false);
        try {

            AssetManager assetManager = context.getAssets();

            // The asset path is a fixed decoded prefix plus the caller's file name;
            // AssetManager.open throws IOException when no such asset exists, which lands in the
            // catch below.
            InputStream localDefaultConfig =
                    assetManager.open(decodeString(0, 11, '\ue72a').intern() + sdkConfigFile);
            if (localDefaultConfig == null) {
                throw new HighLevelException(CodeErrorHighLevel.ERROR_INVALID_CONFIG_FILE);
            }

            Properties properties = new Properties();
            // The stream is closed as soon as loading finishes, since only the Properties object
            // is used afterwards.
            properties.load(localDefaultConfig);
            localDefaultConfig.close();

            // Boolean.parseBoolean is true only for the text true in any case, so a missing or
            // misspelled flag keeps the bundled asset as the source.
            if (Boolean.parseBoolean(
                    properties.getProperty(decodeString(11, 15, '\u70ce').intern()))) {

                String externalConfigPath;
                // The external path is another property's value plus a fixed suffix, prefixed by
                // the files directory and a one-character string; if that property is absent,
                // getProperty returns null and the concatenated text contains null.
                externalConfigPath = properties.getProperty(decodeString(26, 4, '\0').intern())
                        + decodeString(30, 11, '\u8698').intern();
                externalConfigPath = context.getFilesDir()
                        + decodeString(41, 1, '\0').intern()
                        + externalConfigPath;

                File externalConfigFile = new File(externalConfigPath);
                // FileInputStream throws FileNotFoundException, an IOException, when the file is
                // absent, so a missing external file also ends in ERROR_MISSING_CONFIG_FILE.
                InputStream externalConfigIs = new FileInputStream(externalConfigFile);

                Properties externalProperties = new Properties();

                externalProperties.load(externalConfigIs);
                externalConfigIs.close();
                // With the flag set, only the external properties are parsed; the bundled values
                // serve just to locate that file.
                ConfigurationData configuration = parseConfiguration(externalProperties);

                int step = index + 49;
                cursor = step % 128;
                if (step % 2 == 0) {
                    return configuration;
                }
                // fails on an odd counter value
                throw null;
            } else {
                // For example, if index is 70 here, step is 135 and cursor becomes 135 % 128 = 7;
                // the value only feeds later counter updates.
                int step = index + 65;
                cursor = step % 128;
                return parseConfiguration(properties);
            }
        } catch (Resources.NotFoundException | IOException e) {
            // Only the two caught types reach this point, so throwable is always set before its
            // message is appended and reported.
            throwable = e;
        }
        reporter.append2(throwable.getMessage());
        reporter.report();
        throw new HighLevelException(CodeErrorHighLevel.ERROR_MISSING_CONFIG_FILE);
    }

    /**
     * Walks each property name once, maps it to k from 0 to 4 or to -1, and validates that value;
     * after the loop it insists that app name, server address, certificate file and hash list were
     * all seen. The PIN setting is optional and defaults to true. Names that match no case get k =
     * -1 and are skipped without error.
     */
    private ConfigurationData parseConfiguration(Properties properties)
            throws HighLevelException {
        int k;
        int step;
        String propertyName;
        String appName;
        String propertyValue;
        String serverAddress;
        String certificateFile;
        boolean supportedPin;
        String certificatePkHashList;

        step = index + 95;
        cursor = step % 128;

        Iterator<String> stringPropertyNamesIterator
                = properties.stringPropertyNames().iterator();

        appName = serverAddress = certificateFile =
                certificatePkHashList = null;

        supportedPin = true;

        while (stringPropertyNamesIterator.hasNext()) {

            propertyName = stringPropertyNamesIterator.next();
            propertyValue = properties.getProperty(propertyName);

            // property names are matched by hash code, then by the decoded name
            switch (propertyName.hashCode()) {
                // Each case compares the hash first and then the full decoded name, so a different
                // name sharing the hash still gets -1; a name hashing to -794136500 yields 0 only
                // if it equals the name tested in that case.
                case -2059933242:
                    k = propertyName.equals(decodeString(95, 29, '\ued81').intern()) ? 4 : -1;
                    break;
                case -1539441145:
                    if (propertyName.equals(decodeString(83, 12, '\ue326').intern())) {
                        step = cursor + 109;
                        index = step % 128;
                        k = 3;
                    } else {
                        k = -1;
                    }
                    break;
                case -794136500:
                    if (propertyName.equals(decodeString(42, 7, '\0').intern())) {
                        step = index + 93;
                        cursor = step % 128;
                        k = 0;
                    } else {
                        k = -1;
                    }
                    break;
                case -172367055:
                    k = propertyName.equals(decodeString(70, 13, '\0').intern()) ? 2 : -1;
                    break;
                case 277229721:
                    k = propertyName.equals(decodeString(49, 21, '\0').intern()) ? 1 : -1;
                    break;
                default:
                    k = -1;
            }

            // k 0: the value becomes appName and must be non-empty.
            if (k == 0) {
                if (propertyValue == null) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_APP_NAME_PARAM_IN_FILE);
                }
                step = index + 39;
                cursor = step % 128;
                if (step % 2 != 0) {
                    propertyValue.isEmpty();
                    // fails on an odd counter value
                    throw null;
                }
                if (propertyValue.isEmpty()) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_APP_NAME_PARAM_IN_FILE);
                }
                appName = propertyValue;
                continue;
            }

            // k 1: the value must be non-empty and name an asset under the same prefix as the
            // configuration file; an open failure gives MISSING_CERTIFICATE_FILE_IN_FILE, an empty
            // value INVALID_CERTIFICATE_PATH_PARAM_IN_FILE.
            if (k == 1) {
                if (propertyValue != null) {
                    step = index + 87;
                    cursor = step % 128;
                    try {
                        if (!propertyValue.isEmpty()
                                && context.getAssets().open(decodeString(0, 11, '\ue72a').intern()
                                + propertyValue) != null) {
                            certificateFile = propertyValue;
                            continue;
                        }
                    } catch (IOException e) {
                        throw new HighLevelException(CodeErrorHighLevel.MISSING_CERTIFICATE_FILE_IN_FILE);
                    }
                }
                throw new HighLevelException(CodeErrorHighLevel.INVALID_CERTIFICATE_PATH_PARAM_IN_FILE);
            }

            // k 2: the server address must start with a fixed decoded prefix, otherwise
            // INVALID_SERVER_ADDRESS_PARAM_IN_FILE is thrown.
            if (k == 2) {
                if ((propertyValue == null) || propertyValue.isEmpty()
                        || !propertyValue.startsWith(decodeString(124, 4, '\0').intern())) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_SERVER_ADDRESS_PARAM_IN_FILE);
                }
                serverAddress = propertyValue;
                continue;
            }

            // k 3: any of three decoded tokens turns PIN support off; an empty value, a fourth
            // token or an accepted enabling value leaves the default true; any other value throws
            // INVALID_SUPPORTED_PIN_PARAM_IN_FILE.
            if (k == 3) {
                // The first token and the two-character one compare ignoring case, while the
                // one-character token must match exactly.
                boolean pinDisabled = decodeString(128, 5, '\u1b70').intern().equalsIgnoreCase(propertyValue);
                if (!pinDisabled) {
                    step = cursor + 47;
                    index = step % 128;
                    pinDisabled = decodeString(133, 2, '\0').intern().equalsIgnoreCase(propertyValue)
                            || decodeString(135, 1, '\u2c35').intern().equals(propertyValue);
                }
                if (pinDisabled) {
                    step = cursor + 53;
                    index = step % 128;
                    supportedPin = false;
                    continue;
                }
                if (propertyValue.isEmpty()
                        || decodeString(136, 3, '\0').intern().equalsIgnoreCase(propertyValue)) {
                    continue;
                }
                step = index + 111;
                cursor = step % 128;
                boolean pinEnabled = (step % 2 != 0)
                        ? decodeString(3828, 0, '\0').intern().equals(propertyValue)
                        : decodeString(139, 1, '\0').intern().equals(propertyValue);
                if (!pinEnabled && !decodeString(140, 4, '\0').intern().equalsIgnoreCase(propertyValue)) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_SUPPORTED_PIN_PARAM_IN_FILE);
                }
                continue;
            }

            // k 4: the hash list is stored as given, and an empty value is rejected unless two
            // decoded constants compare equal.
            if (k == 4) {
                if (propertyValue == null) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_CERTIFICATE_PK_HASH_LIST_PARAM_IN_FILE);
                }
                step = index + 61;
                cursor = step % 128;
                boolean empty = propertyValue.isEmpty();
                if (step % 2 != 0) {
                    // throws ArithmeticException on an odd counter value
                    int trap = 15 / 0;
                }
                if (empty && !decodeString(144, 3, '\ub4b0').intern()
                        .equals(decodeString(147, 7, '\0').intern())) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_CERTIFICATE_PK_HASH_LIST_PARAM_IN_FILE);
                }
                certificatePkHashList = propertyValue;
            }

        }

        // Required keys are checked in this order, so a file missing several reports only the
        // first: with no app name, a missing server address goes unreported.
        if (appName == null) {
            throw new HighLevelException(CodeErrorHighLevel.MISSING_APP_NAME_PARAM_IN_FILE);
        }

        if (serverAddress == null) {
            throw new HighLevelException(CodeErrorHighLevel.MISSING_SERVER_ADDRESS_PARAM_IN_FILE);
        }

        if (certificateFile == null) {
            throw new HighLevelException(CodeErrorHighLevel.MISSING_CERTIFICATE_PATH_PARAM_IN_FILE);
        }


        if (certificatePkHashList == null) {
            throw new HighLevelException(CodeErrorHighLevel.MISSING_CERTIFICATE_PK_HASH_LIST_PARAM_IN_FILE);
        }

        // supportedPin is true unless a disabling token was seen.
        return new ConfigurationData(appName,
                serverAddress,
                certificateFile,
                supportedPin,
                certificatePkHashList);
    }


    /**
     * The key data and counters are static, so one copy is shared by every ConfReader and every
     * decodeString call.
     */
    private static char[] keyChars = {};
    private static long keyMask = 8934476636208434315L;
    /**
     * Each update takes a counter in 0 to 127 plus a constant below 128, modulo 128, so both stay
     * in 0 to 127.
     */
    private static int cursor = 0, index = 1;

    /**
     * Builds a string of exactly length characters from keyChars, keyMask and key; a length of 0
     * returns an empty string without reading keyChars.
     */
    private static String decodeString(int offset, int length, char key) {
        int step = cursor + 5;
        index = step % 128;
        char[] map = new char[length];
        int i = 0;
        // step depends only on cursor, which this loop never changes, so every iteration takes the
        // same branch.
        while (i < length) {
            step = cursor + 57;
            index = step % 128;
            if (step % 2 == 0) {
                map[i] = (char) (keyChars[offset * i] ^ i % keyMask ^ key);
                i += 61;
                continue;
            }
            // The XOR of long values is a long, and the char cast keeps only its low 16 bits.
            map[i] = (char) (keyChars[offset + i] ^ i * keyMask ^ key);
            i++;
        }
        return new String(map);
    }

}
