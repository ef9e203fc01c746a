/*
 * Adapts SecureStorage for the migration: lookup reads an entry, hasEntry removes one, clear2
 * empties the storage, and decrypt unwraps Base64 values through a SafeAPI cipher. decodeLabel
 * supplies the storage name passed to the superclass. decrypt fills the cipher field lazily from
 * SafeApiManager.getInstance() when it is null, and ProfileMigrator may set it first. The static
 * index fields are shared by every instance.
 */
package app.keys.migrate;

import android.content.Context;

import app.cipher.BitUtils;

import com.talnora.fpl.ita.secu.bw.client.SafeAPI;

import app.bw.state.StateListener;
import app.safe.error.SafeException;
import app.safe.keymanager.SafeApiManager;
import fpl.core.error.CipherException;
import app.storage2.SecureStorage;
import app.errors2.CodedException;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;

public final class SecureStore extends SecureStorage {
    public static int tempIndex2;
    public static int stateIndex = 1;
    /**
     * Typed as StateListener but cast to SafeAPI in decrypt, so the assigned object must be both.
     */
    public StateListener cipher;

    public SecureStore(Context context, SafeApiManager safeManager) {
        super(context, decodeLabel("").intern(), safeManager);
    }

    /**
     * Unscrambles the input with BitUtils.unscramble and a fixed key, then treats the first four
     * chars as a header. Each later char at position count is XORed with header char count % 4 and
     * with the low 16 bits of (count - 4) * key. The header is dropped, so n unscrambled chars
     * yield n - 4; at count 4 the key term is zero.
     */
    public static String decodeLabel(String presence) {
        stateIndex = (tempIndex2 + 95) % 128;
        if (((stateIndex % 2) == 0)) {
            try {
                int sum = 93 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        tempIndex2 = (stateIndex + 97) % 128;
        long key = 5301045153491678779L;
        char[] data = BitUtils.unscramble(key, presence.toCharArray());
        int count = 4;
        // Every char after the 4-char header is XORed with the header and a position-based key
        while (((count >= data.length) ? 1 : 0) == 0) {
            data[count] = (char) (data[count] ^ data[(count % 4)] ^ ((count - 4) * key));
            count++;
        }
        return new String(data, 4, data.length - 4);
    }

    @Override
    public final void clear2() {
        tempIndex2 = (stateIndex + 123) % 128;
        super.clear2();
        stateIndex = (tempIndex2 + 75) % 128;
        if ((stateIndex % 2) == 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Returns what SecureStorage.get gives for the key.
     */
    public final Object lookup(String key) throws CodedException {
        stateIndex = (tempIndex2 + 57) % 128;
        Object result = get(key);
        tempIndex2 = (stateIndex + 17) % 128;
        return result;
    }

    /**
     * Removes the entry through SecureStorage.remove and returns that call's result.
     */
    public final boolean hasEntry(String key) {
        stateIndex = (tempIndex2 + 85) % 128;
        boolean flag = (stateIndex % 2) == 0;
        boolean found = remove(key);
        if (flag) {
            try {
                int i = 46/0;
            }catch (Throwable t) {
                throw t;
            }
        }
        tempIndex2 = (stateIndex + 85) % 128;
        if ((tempIndex2 % 2) != 0) {
            throw new NullPointerException();
        }
        return found;
    }

    /**
     * Returns null when data is null or when unwrapping raises SafeException or CipherException,
     * after reporting on an SDK DECRYPT trace. Otherwise it Base64-decodes data with flag 0,
     * unwraps the bytes and builds the String with the platform default charset.
     */
    @Override
    public final String decrypt(String data) {
        Reporter report = new Reporter(ActivationConfig.SDK.getValue(), Operation.DECRYPT, false);
        String result = null;
        try {
            if (data == null) {
                report.append2(decodeLabel("").intern());
                report.report();
                stateIndex = (tempIndex2 + 73) % 128;
                return result;
            }
            byte[] payload = app.crypto3.CryptoHelper.decodeBase64(data, 0);
            // The cipher is fetched here only if nothing has set it before.
            if (cipher == null) {
                cipher = SafeApiManager.getInstance();
                tempIndex2 = (stateIndex + 53) % 128;
            }
            return new String(((SafeAPI)cipher).unwrap(payload));
        } catch (SafeException e) {
            report.append2(e.getMessage());
            report.report();
        } catch (CipherException e2) {
            report.append2(e2.getMessage());
            report.report();
        }
        return result;
    }
}
