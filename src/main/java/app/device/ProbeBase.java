/*
 * Shared helpers for every probe: hashing bytes with CryptoHelper into a hex or Base64 string,
 * reading an asset or a file fully into memory, and decoding fixed strings from table by XOR.
 * Hashing problems such as null input are reported through a Reporter and answered with a decoded
 * default instead of an exception, while the read helpers pass IOException to the caller. The
 * static pair cursor and bookmarkIndex steps on each call and its parity picks the branch, and
 * CryptoHelper's own counter pair is stepped the same way.
 */
package app.device;

import android.content.Context;

import app.crypto3.CryptoHelper;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.trace.TraceFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base class for probes providing common helpers.
 */
public abstract class ProbeBase {
    /**
     * Starts at 1 while bookmarkIndex starts at 0. Each update is a sum taken modulo 128, so both
     * stay in 0..127.
     */
    public static int cursor = 1;

    public static int bookmarkIndex;

    /** Lookup values used by {@link #decodeString(int, int, char)}. */
    public static char[] table = {};

    /**
     * Hashes the data and returns the digest as a hex string.
     */
    public static String reportHash(byte[] hash) {
        int a = bookmarkIndex + 41;
        cursor = a % 128;
        Reporter deRecord;
        String s;
        missing:
        {
            // Both arms decode a default into s and jump to the null-input report when hash is
            // null; they differ only in which decoded run they use.
            if ((a % 2 == 0 ? 11 : 86) != 86) {
                deRecord = new Reporter(ActivationConfig.SDK.getValue(), Operation.HASH, false);
                s = decodeString(1, 2, '\ub3f4').intern();
                if (hash == null) {
                    break missing;
                }
            } else {
                deRecord = new Reporter(ActivationConfig.SDK.getValue(), Operation.HASH, false);
                s = decodeString(0, 5, '\ub3f4').intern();
                if ((hash == null ? 51 : 53) == 51) {
                    break missing;
                }
            }
            CryptoHelper.decodeString(0, 9, '\0').intern();
            CryptoHelper.decodeString(9, 20, '\uc7a7').intern();
            CryptoHelper.decodeString(29, 6, '\u6e20').intern();
            CryptoHelper.decodeString(35, 4, '\0').intern();
            CryptoHelper.decodeString(39, 8, '\u1a56').intern();
            // Digest of the raw input; a null digest takes the report path below.
            byte[] digest = CryptoHelper.hashBytesDefault(hash);
            int b = CryptoHelper.counter + 15;
            CryptoHelper.phase = b % 128;
            Reporter formatRecord = TraceFactory.create(ActivationConfig.TACEC.getValue(), Operation.FORMAT_HASH);
            // s is cleared here, so a null digest returns null rather than the decoded default.
            s = null;
            if ((digest == null ? 1 : 0) != 1) {
                // Converting digest bytes to a hex representation
                StringBuilder hash2 = new StringBuilder(digest.length * 2);
                int digestLength = digest.length;
                int c = CryptoHelper.counter + 85;
                CryptoHelper.phase = c % 128;
                int i = 0;
                while ((i < digestLength ? 43 : 94) != 94) {
                    int d = CryptoHelper.phase + 111;
                    CryptoHelper.counter = d % 128;
                    if (d % 2 == 0) {
                        byte b1 = digest[i];
                        String format = CryptoHelper.decodeString(16, 5, '\ue389').intern();
                        Object[] formatArgs = new Object[1];
                        formatArgs[1] = b1 & 0x1037;
                        hash2.append(String.format(format, formatArgs));
                        i += 42;
                    } else {
                        byte b2 = digest[i];
                        // Masking with 0xff turns the signed byte into 0..255, e.g. -1 becomes
                        // 255, before the decoded format pattern is applied.
                        hash2.append(String.format(CryptoHelper.decodeString(58, 4, '\ue389').intern(), Integer.valueOf(b2 & 0xff)));
                        i++;
                    }
                    int e = CryptoHelper.counter + 33;
                    CryptoHelper.phase = e % 128;
                }
                return hash2.toString();
            }
            formatRecord.append2(CryptoHelper.decodeString(47, 11, '\u69eb').intern());
            formatRecord.report();
            int f = CryptoHelper.phase + 113;
            CryptoHelper.counter = f % 128;
            return s;
        }
        // Reached only for a null hash. The parity picks which decoded message is reported, and
        // the decoded default is returned.
        int b = bookmarkIndex + 117;
        cursor = b % 128;
        deRecord.append2((b % 2 == 0 ? decodeString(2, 28, '\ubdb5') : decodeString(5, 11, '\ubdb5')).intern());
        deRecord.report();
        return s;
    }

    /**
     * Hashes the data and returns the hash encoded as Base64.
     *
     * @param bytes data to hash
     * @return Base64 encoded digest, or a fallback value when {@code bytes} is null
     */
    public static String hashBase64(final byte[] bytes) {
        int a = cursor + 7;
        bookmarkIndex = a % 128;

        Reporter deRecord = new Reporter(ActivationConfig.SDK.getValue(),
                Operation.HASH_B64, false);
        // The default returned when bytes is null.
        String encoded = decodeString(0, 5, '\ub3f4').intern();

        // A null input is reported and the default kept; nothing is hashed.
        if ((bytes == null ? 1 : 0) != 0) {
            a = cursor + 79;
            bookmarkIndex = a % 128;
            deRecord.append2(decodeString(5, 11, '\ubdb5').intern());
            deRecord.report();
        } else {
            CryptoHelper.decodeString(0, 9, '\0').intern();
            CryptoHelper.decodeString(9, 20, '\uc7a7').intern();
            CryptoHelper.decodeString(29, 6, '\u6e20').intern();
            CryptoHelper.decodeString(35, 4, '\0').intern();
            CryptoHelper.decodeString(39, 8, '\u1a56').intern();
            // Hashes first, then encodes the digest in Base64 with flag 0.
            byte[] hash = CryptoHelper.hashBytesDefault(bytes);

            CryptoHelper.decodeString(0, 9, '\0').intern();
            CryptoHelper.decodeString(9, 20, '\uc7a7').intern();
            CryptoHelper.decodeString(29, 6, '\u6e20').intern();
            CryptoHelper.decodeString(35, 4, '\0').intern();
            CryptoHelper.decodeString(39, 8, '\u1a56').intern();
            encoded = CryptoHelper.encodeBase64(hash, 0);

            a = cursor + 43;
            bookmarkIndex = a % 128;
        }

        return encoded;
    }

    public static byte[] readAsset(Context context, String name) throws IOException {
        int a = cursor + 1;
        bookmarkIndex = a % 128;
        byte[] result;
        // try-with-resources closes the asset stream whether reading succeeds or throws, and the
        // IOException is passed on unchanged.
        try (InputStream fis = context.getAssets().open(name)) {
            result = ProbeBase.readStream(fis);
        } catch (IOException e) {
            throw e;
        }
        a = bookmarkIndex + 61;
        cursor = a % 128;
        return result;
    }

    /**
     * Reads until the end of the stream in chunks of up to 1024 bytes, e.g. a 2500-byte stream
     * arrives as 1024, 1024 and 452 bytes before read returns -1. The caller keeps the stream and
     * closes it.
     */
    public static byte[] readStream(final InputStream stream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        while (true) {
            int nRead = stream.read(data);
            if ((nRead != -1 ? 64 : 12) == 64) {
                int a = bookmarkIndex + 21;
                cursor = a % 128;
                buffer.write(data, 0, nRead);
                continue;
            }
            // Closing a ByteArrayOutputStream has no effect, so taking the bytes first loses
            // nothing.
            byte[] result = buffer.toByteArray();
            buffer.close();
            int a = cursor + 89;
            bookmarkIndex = a % 128;
            if ((a % 2 != 0 ? 13 : 80) != 13) {
                return result;
            }
            throw null;
        }
    }

    /**
     * Decrypts a character sequence using an XOR of the provided parameters.
     *
     * @param offset start index
     * @param length length of the sequence to decode
     * @param counter key combined with each character
     * @return decoded string
     */
    public static String decodeString(int offset, int length, char counter) {
        // Each char is table[offset + index] XOR index times a fixed long XOR counter, truncated
        // to 16 bits. At index 0 this is table[offset] XOR counter.
        int a = bookmarkIndex + 65;
        cursor = a % 128;
        char[] result = new char[length];
        for (int index = 0; (index < length ? 26 : 96) == 26; index++) {
            // cursor does not change inside this loop, so c, its parity and the chosen branch stay
            // the same for every char.
            int c = cursor + 47;
            bookmarkIndex = c % 128;
            if ((c % 2 != 0 ? 1 : 0) != 0) {
                long value = table[offset % index];
                result[index] = (char) (int) (index / -3166179374865731339L + value + counter);
            } else {
                result[index] = (char) (int) (table[offset + index] ^ index * -3166179374865731339L ^ counter);
            }
        }

        String decodedString = new String(result);
        int d = cursor + 27;
        bookmarkIndex = d % 128;
        return decodedString;
    }

    /**
     * FileNotFoundException, a subclass of IOException, reaches the caller as is; RootProbe relies
     * on this to try a second path.
     */
    public static byte[] readFile(String path) throws IOException {
        byte[] result;
        try (InputStream fis = new FileInputStream(path)) {
            result = ProbeBase.readStream(fis);
        } catch (IOException e) {
            throw e;
        }
        int a = bookmarkIndex + 39;
        cursor = a % 128;
        return result;
    }
}
