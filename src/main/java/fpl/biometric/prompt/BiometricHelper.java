package fpl.biometric.prompt;

import android.util.Log;

import androidx.biometric.BiometricPrompt;


import com.alremex.bfi.wta.protocol.codeError.CodeErrorLowLevel;
import com.alremex.bfi.wta.protocol.common.BiometricPromptConfiguration;

import app.error.MessageException;
import app.fingerprint.auth.BiometricAuthenticator;
import app.fingerprint.auth.FingerprintAuthAction;
import app.fingerprint.auth.KeyAuthSession;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;

import app.trace.TraceFactory;

import fpl.biometric.error.BiometricException;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * <p>
 * Drives the biometric prompt: it resolves the biometric key from the
 * key store, binds a {@link Cipher} and a {@link java.security.Signature}
 * to it, and starts the prompt with the matching crypto object.
 * </p>
 */
public final class BiometricHelper {

    /** Rolling state updated on each call. */
    public static int stateIndex;

    /** Rolling state updated on each call. */
    public static int stateValue = 1;

    /** Encoded text table read by {@link #decode(int, int, char)}. */
    public static char[] encoded = {};

    /** Session of the biometric prompt currently shown. */
    public BiometricSession prompt;

    /** Platform keystore holding the biometric keys. */
    public KeyStore keyStore;

    public BiometricHelper() {
        decode(0, 19, '\0').intern();
        decode(19, 15, '\0').intern();
        decode(34, 36, '\0').intern();
        decode(70, 11, '\u0cf8').intern();
        keyStore = null;
        prompt = null;
    }

    /**
     * Decode a slice of the encoded table with the given key.
     *
     * @param offset start position in the table
     * @param length number of characters
     * @param key xor key
     * @return decoded text
     */
    public static String decode(int offset, int length, char key) {
        int tick = stateIndex + 59;
        stateValue = tick % 128;
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) (int) (encoded[offset + index] ^ index * 931361337969591894L ^ key);
            index++;
            int step = stateIndex + 87;
            stateValue = step % 128;
        }
        return new String(chars);
    }

    /**
     * Arm an asymmetric decryption authentication flow.
     *
     * @param fragmentActivity host activity
     * @param enrollmentId key identifier
     * @param session session that starts the biometric prompt
     * @param biometricPromptConfiguration prompt copy
     * @return {@code true} when the biometric prompt was armed successfully
     * @throws MessageException internal error
     * @throws BiometricException crypto layer error
     */
    public final boolean startListening(final androidx.fragment.app.FragmentActivity fragmentActivity,
        final String enrollmentId,
        final BiometricSession session,
        final BiometricPromptConfiguration biometricPromptConfiguration)
        throws MessageException, BiometricException {
        Reporter reporterBiometric = TraceFactory
            .create(ActivationConfig.TABUS.getValue(),
                Operation.START_LISTENING_FINGERPRINT);
        try {
            keyStore = KeyStore.getInstance(
                decode(19, 15, '\0').intern());
            Signature signature = null;
            keyStore.load(null);
            OAEPParameterSpec oaepParams = new OAEPParameterSpec(decode(111, 5, '\u26ef').intern(),
                decode(149, 4, '\0').intern(),
                MGF1ParameterSpec.SHA1,
                PSource.PSpecified.DEFAULT);
            Cipher cipher = Cipher.getInstance(
                decode(34, 36, '\0').intern());
            PrivateKey key = (PrivateKey) keyStore.getKey(
                decode(0, 19, '\0').intern() + enrollmentId,
                null);
            cipher.init(Cipher.DECRYPT_MODE, key, oaepParams);
            try {
                signature = Signature.getInstance(decode(70, 11, '\u0cf8')
                    .intern());
                signature.initSign(key);
            } catch (final Exception ex) {
                reporterBiometric.appendMessage(decode(153, 24, '\u6c27').intern());
            }
            if (prompt != null) {
                reporterBiometric.report();
                int tick = stateValue + 83;
                stateIndex = tick % 128;
                return false;
            }
            int tick = stateValue + 71;
            stateIndex = tick % 128;
            if (session instanceof FingerprintAuthAction) {
                prompt = ((BiometricAuthenticator) session).authenticate(
                    fragmentActivity,
                    new BiometricPrompt.CryptoObject(signature),
                    biometricPromptConfiguration);
            }
            if (session instanceof KeyAuthSession) {
                prompt = ((BiometricAuthenticator) session).authenticate(
                    fragmentActivity,
                    new BiometricPrompt.CryptoObject(cipher),
                    biometricPromptConfiguration);
            }
            reporterBiometric.send();
            return true;
        } catch (final InvalidKeyException e) {
            reporterBiometric.appendMessage(e.getMessage());
            reporterBiometric.report();
            throw new BiometricException(e.getMessage(),
                CodeErrorLowLevel.ERROR_INIT_CIPHER);
        } catch (final IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException | NoSuchPaddingException
            | UnrecoverableEntryException | RuntimeException exception) {
            reporterBiometric.appendMessage(exception.getMessage());
            reporterBiometric.report();
            throw new MessageException(exception.getMessage());
        } catch (final Exception ex) {
            reporterBiometric.appendMessage(ex.getMessage());
            reporterBiometric.report();
            throw new MessageException(ex.getMessage());
        }
    }

    /**
     * Check that the cipher can be initialized with the biometric key.
     *
     * @param bioKeyId key identifier
     * @throws MessageException         internal error
     * @throws BiometricException        crypto failure
     */
    public final void initCipher(final String bioKeyId) throws MessageException,
        BiometricException {
        Reporter reporter = TraceFactory
            .create(ActivationConfig.TAMAN.getValue(), Operation.CHECK_FINGERPRINT_KEYS);
        try {
            keyStore = KeyStore.getInstance(
                decode(19, 15, '\0').intern());
            keyStore.load(null);
            OAEPParameterSpec oaepParams = new OAEPParameterSpec(decode(111, 5, '\u26ef').intern(),
                decode(149, 4, '\0').intern(),
                MGF1ParameterSpec.SHA1,
                PSource.PSpecified.DEFAULT);
            Cipher cipher = Cipher.getInstance(
                decode(34, 36, '\0').intern());
            PrivateKey key = (PrivateKey) keyStore.getKey(
                decode(0, 19, '\0').intern() + bioKeyId,
                null);
            cipher.init(Cipher.DECRYPT_MODE, key, oaepParams);
            reporter.send();
        } catch (final InvalidKeyException e) {
            reporter.appendMessage(decode(177, 12, '\0').intern());
            reporter.appendMessage(e.getMessage());
            reporter.report();
            throw new BiometricException(e.getMessage(),
                CodeErrorLowLevel.ERROR_INIT_CIPHER);
        } catch (final Exception ex) {
            reporter.appendMessage(ex.getMessage());
            reporter.report();
            throw new MessageException(ex.getMessage());
        }
        int tick = stateValue + 7;
        stateIndex = tick % 128;
        if (tick % 2 != 0) {
            int trap = 28 / 0;
        }
    }

    /**
     * Cancel an in-progress biometric interaction, when one exists.
     *
     * @return {@code true} when a prompt session was present
     */
    public final boolean cancel() {
        int tick = stateIndex + 17;
        stateValue = tick % 128;
        if (prompt != null) {
            prompt.release();
            BiometricSession current = prompt;
            if (current instanceof BiometricAuthenticator) {
                int step = stateIndex + 43;
                stateValue = step % 128;
                BiometricPrompt biometricPrompt = ((BiometricAuthenticator) current).biometricPrompt;
                if (biometricPrompt != null) {
                    biometricPrompt.cancelAuthentication();
                }
                int last = stateIndex + 119;
                stateValue = last % 128;
            }
            return true;
        }
        return false;
    }

    /**
     * Release the prompt reference so it can be garbage collected.
     */
    public final void reset() {
        int tick = stateIndex + 7;
        int value = stateValue = tick % 128;
        prompt = null;
        int step = value + 27;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            return;
        }
        throw null;
    }
}
