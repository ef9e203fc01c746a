package app.crypto3;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digest, Base64 and key helpers of the SDK, with its string decoder.
 */
public final class CryptoHelper {
    /** Rolling counters of the callers' decoders. */
    public static int counter = 1;
    public static int phase;
    public static int counterA;
    public static int counterB = 1;

    /** Lookup values used for decoding. */
    public static char[] table = {};

    private CryptoHelper() {
    }

    public static String decodeString(int startIndex, int charCount, char number) {
        int a = counter + 51;
        phase = a % 128;
        char[] result = new char[charCount];
        for (int index = 0; index < charCount; index++) {
            result[index] = (char) (int) (table[startIndex + index] ^ index * -5211542474227469717L ^ number);
        }
        return new String(result);
    }

    /** Same decoder, under the name the storage calls. */
    public static String decodeChars(int startIndex, int charCount, char number) {
        return decodeString(startIndex, charCount, number);
    }

    public static byte[] digest(byte[] data) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    /** Digest of the data, or null when the platform has no digest. */
    public static byte[] hashBytesDefault(byte[] data) {
        try {
            return digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String encode(byte[] data) {
        return encodeBase64(data, Base64.NO_WRAP);
    }

    public static String encodeBase64(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static String encodeBase64Default(byte[] data) {
        return encodeBase64(data, Base64.DEFAULT);
    }

    public static byte[] decodeBase64(String data, int flags) {
        return Base64.decode(data, flags);
    }

    public static byte[] decodeBase64Default(String data) {
        return decodeBase64(data, Base64.DEFAULT);
    }

    /** AES decryption of data under a raw key; null when it fails. */
    public static byte[] decryptWithKey(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
