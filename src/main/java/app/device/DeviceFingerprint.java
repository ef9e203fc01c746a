/*
 * Builds a device identifier by joining a prefix decoded from a packed int table, the device name,
 * the Android ID and the signature reported by DeviceInfo, then hashing that text with
 * CryptoHelper. getIdentifier goes through buildIdentifier(true), which reads the Android ID from
 * DeviceInfo; passing false reads it from Settings.Secure instead. A null hash is sent through a
 * Reporter. The static stateA and stateB are shared by every method: decodeChunks sets stateA from
 * stateB, the other methods set stateB from stateA.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

import app.cipher.BitUtils;
import app.crypto3.CryptoHelper;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;

import java.util.List;

public final class DeviceFingerprint {
    // Control-flow counters updated on every call.
    public static int stateA = 0;
    public static int stateB = 1;
    /**
     * Supplies the name list, device name, Android ID and signature used below.
     */
    public final DeviceInfo deviceInfo;
    public final TrcScriptRunner fallbackInfo;
    /**
     * Read only on the false path of buildIdentifier, to reach the content resolver.
     */
    public final Context context;

    public DeviceFingerprint(final Context context) {
        deviceInfo = new DeviceInfo(context);
        fallbackInfo = new TrcScriptRunner(context);
        this.context = context;
    }


    public List<String> getNames() {
        // Adding a constant and taking modulo 128 keeps stateB in 0..127; for example, stateA 50
        // gives step 133 and stateB 5.
        int step = stateA + 83;
        stateB = step % 128;
        final List<String> names;
        // Both branches read the same list from DeviceInfo; the parity only picks which branch
        // runs.
        if (step % 2 == 0) {
            names = deviceInfo.getNames();
            int trap = 68 / 0;
        } else {
            names = deviceInfo.getNames();
        }
        step = stateA + 35;
        stateB = step % 128;
        // The list is returned only when stateA + 35 is odd, that is, when stateA is even.
        if (step % 2 != 0) {
            return names;
        }
        throw null;
    }

    public byte[] getIdentifier() {
        int step = stateA + 79;
        stateB = step % 128;
        final byte[] identifier = buildIdentifier(true);
        step = stateA + 113;
        stateB = step % 128;
        return identifier;
    }

    public byte[] buildIdentifier(final boolean primaryMode) {

        // Built before hashing so a failed hash can be reported; nothing is sent on success.
        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.GET_KEY, false);
        final String androidId;
        if (!primaryMode) {
            androidId = Settings.Secure.getString(context.getContentResolver(), decodeChunks(new int[]{}, 10).intern());
        } else {
            androidId = deviceInfo.getProperty(DeviceInfo.Property.ANDROID_ID);
            final int idStep = stateA + 75;
            stateB = idStep % 128;
        }
        // The order of the parts is fixed, and changing it changes every identifier this produces.
        final String identifierText = decodeChunks(new int[]{}, 5).intern() + deviceInfo.getProperty(DeviceInfo.Property.DEVICE_NAME) + androidId + deviceInfo.getProperty(DeviceInfo.Property.SIGNATURE);
        CryptoHelper.decodeString(0, 9, (char) 0).intern();
        CryptoHelper.decodeString(9, 20, (char) 0xc7a7).intern();
        CryptoHelper.decodeString(29, 6, (char) 0x6e20).intern();
        CryptoHelper.decodeString(35, 4, (char) 0).intern();
        CryptoHelper.decodeString(39, 8, (char) 0x1a56).intern();
        // String.getBytes() uses the platform default charset, so the hash input depends on that
        // charset.
        final byte[] hashedIdentifier = CryptoHelper.hashBytesDefault(identifierText.getBytes());

        // After the failure is reported the method goes on, so a caller may still receive null.
        if (hashedIdentifier == null) {
            reporter.append2(decodeChunks(new int[]{}, 12).intern());
            reporter.report();
            final int failStep = stateA + 105;
            stateB = failStep % 128;
        }
        final int step = stateA + 87;
        stateB = step % 128;
        if (step % 2 != 0) {
            return hashedIdentifier;
        }
        throw null;
    }

    public static int[] cipherKey = {};

    /**
     * Unpacks each pair of ints into four characters, runs them through the block cipher
     * with {@link #cipherKey} and returns the first {@code length} characters.
     */
    public static String decodeChunks(int[] keys, int length) {
        int step = stateB + 11;
        stateA = step % 128;
        final char[] chunk_c = new char[4];
        // Each int holds two 16-bit characters, high half first, so the output is twice the length
        // of keys and keys needs an even count.
        final char[] decrypted = new char[keys.length << 1];
        final int[] keyArr = cipherKey.clone();
        step = stateB + 45;
        stateA = step % 128;
        for (int chunk = 0; chunk < keys.length; chunk += 2) {
            step = stateB + 109;
            stateA = step % 128;
            // For example, keys[chunk] 0x00410042 yields 0x0041 in slot 0 and 0x0042 in slot 1.
            chunk_c[0] = (char) (keys[chunk] >> 16);
            chunk_c[1] = (char) keys[chunk];
            chunk_c[2] = (char) (keys[chunk + 1] >> 16);
            chunk_c[3] = (char) keys[chunk + 1];
            BitUtils.processBlock(chunk_c, keyArr, false);
            // chunk steps by 2 over ints, so chunk << 1 is the char offset; chunk 2 fills chars 4
            // to 7.
            decrypted[chunk << 1] = chunk_c[0];
            decrypted[(chunk << 1) + 1] = chunk_c[1];
            decrypted[(chunk << 1) + 2] = chunk_c[2];
            decrypted[(chunk << 1) + 3] = chunk_c[3];
        }

        // Only the first length characters are kept, so length can be at most twice keys.length.
        return new String(decrypted, 0, length);
    }
}
