/*
 * Moves user profiles from a SecureStore into a FidoStore. migrate reads the current identifier
 * and the profile list, and copies each profile map into the store. saveProfile moves each Base64
 * authentication key into its own app file, and removeProfiles then deletes the old entries.
 * Failures are recorded on Reporter traces: a CodedException surfaces as a TextCodeError with the
 * migration-failure code, while a CipherException clears the secure store and makes migrate return
 * true. The static index fields are shared by all instances and rewritten as the methods run.
 */
package app.keys.migrate;

import android.content.Context;
import android.util.Base64;

import app.cipher.BitUtils;

import app.crypto.ConfigHolder;
import app.crypto2.CryptoWrapException;
import app.safe.keymanager.SafeApiManager;
import fpl.core.error.CipherException;
import sdk.internal.core.ResultCode;
import app.errors3.TextCodeError;
import app.storage2.FidoStore;
import app.sdk.core.fido.storage.entries.Field;
import app.sdk.core.fido.storage.entries.Key;
import app.errors2.CodedException;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.trace.TraceFactory;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ProfileMigrator {
    public static int tempIndex;
    public static int stateIndex;
    public static int[] keyTable;
    /**
     * Destination of the migrated identifier, profiles and profile list.
     */
    public FidoStore store;
    /**
     * Supplies the Context used by saveProfile to open the key files.
     */
    public ConfigHolder platform;
    /**
     * Source of the old entries, created in the constructor, so each migrator has its own
     * instance.
     */
    public SecureStore secureStore;

    static {
        stateIndex = 1;
        keyTable = new int[] {};
    }

    public ProfileMigrator(FidoStore store, ConfigHolder platform, Context context) {
        this.store = store;
        this.platform = platform;
        this.secureStore = new SecureStore(context, new SafeApiManager());
    }

    // Copies the profiles from the secure store into the store, writes their authentication
    // keys to files and removes the old secure store entries.
    public final boolean migrate() throws TextCodeError {
        // ok is true only when tempIndex + 9 is even; with tempIndex 1 that is 10, giving true. It
        // is returned on the early exits and on normal completion.
        int index = tempIndex + 9;
        stateIndex = index % 128;
        boolean ok = (index % 2) == 0;
        Reporter report = new Reporter(ActivationConfig.SDK.getValue(), Operation.MIGRATE, false);
        try {
            // Sets the secure store's cipher before the first lookup if nothing has set it yet.
            if (this.secureStore.cipher == null) {
                this.secureStore.cipher = SafeApiManager.getInstance();
            }

            Object identifier = this.secureStore.lookup(Key.CURRENT_IDENTIFIER.getValue());
            // With no current identifier, nothing is migrated and neither store is changed.
            if (identifier == null) {
                return ok;
            }
            tempIndex = (stateIndex + 69) % 128;
            index = tempIndex + 73;
            stateIndex = index % 128;
            Reporter migrateSafe = TraceFactory.create(ActivationConfig.TASAF.getValue(), Operation.MIGRATE_SAFE);
            try {
                List profiles = (List) this.secureStore.lookup(Key.PROFILE_LIST.getValue());
                if ((index % 2) == 0) {
                    throw new NullPointerException();
                }
                // A missing list is reported as a failure trace but still returns ok, before the
                // identifier is copied.
                if (profiles == null) {
                    migrateSafe.append2(decodeText(new int[]{}, 13).intern());
                    migrateSafe.report();
                    return ok;
                }
                String current = (String) this.secureStore.lookup(Key.CURRENT_IDENTIFIER.getValue());
                // The identifier is written before the profiles, so a failure inside the loop
                // leaves it already in the store.
                this.store.put(Key.CURRENT_IDENTIFIER.getValue(), current);
                Iterator iterator = profiles.iterator();
                tempIndex = (stateIndex + 11) % 128;

                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    String key2 = Key.PROFILE.getValue() + name;
                    Map profile = (Map) this.secureStore.lookup(key2);
                    // The key is removed from the map before the map is stored, so afterwards it
                    // exists only in the file written by saveProfile.
                    String key = (String) profile.get(Field.AUTHENT_KEY.getValue());
                    byte[] decodedKey;
                    if (key != null) {
                        // Flag 0 is Base64.DEFAULT, applied to the bytes of the key string.
                        decodedKey = Base64.decode(key.getBytes(), 0);
                        this.saveProfile(name, new ByteArrayInputStream(decodedKey));
                        profile.remove(Field.AUTHENT_KEY.getValue());
                    } else {
                        // A profile without a key is still copied to the store; only the trace
                        // text depends on the parity of stateIndex + 77.
                        index = stateIndex + 77;
                        tempIndex = index % 128;
                        if ((index % 2) != 0) {
                            migrateSafe.append2(decodeText(new int[]{}, 100).intern());
                        } else {
                            migrateSafe.append2(decodeText(new int[]{}, 16).intern());
                        }
                    }
                    this.store.put(key2, profile);
                }
                // The list is stored after every profile it names.
                this.store.put(Key.PROFILE_LIST.getValue(), profiles);
                // Old entries are deleted only after all profiles and the list are written, so an
                // earlier failure leaves the secure store untouched.
                this.removeProfiles(profiles);
                migrateSafe.send();
            } catch (CodedException e1) {
                migrateSafe.append2(e1.getMessage());
                migrateSafe.report();
                throw e1;
            }
            stateIndex = (tempIndex + 1) % 128;
            return ok;
        } catch (CodedException e) {
            report.append2(e.getMessage());
            report.report();
            throw new TextCodeError(e.getMessage(), Operation.MIGRATE, ResultCode.RC_81_MIGRATION_FAILURE.getCode());
        } catch (CipherException e2) {
            // Safe API failure: the secure store is cleared below
        }
        // Reached only through the CipherException handler, since every other path returns or
        // throws above.
        this.secureStore.clear2();
        return true;
    }

    /**
     * Rebuilds a string from packed ints: each int carries two chars, high 16 bits first, and each
     * group of four chars passes through BitUtils.processBlock with a copy of keyTable. Only the
     * first len chars are returned, so len must not exceed the decoded length.
     */
    public static String decodeText(int[] table, int len) {
        int i = stateIndex + 99;
        tempIndex = i % 128;
        char[] result;
        char[] data;
        int[] xorTable;

        if ((i % 2) == 0) {
            result = new char[4];
            data = new char[(table.length << 1)];
            // Cloning keeps keyTable itself out of processBlock.
            xorTable = keyTable.clone();
        } else {
            result = new char[3];
            data = new char[(table.length << 0)];
            xorTable = keyTable.clone();
        }

        // Each pair of ints holds four chars that are decoded as one block
        for (int o = 0; o < table.length; o = o + 2) {
            stateIndex = (tempIndex + 79) % 128;
            result[0] = (char) (table[o] >> 16);
            result[1] = (char) table[o];
            result[2] = (char) (table[o + 1] >> 16);
            result[3] = (char) table[o + 1];
            BitUtils.processBlock(result, xorTable, false);
            // The pair starting at int o fills chars 2*o to 2*o+3; for o = 2 that is chars 4 to 7.
            int index2 = o << 1;
            data[index2] = result[0];
            data[(index2 + 1)] = result[1];
            data[(index2 + 2)] = result[2];
            data[(index2 + 3)] = result[3];
        }
        return new String(data, 0, len);
    }

    /**
     * Copies the stream, 256 bytes at a time, into a file whose name is the profile name, a
     * decoded fragment and ConfigHolder.signatureName(). Mode 0 is Context.MODE_PRIVATE.
     */
    public final void saveProfile(String profileName, InputStream profInput) {
        Reporter report = TraceFactory.create(ActivationConfig.TASAF.getValue(), Operation.WRITE_TABLES_ANDROID);

        try {
            OutputStream profile = this.platform.getContext().openFileOutput(profileName + decodeText(new int[]{}, 1).intern() + ConfigHolder.signatureName(), 0);
            byte[] buffer = new byte[256];
            int read;
            while ((read = profInput.read(buffer)) != -1) {
                profile.write(buffer, 0, read);
                stateIndex = (tempIndex + 7) % 128;
            }
            // Both streams are closed after the last chunk, and report.send runs only when every
            // write and close succeeded.
            profile.close();
            profInput.close();
            report.send();
        } catch (FileNotFoundException e) {
            report.append2(e.getMessage());
            report.report();
            throw new CryptoWrapException(e);
        } catch (IOException e) {
            report.append2(e.getMessage());
            report.report();
            throw new CryptoWrapException(e);
        }
        int i = tempIndex + 65;
        stateIndex = i % 128;
        if ((i % 2) == 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Deletes the entry of every listed profile, then the current identifier, profile list, public
     * key and app name entries. hasEntry performs each removal, and its result is ignored.
     */
    public final void removeProfiles(List<String> profileList) {
        stateIndex = (tempIndex + 99) % 128;
        if ((stateIndex % 2) == 0) {
            profileList.iterator();
            throw new NullPointerException();
        }
        Iterator<String> iterator = profileList.iterator();
        stateIndex = (tempIndex + 25) % 128;

        while (iterator.hasNext()) {
            String username = iterator.next();
            // Built as in migrate, Key.PROFILE plus the name, so each removal targets the entry
            // that was read.
            String key2 = Key.PROFILE.getValue() + username;
            this.secureStore.hasEntry(key2);
        }

        this.secureStore.hasEntry(Key.CURRENT_IDENTIFIER.getValue());
        this.secureStore.hasEntry(Key.PROFILE_LIST.getValue());
        this.secureStore.hasEntry(Key.PUBLIC_KEY.getValue());
        this.secureStore.hasEntry(Key.APP_NAME.getValue());
    }
}
