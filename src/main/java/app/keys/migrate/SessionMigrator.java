/*
 * Moves per-user data from a legacy SharedPreferences file into the FidoStore held in listener,
 * then deletes the legacy entries. migrateLegacyData drives the work: it reads a map of usernames
 * to hex-encoded encrypted values, decrypts each with decryptValue and the key array, and saves
 * it. For each user it then copies a key file through readStoredKey and calls applyStatus for four
 * preference keys. Every preference key and message comes from decodeString over decodeTable, and
 * most methods advance the shared static counterA and counterB, whose parity selects some
 * branches. The constructor must supply context, and migrateLegacyData must set prefs before
 * applyStatus runs.
 */
package app.keys.migrate;

import android.content.Context;
import android.content.SharedPreferences;

import com.alremex.bfi.sea.protocol.common.SEASessionKeyData;

import sdk.internal.core.ResultCode;
import app.crypto.AesDecryptor;
import app.crypto3.CryptoHelper;
import app.crypto3.SdkState.FidoRegistrationStatus;
import app.errors2.CodedException;
import app.errors3.TextCodeError;
import app.info.AppInfo;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.storage2.FidoStore;
import com.google.gson.Gson;
import app.trace.TraceFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.crypto.spec.SecretKeySpec;

/**
 * Every instance shares the static counters and decodeTable, so calls on one instance can change
 * which branches another instance takes.
 */
public final class SessionMigrator {

    // counters advanced on every call, their parity picks the path taken
    public static int counterA;
    /**
     * Starting at 1 makes counterB + 57 equal 58, which is even, so the first decodeString call
     * returns instead of throwing.
     */
    public static int counterB = 1;

    /**
     * decodeString reads from this array at offset through offset + length - 1, so with the empty
     * initial array any nonzero length throws ArrayIndexOutOfBoundsException until the array is
     * assigned.
     */
    public static char[] decodeTable = {};

    /**
     * Assigned by migrateLegacyData; applyStatus reads from it and would hit a null field if
     * called before that.
     */
    public SharedPreferences prefs;

    public Context context;

    /**
     * Receives every migrated value and answers the registration lookups made in isRegistered.
     */
    public FidoStore listener;

    /**
     * Used both as the decryptWithKey key for preference values and as the AesDecryptor key for
     * per-user key files.
     */
    public final byte[] key;

    /**
     * Returns the plaintext of a hex string, or null after logging one of the decoded messages
     * through reporter when the input is null or decryption yields null.
     */
    public final String decryptValue(String raw) {
        int next = counterA + 123;
        counterB = next % 128;
        ActivationConfig config = ActivationConfig.SDK;
        Reporter reporter = new Reporter(
                config.getValue(),
                Operation.DECIPHER_DATA, false);
        int messageOffset;
        int messageLength;
        // For null input the message is chosen by the parity of counterA + 29; for example,
        // counterA 0 gives 29, which is odd, so the message at offset 344 of length 18 is used.
        if (raw == null) {
            next = counterA + 29;
            counterB = next % 128;
            if (next % 2 != 0) {
                messageOffset = 344;
                messageLength = 18;
            } else {
                messageOffset = 24930;
                messageLength = 83;
            }
        } else {
            // toCharArray never returns null, so the hex decoding below always runs for non-null
            // input.
            char[] inputEncodedChars = raw.toCharArray();
            Reporter nested = new Reporter(
                    config.getValue(),
                    Operation.DECODE_HEX, false);
            byte[] inputEncoded;
            if (inputEncodedChars != null) {
                int inputSize = inputEncodedChars.length;
                // An odd length cannot form whole byte pairs and is rejected with an exception
                // before any decoding starts.
                if ((inputSize & 1) != 0) {
                    throw new IllegalArgumentException(
                            CryptoHelper.decodeString(192, 25, '\ucdc2').intern());
                }
                // Shifting right by one halves the length; for example, 8 hex digits give 4 bytes.
                inputEncoded = new byte[inputSize >> 1];
                int step = CryptoHelper.counterA + 5;
                CryptoHelper.counterB = step % 128;
                int i = 0;
                int j = 0;
                // two hex digits per output byte
                while (i < inputSize) {
                    step = CryptoHelper.counterB + 31;
                    CryptoHelper.counterA = step % 128;
                    // The first digit of each pair becomes the high nibble; for example, "1f"
                    // gives 1 << 4 = 16, then 16 | 15 = 31.
                    int hi = Character.digit(
                            inputEncodedChars[i],
                            16) << 4;
                    i++;
                    int lo = Character.digit(
                            inputEncodedChars[i],
                            16);
                    i++;
                    inputEncoded[j] = (byte) (hi | lo);
                    j++;
                }
            } else {
                nested.append2(CryptoHelper.decodeString(47, 11, '\u69eb').intern());
                nested.report();
                int step = CryptoHelper.counterA + 47;
                CryptoHelper.counterB = step % 128;
                inputEncoded = null;
            }
            // The decoded bytes and the instance key are passed together; a null result falls
            // through to the failure report below.
            byte[] decrypted = CryptoHelper.decryptWithKey(
                    inputEncoded, key);
            // The bytes are turned into text with the platform default charset, which is UTF-8 on
            // Android.
            if (decrypted != null) {
                return new String(decrypted);
            }
            messageOffset = 362;
            messageLength = 10;
        }
        // Both failure paths share this report; the third argument '\0' leaves the XOR mask with
        // no effect.
        reporter.append2(
                decodeString(messageOffset, messageLength, '\0').intern());
        reporter.report();
        return null;
    }

    /**
     * Does nothing unless the legacy file holds the active-user entry, and on success removes that
     * entry along with the others. A failure thrown before the removals leaves every legacy key in
     * place.
     */
    public final void migrateLegacyData() throws TextCodeError {
        int next = counterB + 111;
        counterA = next % 128;

        Reporter logger = new Reporter(
                ActivationConfig.SDK.getValue(),
                Operation.MIGRATE, false);
        // The file name and every key below come from decodeTable, so the table's contents decide
        // which legacy file is read.
        this.prefs = context.getSharedPreferences(
                decodeString(3, 17, '\0').intern(),
                Context.MODE_PRIVATE);
        // This same key is read again for the active user and removed afterwards, so a completed
        // migration does not repeat.
        if (prefs.getString(decodeString(20, 12, '\0').intern(), null) != null) {

            next = counterA + 21;
            counterB = next % 128;

            try {
                Reporter parser = TraceFactory.create(
                        ActivationConfig.TASAF.getValue(),
                        Operation.MIGRATE_LEGACY);
                SharedPreferences.Editor editor = prefs.edit();

                try {
                    // parseMap returns null when the entry is missing, and that leads to the first
                    // branch below.
                    HashMap<String, String> usernames = parseMap(prefs
                            .getString(
                                    decodeString(32, 17, '\uff87').intern(),
                                    null));
                    // A missing map or a null key only logs a message; execution still reaches the
                    // active-user step and the removals, so the legacy entries are deleted even
                    // though no user was migrated.
                    if (usernames == null) {
                        next = counterB + 89;
                        counterA = next % 128;
                        parser.append2(
                                decodeString(49, 18, '\0').intern());
                        parser.report();
                    } else if (key == null) {
                        next = counterB + 15;
                        counterA = next % 128;
                        if (next % 2 == 0) {
                            parser.append2(
                                    decodeString(67, 12, '\uc460').intern());
                        } else {
                            parser.append2(
                                    decodeString(8, 21, '\uc460').intern());
                        }
                        parser.report();
                    } else {
                        // Users are processed in HashMap order, which is unspecified, so a failure
                        // can stop the loop after any subset of users has been saved.
                        Iterator<String> iterator = usernames.keySet()
                                .iterator();

                        while (iterator.hasNext()) {
                            String username = iterator.next();
                            // A null challenge stops the whole migration with a TextCodeError that
                            // names the user and carries RC_81_MIGRATION_FAILURE.
                            String challenge = decryptValue(usernames
                                    .get(username));
                            if (challenge == null) {
                                parser.append2(
                                        decodeString(79, 14, '\0').intern());
                                parser.report();
                                throw new TextCodeError(
                                        decodeString(93, 29, '\0').intern()
                                                + username,
                                        Operation.MIGRATE_LEGACY,
                                        ResultCode.RC_81_MIGRATION_FAILURE
                                                .getCode());
                            }
                            Reporter migrator = new Reporter(
                                    ActivationConfig.SDK.getValue(),
                                    Operation.MIGRATE_PROFILE, false);
                            try {
                                // The challenge is saved before the key and the statuses, so a
                                // later failure for this user leaves the challenge already stored.
                                listener.saveChallenge(
                                        username, challenge);
                                // This local variable hides the key field only inside this block;
                                // readStoredKey still uses the field.
                                String key = readStoredKey(username);
                                if (key != null) {
                                    listener.saveChallengeKey(
                                            username, key);
                                    next = counterA + 125;
                                    counterB = next % 128;
                                }

                                // These are the four keys that applyStatus recognises, and each
                                // one maps to a different store call.
                                applyStatus(decodeString(149, 17, '\ue1b7').intern(), username);
                                applyStatus(decodeString(124, 11, '\ub674').intern(), username);
                                applyStatus(decodeString(135, 14, '\u43e3').intern(), username);
                                applyStatus(decodeString(166, 19, '\0').intern(), username);
                                // The name is built exactly as readStoredKey builds it, so the key
                                // file is deleted only after it has been read and copied.
                                String toDelete = (username + decodeString(
                                        230, 1, '\0')
                                        .intern() + decodeString(
                                        231, 12, '\u672b')
                                        .intern());
                                // The boolean result of delete is ignored, so a missing file does
                                // not stop the loop.
                                context.getFileStreamPath(toDelete)
                                        .delete();
                            } catch (final CodedException cex) {
                                migrator.append2(cex.getMessage());
                                migrator.report();
                                throw cex;
                            }

                            next = counterA + 47;
                            counterB = next % 128;
                        }
                    }

                    // The active user is set whether or not any users were migrated in the
                    // branches above.
                    String username = prefs.getString(decodeString(20, 12, '\0').intern(),
                            null);
                    if (username != null) {
                        listener.setActiveUser(username);
                    }

                    // The list includes the usernames map, the active-user key and all four status
                    // keys, so afterwards the legacy file no longer meets the check at the top.
                    editor.remove(decodeString(251, 14, '\0').intern());
                    editor.remove(decodeString(265, 14, '\u81b3').intern());
                    editor.remove(decodeString(124, 11, '\ub674').intern());
                    editor.remove(decodeString(279, 6, '\u4175').intern());
                    editor.remove(decodeString(20, 12, '\0').intern());
                    editor.remove(decodeString(285, 9, '\0').intern());
                    editor.remove(decodeString(294, 12, '\0').intern());
                    editor.remove(decodeString(306, 9, '\u8074').intern());
                    editor.remove(decodeString(32, 17, '\uff87').intern());
                    editor.remove(decodeString(315, 7, '\0').intern());
                    editor.remove(decodeString(322, 13, '\0').intern());
                    editor.remove(decodeString(149, 17, '\ue1b7').intern());
                    editor.remove(decodeString(166, 19, '\0').intern());
                    editor.remove(decodeString(135, 14, '\u43e3').intern());
                    editor.remove(decodeString(335, 9, '\0').intern());
                    // apply writes the removals asynchronously; this point is reached only if
                    // every user succeeded.
                    editor.apply();
                    parser.send();
                } catch (final CodedException msex) {
                    parser.append2(msex.getMessage());
                    parser.report();
                    throw msex;
                } catch (final TextCodeError cex) {
                    parser.append2(cex.getMessage());
                    parser.report();
                    throw cex;
                }
            } catch (final CodedException cex) {
                logger.append2(cex.getMessage());
                logger.report();
                // A CodedException that reaches here has already been reported by migrator and
                // parser; it is rethrown as a TextCodeError with the MIGRATE operation.
                throw new TextCodeError(cex.getMessage(),
                        Operation.MIGRATE,
                        ResultCode.RC_81_MIGRATION_FAILURE.getCode());
            }
        }
    }

    public SessionMigrator(Context context, FidoStore listener, byte[] key) {
        // The decoded string is discarded; the call only advances counterA and requires
        // decodeTable to hold at least three entries.
        decodeString(0, 3, '\u8ed2').intern();
        this.context = context;
        this.listener = listener;
        this.key = key;
    }

    // decodes an entry of the obfuscated string table
    public static String decodeString(int offset, int length, char mask) {
        // Each output char is the table entry XOR i times the long constant XOR mask, cast down to
        // 16 bits. At i = 0 the middle term is zero, so the first char is the entry XOR mask, or
        // the entry itself when mask is '\0'.
        char[] chars = new char[length];
        int next = counterB + 71;
        counterA = next % 128;
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (decodeTable[offset + i] ^ i * -2605974865465889086L ^ mask);
        }
        String ss = new String(chars);
        next = counterB + 57;
        counterA = next % 128;
        // The result is returned only when counterB + 57 is even, meaning counterB is odd; for
        // example, counterB 1 gives 58, which returns, and counterB 2 gives 59, which throws
        // NullPointerException.
        if (next % 2 != 0) {
            throw new NullPointerException();
        }
        return ss;
    }

    /**
     * Builds a map from one string in which a one-character delimiter separates entries and a
     * second character separates each key from its value. It returns null for null input.
     */
    public static HashMap<String, String> parseMap(String raw) {
        int next = counterA + 83;
        counterB = next % 128;
        // The map is built only when counterA + 83 is odd, meaning counterA is even; for example,
        // counterA 0 gives 83, while counterA 1 gives 84 and reaches the NullPointerException.
        if (next % 2 != 0) {
            HashMap<String, String> map = null;
            if (raw != null) {
                map = new HashMap<String, String>();
                StringTokenizer tokenizer = new StringTokenizer(
                        raw,
                        decodeString(122, 1, '\uda14').intern());
                while (tokenizer.hasMoreTokens()) {
                    // String.split treats the separator as a regular expression, and any token
                    // without it leaves keyVal with one element, so the next line throws
                    // ArrayIndexOutOfBoundsException.
                    String[] keyVal = tokenizer.nextToken().split(
                            decodeString(123, 1, '\0').intern());
                    // A repeated key keeps only the value from its last token.
                    map.put(keyVal[0], keyVal[1]);
                    int step = counterB + 93;
                    counterA = step % 128;
                }
            }
            return map;
        }
        throw new NullPointerException();
    }

    /**
     * Returns the Base64 text of a user's decrypted key file, or null if the file cannot be opened
     * or read.
     */
    public final String readStoredKey(String user) {
        Reporter reporter = TraceFactory.create(ActivationConfig.TASAF.getValue(),
                Operation.RETRIEVE_CHALLENGE_KEY);
        String byteArrayHashKey = null;
        try {
            AesDecryptor fileDecr = new AesDecryptor(key);
            String keyName = (user + decodeString(230, 1, '\0').intern() + decodeString(231, 12,
                    '\u672b').intern());
            InputStream is = context.openFileInput(keyName);
            // A single read fills at most 48 bytes, and the whole buffer is decrypted, including
            // any bytes the read did not fill.
            byte[] keyBytes = new byte[48];
            is.read(keyBytes);
            is.close();
            byte[] decrKeyBytes = fileDecr.decrypt(keyBytes);
            // SecretKeySpec.getEncoded returns the decrypted bytes, so the Base64 text encodes the
            // decrypted file contents.
            SecretKeySpec keySpec = new SecretKeySpec(decrKeyBytes,
                    decodeString(243, 8, '\udb56').intern());
            byteArrayHashKey = CryptoHelper.encodeBase64Default(
                    keySpec.getEncoded());
            reporter.send();
        } catch (IOException io) {
            // A missing file raises FileNotFoundException, which is an IOException, so the failure
            // is logged and null is returned.
            reporter.append2(io.getMessage());
            reporter.report();
            return byteArrayHashKey;
        }
        int next = counterB + 33;
        counterA = next % 128;
        return byteArrayHashKey;
    }

    /**
     * Decrypts this user's entry under the given preference key and passes it to one of four store
     * calls chosen by the key. An unrecognised key is only noted in the trace.
     */
    public final void applyStatus(String key, String username) throws CodedException {
        Reporter statusParser = TraceFactory.create(
                ActivationConfig.TASAF.getValue(),
                Operation.PROCESS_DATA);
        statusParser.append2(key);

        String clientSn = null;
        String dataToUseForVal = prefs.getString(key, null);
        HashMap<String, String> map = parseMap(dataToUseForVal);
        // A missing entry reaches decryptValue as null, which logs a failure and yields null, so
        // every branch below must handle a null val.
        String val = decryptValue(map != null ? map.get(username) : null);

        int idx = -1;

        try {
            // The case labels must equal the hashCode of the decoded keys, so changing those table
            // entries would send every key to the unrecognised branch. The equals check inside
            // each case guards against hash collisions.
            switch (key.hashCode()) {
                case -1745982986:
                    if (key.equals(decodeString(149, 17, '\ue1b7').intern())) {
                        idx = 2;
                    }
                    break;
                case -778376086:
                    if (key.equals(decodeString(135, 14, '\u43e3').intern())) {
                        idx = 1;
                    }
                    break;
                case -22746710:
                    if (key.equals(decodeString(124, 11, '\ub674').intern())) {
                        int next = counterA + 21;
                        counterB = next % 128;
                        idx = 0;
                    }
                    break;
                case 305894841:
                    if (key.equals(decodeString(166, 19, '\0').intern())) {
                        idx = 3;
                    }
                    break;
                default:
                    break;
            }

            // The session-key and raw-value branches write only when the user has no registration.
            if (idx == 0) {
                if (!isRegistered(username)) {
                    int next = counterB + 35;
                    counterA = next % 128;
                    if (val != null) {
                        Gson mapper = new Gson();
                        // Parsing and re-serialising with Gson stores only the fields
                        // SEASessionKeyData declares, and input that is not valid JSON makes Gson
                        // throw.
                        SEASessionKeyData ssk = mapper.fromJson(
                                val,
                                SEASessionKeyData.class);
                        if (ssk != null) {
                            listener.saveSessionKeyData(
                                    username,
                                    mapper.toJson(ssk));
                        }
                    }
                }
            } else if (idx == 1) {
                if (!isRegistered(username)) {
                    int next = counterB + 111;
                    counterA = next % 128;
                    if (val != null) {
                        next = counterA + 47;
                        counterB = next % 128;
                        listener.saveRawValue(username, val);
                    }
                }
            } else if (idx == 2) {
                if (val != null) {
                    // The value must split into at least three parts. Part 2 selects the status,
                    // part 1 is passed third and part 0 is passed fourth.
                    String[] splitData = val.split(
                            decodeString(185, 2, '\0').intern());
                    // A third part that matches neither constant becomes UNKNOWN instead of
                    // failing.
                    String stringValOfEnum = (splitData[2].equals(decodeString(187, 10, '\ub9dd').intern())
                            ? FidoRegistrationStatus.REGISTERED
                            : splitData[2].equals(decodeString(197, 10, '\u95d9').intern())
                            ? FidoRegistrationStatus.INITIALISED
                            : FidoRegistrationStatus.UNKNOWN).name();
                    listener.saveRegistrationStatus(
                            username,
                            stringValOfEnum,
                            splitData[1],
                            splitData[0]);
                }
            } else if (idx == 3) {
                // The device-key default and a null serial are used only when no stored value
                // exists.
                String clientKey = AppInfo.getDeviceKey()
                        + decodeString(207, 9, '\0').intern();
                String stringValOfEnum;
                // A stored value always marks the user REGISTERED and needs at least two parts,
                // giving the key from part 1 and the serial from part 0.
                if (val != null) {
                    String[] splitData = val.split(
                            decodeString(185, 2, '\0').intern());
                    stringValOfEnum = FidoRegistrationStatus.REGISTERED.name();
                    clientKey = splitData[1];
                    clientSn = splitData[0];
                } else {
                    // Without a stored value the status comes from isRegistered, so it depends on
                    // the counter parity rule there.
                    stringValOfEnum = (isRegistered(username)
                            ? FidoRegistrationStatus.REGISTERED
                            : FidoRegistrationStatus.INITIALISED).name();
                }
                listener.saveRegistrationDetails(
                        username,
                        stringValOfEnum,
                        clientKey,
                        clientSn);
            } else {
                // The key is noted in the trace, and send still runs below.
                statusParser.append2(
                        decodeString(216, 14, '\0').intern());
                int next = counterB + 25;
                counterA = next % 128;
            }
        } catch (CodedException cex) {
            statusParser.append2(cex.getMessage());
            statusParser.report();
            throw cex;
        }

        statusParser.send();
    }

    /**
     * Returns true only when both findRegistration calls return non-null and counterA + 7 is odd.
     * For example, counterA 0 gives 7, result stays false and the XOR turns it true; counterA 1
     * gives 8, which sets true and then flips it to false.
     */
    public final boolean isRegistered(String user) throws CodedException {
        // 64 stands for a registration being found and 10 for none; only 64 continues to the
        // second lookup.
        int regStatus = listener.findRegistration(user) != null ? 64 : 10;
        boolean result = false;
        if (regStatus == 64) {
            int next = counterA + 91;
            counterB = next % 128;
            if (listener.findRegistration(user) != null) {
                next = counterA + 7;
                counterB = next % 128;
                if (next % 2 == 0) {
                    result = true;
                }
                result ^= true;
            }
        }
        return result;
    }
}
