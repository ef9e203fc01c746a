/*
 * Keeps objects in a private SharedPreferences file, encrypted through the SafeAPI supplied by
 * SafeApiManager. put turns a value into JSON with Gson, appends a separator and the value's class
 * name, encrypts, Base64-encodes and stores it under the key; get reverses that path and rebuilds
 * the object with Gson and Class.forName. Most failures attach a message to a Reporter, report it,
 * and return false or null; put and get throw CodedException when encryption or decryption
 * produces null. decodeText supplies every message and the separator from the shared encodedChars
 * table.
 */
package app.storage2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;
import com.talnora.fpl.ita.secu.bw.client.SafeAPI;

import app.safe.keymanager.SafeApiManager;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.safe.error.SafeException;
import app.safe.error.SafeStateException;
import app.bw.state.SafeState;
import app.crypto3.CryptoHelper;
import app.errors2.CodedException;
import com.google.gson.Gson;

import gus.cfh;

public abstract class SecureStorage {
    // Encoded characters read by decodeText
    public static char[] encodedChars = {};

    public final String name;

    public final SharedPreferences prefs;
    
    public final Gson gson;

    /**
     * Supplies the SafeAPI used by both encrypt and decrypt; both casts assume getSafeApi returns
     * a SafeAPI.
     */
    public SafeApiManager safeApi;
    
    public SecureStorage(Context context, String name, SafeApiManager safeApi) {
        this.name = name;
        // Each distinct name maps to its own preferences file, so two instances with the same name
        // share entries.
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);

        this.gson = new Gson();
        this.safeApi = safeApi;

        CryptoHelper.decodeChars(0, 9, '\0').intern();
        CryptoHelper.decodeChars(9, 20, '\uc7a7').intern();
        CryptoHelper.decodeChars(29, 6, '\u6e20').intern();
        CryptoHelper.decodeChars(35, 4, '\0').intern();
        CryptoHelper.decodeChars(39, 8, '\u1a56').intern();
    }

    public void clear2() {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.CLEAR, false);
        // apply writes to disk in the background but updates the in-memory map at once, so the
        // emptiness check below already sees the cleared state.
        this.prefs.edit().clear().apply();
        if(this.prefs.getAll() == null || this.prefs.getAll().keySet().isEmpty()) {
            reporter.send();
            return;
        }

        reporter.report();
    }

    public final boolean remove(String key) {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.REMOVE, false);


        boolean removed = false;
        if(key == null) {
            reporter.append2(decodeText(127, null, null, "").intern());
            reporter.report();
            return removed;
        }
        
        // A missing key returns false without reporting anything; only a null key is reported.
        removed = this.prefs.contains(key);
        if(removed) {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.remove(key);
            edit.apply();
        }
        return removed;
    }

    public final boolean put(String key, Object o) throws CodedException {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.PUT, false);

        if (key == null) {
            reporter.append2(decodeText(127, null, null, "").intern());
            reporter.report();
            return false;
        }

        if(o == null) {
            reporter.append2(decodeText(127, null, null, "").intern());
            reporter.report();
            return false;
        }
        
        SharedPreferences.Editor edit = this.prefs.edit();
        // Stored value: JSON, separator, class name of the value
        String p = encrypt(this.gson.toJson(o) + decodeText(127, null, null, "").intern() + o.getClass().getName());
        
        // A null result means encrypt caught a SafeException or got null input, so the caller gets
        // a CodedException naming the key.
        if(p == null) {
            reporter.append2(decodeText(127, null, null, "").intern());
            reporter.report();
            throw new CodedException(decodeText(127, null, null, "").intern(), key);
        } else {
            edit.putString(key, p);
            edit.apply();
            return true;
        }
    }

    private String encrypt(String v) {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.ENCRYPT, false);


        String encrypt = null;
        if(v == null) {
            reporter.append2(decodeText(127, null, null, "").intern());
            reporter.report();
            return encrypt;
        }

        try {
            byte[] bytes =  v.getBytes();
            SafeAPI api = (SafeAPI) this.safeApi.getSafeApi();
            // Encryption is refused unless the safe is READY; the exception carries the current
            // state.
            if (api.state != SafeState.READY) {
                throw new SafeStateException("", api.state);
            }
            byte[] wrap;
            // Holding BlackWhiteAPI.lock serialises this wrap with any other code synchronising on
            // the same lock.
            synchronized (BlackWhiteAPI.lock) {
                wrap = cfh.ebx(api.handle, bytes, 1, 1L, 1, null, true, 1L);
            }
            // decrypt decodes with the same Base64.DEFAULT flag, so the stored text must not be
            // re-encoded with other flags.
            encrypt = CryptoHelper.encodeBase64(wrap, Base64.DEFAULT);

        } catch (SafeException e) {
            reporter.append2(e.getMessage());
            reporter.report();
        }

        return encrypt;
    }

    public final Object get(String key) throws CodedException {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.GET, false);
        String string;

        if(key == null) {
            reporter.append2(decodeText(127, null, null, "").intern());
            reporter.report();
            return null;
        }

        String ev = this.prefs.getString(key, null);
        if(ev == null) {
            reporter.append2(decodeText(127, null, null, "").intern());
            reporter.report();
            return null;
        }

        try {
            String dv = decrypt(ev);
            if(dv == null) {
                reporter.append2(decodeText(127, null, null, "").intern());
                reporter.report();
                throw new CodedException(decodeText(127, null, null, "").intern(), key);
            }

            // If the separator is missing, split is -1 and substring throws, which the generic
            // catch below turns into a report and a null return.
            int split = dv.lastIndexOf(decodeText(127, null, null, "").intern());
            String json = dv.substring(0, split);
            String cls = dv.substring(split + 1);
            return this.gson.fromJson(json, Class.forName(cls));
        } catch (CodedException ae) {
            throw ae;
        } catch(Exception e) {
            string = e.getMessage();
        }
        
        reporter.append2(string);
        reporter.report();
        return null;
    }

    public String decrypt(String v) {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.DECRYPT, false);
        String decrypt = null;
        if(v == null) {
            reporter.append2(decodeText(127, null, null, "").intern());
            reporter.report();
            return decrypt;
        }

        try {
            byte[] ev = CryptoHelper.decodeBase64(v, Base64.DEFAULT);
            // Decryption goes straight to unwrap on the bytes decoded from Base64; a SafeException
            // leaves decrypt null.
            byte[] dv = ((SafeAPI) this.safeApi.getSafeApi()).unwrap(ev);
            decrypt = new String(dv);

        } catch (SafeException e) {
            reporter.append2(e.getMessage());
            reporter.report();
        }


        return decrypt;
    }

    // Maps the bytes of the encoded text, in reverse order, to shifted characters
    public static String decodeText(int offset, String ignored, int[] ignoredKeys, String encoded) {
        try {
            byte[] bytes = encoded.getBytes("");
            int length = bytes.length;
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                // Example: for encoded bytes {3, 9} and offset 127, chars[0] = encodedChars[136] -
                // 153 and chars[1] = encodedChars[130] - 153.
                chars[i] = (char) (encodedChars[bytes[length - 1 - i] + offset] - 153);
            }
            return new String(chars);
        } catch (Throwable t) {
            // Any Throwable, including checked encoding errors, leaves this method unchecked
            // through sneakyThrow.
            throw SecureStorage.<RuntimeException>sneakyThrow(t);
        }
    }

    // Rethrows the given throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
