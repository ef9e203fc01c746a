package app.versioning;

import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The ciphers of the CryptoMobile plugin: AES/CBC under a key and IV made once per installation
 * and kept in the app's private preferences, so data encrypted earlier still decrypts. Each cipher
 * is initialised once and reused with doFinal.
 */
public final class CryptographyService {

    private static CryptographyService instance;

    public final Cipher encryptCipher;
    public final Cipher decryptCipher;

    private CryptographyService() throws GeneralSecurityException {
        SharedPreferences prefs = ApplicationService.context.getSharedPreferences("crypto", 0);
        String stored = prefs.getString("key", null);
        byte[] secret;
        if (stored == null) {
            secret = new byte[32];
            new SecureRandom().nextBytes(secret);
            prefs.edit().putString("key", Base64.encodeToString(secret, Base64.NO_WRAP)).commit();
        } else {
            secret = Base64.decode(stored, Base64.NO_WRAP);
        }
        SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(secret, 16), "AES");
        IvParameterSpec iv = new IvParameterSpec(Arrays.copyOfRange(secret, 16, 32));
        encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key, iv);
        decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, key, iv);
    }

    public static synchronized CryptographyService getInstance() {
        if (instance == null) {
            try {
                instance = new CryptographyService();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }
}
