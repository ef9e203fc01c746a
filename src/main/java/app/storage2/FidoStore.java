/*
 * Keeps the SDK's data in the key-value store inherited from SecureStorage. Each profile is a map
 * of string fields stored under the PROFILE key's text followed by the profile id, and a
 * PROFILE_LIST entry records the profile ids in the order they were first stored. Single values
 * such as the current identifier, the server's public key, the app name, the client id and the
 * master key sit under their own keys. Registration statuses are kept as one JSON string per key,
 * mapping profile id to an EnumMap of StatusKey columns. Reads give null for absent values and
 * empty collections for absent maps or lists.
 */
package app.storage2;

import android.content.Context;

import app.crypto3.SdkState.FidoRegistrationStatus;
import app.crypto2.CryptoRuntimeException;
import app.errors2.CodedException;
import app.safe.keymanager.SafeApiManager;
import app.sdk.core.fido.storage.entries.Field;
import app.sdk.core.fido.storage.entries.Key;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's store: profiles (config, session key, token, challenge), the current identifier,
 * the server's public key, secure values and registration statuses, over {@link SecureStorage}.
 */
public class FidoStore extends SecureStorage {

    /** Columns of a registration status. */
    public enum StatusKey {
        /**
         * Each saved status entry fills all three columns, and KEY holds whichever public key or
         * client key was passed to saveStatus.
         */
        STATUS, KEY, SERIAL_NUMBER
    }

    /**
     * Gson target type for the stored status JSON; the TypeToken keeps the generic arguments, so
     * fromJson rebuilds EnumMap values keyed by StatusKey instead of plain string maps.
     */
    private static final Type STATUSES =
            new TypeToken<Map<String, EnumMap<StatusKey, String>>>() { }.getType();

    public FidoStore(Context context, String name, SafeApiManager safeApi) {
        super(context, name, safeApi);
    }

    public void clear() {
        clear2();
    }

    public void commit() {
        prefs.edit().commit();
    }

    private String getString(Key key) throws CodedException {
        // Casts the stored object to String, so a value of another type under this key makes the
        // cast throw ClassCastException.
        return (String) get(key.getValue());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> profile(String id) throws CodedException {
        // Profiles live under the PROFILE key's text with the id appended, so each id gets its own
        // entry.
        Map<String, Object> profile = (Map<String, Object>) get(Key.PROFILE.getValue() + id);
        // A missing profile yields a fresh empty map, so readers see null fields and writeField
        // starts a new profile instead of failing.
        return profile != null ? profile : new HashMap<>();
    }

    private String readField(String id, Field field) throws CodedException {
        // Null when either the profile or the field is absent.
        return (String) profile(id).get(field.getValue());
    }

    private void writeField(String id, Field field, String value) throws CodedException {
        Map<String, Object> profile = profile(id);
        // Reads the whole profile, changes one field and stores the whole map back; a null value
        // removes the field, so readField then returns null just as for a field never set.
        if (value == null) {
            profile.remove(field.getValue());
        } else {
            profile.put(field.getValue(), value);
        }
        // The put runs even after a removal, so clearing a field of a profile that did not exist
        // stores an empty profile under its key.
        put(Key.PROFILE.getValue() + id, profile);
    }

    @SuppressWarnings("unchecked")
    private List<String> profiles() throws CodedException {
        List<String> list = (List<String>) get(Key.PROFILE_LIST.getValue());
        // Null when no profile has been listed yet; the empty list returned then is what
        // storeConfig fills and saves.
        return list != null ? list : new ArrayList<>();
    }

    /** Saves a new profile's config and the server's public key, and lists the profile. */
    public void storeConfig(String id, String config, String publicKey) throws CodedException {
        // The config goes into the profile map, while the public key is one shared value, so a
        // later storeConfig for another profile replaces it.
        writeField(id, Field.CONFIG, config);
        put(Key.PUBLIC_KEY.getValue(), publicKey);
        List<String> list = profiles();
        // The contains check keeps each id once, so storing a config again for a known profile
        // keeps its original position in the list.
        if (!list.contains(id)) {
            list.add(id);
            put(Key.PROFILE_LIST.getValue(), list);
        }
    }

    /** Config of the profile. */
    public String readProfile(String id) throws CodedException {
        return readField(id, Field.CONFIG);
    }

    /** Keeps the server's certificate (Base64) and the app's name. */
    public void storePublicKey(String publicKey, String appName) throws CodedException {
        // Overwrites the same PUBLIC_KEY entry that storeConfig sets.
        put(Key.PUBLIC_KEY.getValue(), publicKey);
        put(Key.APP_NAME.getValue(), appName);
    }

    public String readAppName() throws CodedException {
        return getString(Key.APP_NAME);
    }

    /** The server's public key (Base64 certificate). */
    public String readConfig() throws CodedException {
        // Returns the PUBLIC_KEY entry, whatever storeConfig or storePublicKey last wrote, not a
        // profile's config.
        return getString(Key.PUBLIC_KEY);
    }

    /**
     * Profiles in the order they were installed: all of them, or (complete false) only those
     * whose session key is gone.
     */
    public List<String> listIdentifiers(boolean complete) throws CodedException {
        List<String> result = new ArrayList<>();
        for (String id : profiles()) {
            // With complete true the short-circuit skips reading the session key; otherwise each
            // id costs one profile read. Example: ids [a, b] where only b has a session key give
            // [a] for complete false.
            if (complete || readSessionKey(id) == null) {
                result.add(id);
            }
        }
        return result;
    }

    public void deleteIdentifier(String id) throws CodedException {
        // The profile map is removed first; the list is saved again even when the id was not in
        // it.
        remove(Key.PROFILE.getValue() + id);
        List<String> list = profiles();
        list.remove(id);
        put(Key.PROFILE_LIST.getValue(), list);
        // The current identifier is cleared only when it equals the deleted id.
        if (id.equals(readIdentifier())) {
            remove(Key.CURRENT_IDENTIFIER.getValue());
        }
    }

    public String readIdentifier() throws CodedException {
        return getString(Key.CURRENT_IDENTIFIER);
    }

    public void setActiveUser(String id) throws CodedException {
        put(Key.CURRENT_IDENTIFIER.getValue(), id);
    }

    public String readSessionKey(String id) throws CodedException {
        return readField(id, Field.SESSION_KEY);
    }

    /** Saves the profile's session key; a storage failure is thrown unchecked. */
    public void writeValue(String id, String sessionKeyJson) {
        try {
            // Same write as saveSessionKeyData, but the checked CodedException is rethrown wrapped
            // in the unchecked CryptoRuntimeException.
            writeField(id, Field.SESSION_KEY, sessionKeyJson);
        } catch (CodedException e) {
            throw new CryptoRuntimeException(e);
        }
    }

    public void saveSessionKeyData(String id, String sessionKeyJson) throws CodedException {
        writeField(id, Field.SESSION_KEY, sessionKeyJson);
    }

    public void deleteSessionKey(String id) throws CodedException {
        // A null value makes writeField remove the field, so listIdentifiers(false) then includes
        // this profile.
        writeField(id, Field.SESSION_KEY, null);
    }

    public void storeToken(String id, String token) throws CodedException {
        writeField(id, Field.TOKEN, token);
    }

    public String fetchToken(String id) throws CodedException {
        return readField(id, Field.TOKEN);
    }

    public void saveRawValue(String id, String token) throws CodedException {
        // Delegates to storeToken, so the value lands in the TOKEN field and fetchToken returns
        // it.
        storeToken(id, token);
    }

    public void saveChallenge(String id, String challenge) throws CodedException {
        writeField(id, Field.CHALLENGE, challenge);
    }

    /** The profile's key seed (Base64). */
    public String loadKey(String id) throws CodedException {
        // Reads the AUTHENT_KEY field that saveChallengeKey writes.
        return readField(id, Field.AUTHENT_KEY);
    }

    public void saveChallengeKey(String id, String key) throws CodedException {
        writeField(id, Field.AUTHENT_KEY, key);
    }

    public String readSecure(String name) throws CodedException {
        // Reads a top-level entry by its raw name, outside any profile, so a name equal to a Key
        // value reaches that same entry.
        return (String) get(name);
    }

    /** Saves a secure value; a storage failure is thrown unchecked. */
    public void writeSecure(String name, String base64) {
        try {
            put(name, base64);
        } catch (CodedException e) {
            throw new CryptoRuntimeException(e);
        }
    }

    public Map<String, Map<StatusKey, String>> getStatuses() throws CodedException {
        return readStatuses(Key.STATUSES);
    }

    public void setStatuses(Map<String, Map<StatusKey, String>> statuses) throws CodedException {
        // Replaces the whole STATUSES entry with the JSON of the given map, so ids missing from
        // the map lose their entries.
        put(Key.STATUSES.getValue(), gson.toJson(statuses));
    }

    private Map<String, Map<StatusKey, String>> readStatuses(Key key) throws CodedException {
        String json = getString(key);
        // Absent JSON, or JSON that Gson reads as null, gives an empty HashMap, so callers can
        // call get on the result without a null check.
        Map<String, Map<StatusKey, String>> map = json == null ? null : gson.fromJson(json, STATUSES);
        return map != null ? map : new HashMap<>();
    }

    private void saveStatus(Key key, String id, String status, String publicKey, String serial)
            throws CodedException {
        // Read-modify-write over the whole JSON map: a second save for the same id replaces its
        // entry instead of merging columns.
        Map<String, Map<StatusKey, String>> map = readStatuses(key);
        Map<StatusKey, String> entry = new EnumMap<>(StatusKey.class);
        entry.put(StatusKey.STATUS, status);
        entry.put(StatusKey.KEY, publicKey);
        entry.put(StatusKey.SERIAL_NUMBER, serial);
        map.put(id, entry);
        put(key.getValue(), gson.toJson(map));
    }

    /** Registration status of the profile's token factor. */
    public void saveRegistrationStatus(String id, String status, String publicKey, String serial)
            throws CodedException {
        saveStatus(Key.STATUSES, id, status, publicKey, serial);
    }

    /** Registration of the app's client key for the profile. */
    public void saveRegistrationDetails(String id, String status, String clientKey, String serial)
            throws CodedException {
        // Uses the REGISTRATIONS key, a map separate from STATUSES, so getStatuses, readStatus and
        // findRegistration do not see these entries.
        saveStatus(Key.REGISTRATIONS, id, status, clientKey, serial);
    }

    public String readStatus(String id) throws CodedException {
        Map<StatusKey, String> entry = getStatuses().get(id);
        // Null when the profile has no entry; otherwise the STATUS column.
        return entry != null ? entry.get(StatusKey.STATUS) : null;
    }

    /** The profile's registration status entry when it is REGISTERED, else null. */
    public Map<StatusKey, String> findRegistration(String id) throws CodedException {
        Map<StatusKey, String> entry = getStatuses().get(id);
        // Compares the stored status with the REGISTERED constant's name; a matching entry is
        // returned whole, KEY and SERIAL_NUMBER included, and any other status gives null.
        return entry != null && FidoRegistrationStatus.REGISTERED.name().equals(entry.get(StatusKey.STATUS)) ? entry : null;
    }

    public String getClientId() throws CodedException {
        return getString(Key.CLIENT_ID);
    }

    public void setClientId(String clientId) throws CodedException {
        put(Key.CLIENT_ID.getValue(), clientId);
    }

    public String getLastCallDate() throws CodedException {
        return getString(Key.LAST_CALL_DATE);
    }

    public void setLastCallDate(String date) throws CodedException {
        put(Key.LAST_CALL_DATE.getValue(), date);
    }

    public String getMasterKey() throws CodedException {
        return getString(Key.MASTER_KEY);
    }

    public void setMasterKey(String masterKey) throws CodedException {
        put(Key.MASTER_KEY.getValue(), masterKey);
    }
}
