/*
 * Groups the trusted-data operations: hashing data to drive a file operation, encrypting
 * session-key JSON, computing a transaction HMAC, encrypting and decrypting PIN data, decrypting a
 * challenge key and encrypting enrolment data. Each method opens a Reporter from TraceFactory
 * tagged with its Operation, passes exception messages to appendError, and then calls report or
 * dispatch(false) before throwing. NoSuchAlgorithmException and similar checked errors are wrapped
 * in CryptoRuntimeException. Algorithm, provider and MAC names all come from ConfigHolder, and
 * binary results are stored or returned as Base64 with flag 2 (NO_WRAP, no line breaks).
 */
package app.crypto;

import android.util.Base64;

import com.alremex.bfi.sea.protocol.common.SEAChallengeKeyData;
import com.alremex.bfi.sea.protocol.common.SEASessionKeyData;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto2.CipherUtils;
import app.crypto2.CryptoCheckedException;
import app.crypto2.CryptoRuntimeException;
import app.errors.FormatException;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.storage.TableDecoder;
import app.trace.TraceFactory;

public final class TrustedDataCipher {
    public static int lastStep = 0;
    public static int stepCounter = 1;
    /**
     * Decides which digest lookup encryptTrustedData uses, so it must be non-null before that
     * method runs.
     */
    public ConfigHolder platformInfo;
    public static char[] lookupTable = {};
    /**
     * Performs the file step in encryptTrustedData and is given a 16-byte hash of the data.
     */
    public TableDecoder fileEncryptor = new TableDecoder();

    public final void encryptTrustedData(SEATrustedData data, File file) throws FileNotFoundException {
        Reporter reporter = TraceFactory.create(ActivationConfig.TACEC.getValue(), Operation.TRUST_AUTHENT_DATA);
        try {
            // The bytes use the platform default charset; they are fetched again below for
            // hashing.
            int length = data.getData().getBytes().length;
            int step = ConfigHolder.seqHigh + 117;
            int current = ConfigHolder.seqLow = step % 128;
            int parity = step % 2;
            int nextStep = current + 23;
            ConfigHolder.seqHigh = nextStep % 128;
            if (nextStep % 2 != 0) {
                throw null;
            }
            // Only the first 16 bytes of the digest are kept, so the chosen digest must produce at
            // least 16 bytes or the copy below throws.
            byte[] hash = new byte[16];
            MessageDigest messageDigest;
            try {
                // Only non-Android platforms request the digest from a specific provider
                if (platformInfo.getSource() != ProtocolPlatform.Android) {
                    messageDigest = MessageDigest.getInstance(ConfigHolder.digestName(), ConfigHolder.providerName());
                } else {
                    int androidStep = stepCounter + 17;
                    lastStep = androidStep % 128;
                    int androidParity = androidStep % 2;
                    messageDigest = MessageDigest.getInstance(ConfigHolder.digestName());
                    int afterStep = stepCounter + 87;
                    lastStep = afterStep % 128;
                    int afterParity = afterStep % 2;
                }
            } catch (NoSuchAlgorithmException e) {
                // The message goes to the reporter, and the outer catch then dispatches the
                // failure, so no separate report call is made here.
                reporter.appendError(e.getMessage());
                throw new CryptoRuntimeException(e);
            } catch (NoSuchProviderException e) {
                reporter.appendError(e.getMessage());
                throw new CryptoRuntimeException(e);
            }
            byte[] input = new byte[length];
            System.arraycopy(data.getData().getBytes(), 0, input, 0, length);
            System.arraycopy(messageDigest.digest(input), 0, hash, 0, 16);
            try {
                // The 16-byte hash and the file go to fileEncryptor; its Base64 output replaces
                // the data, so the caller's object is changed in place.
                data.setData(Base64.encodeToString(fileEncryptor.decodeFile(hash, file), 2));
            } catch (FormatException e) {
                reporter.appendError(e.getMessage());
                throw new CryptoRuntimeException(e);
            }
        } catch (Throwable e) {
            // Any failure, including those wrapped above, dispatches false and leaves through
            // sneakyThrow, which lets checked exceptions escape without being declared.
            reporter.dispatch(false);
            throw sneakyThrow(e);
        }
        // Success is dispatched only when every step above completed.
        reporter.dispatch(true);
    }

    public TrustedDataCipher(ConfigHolder platformInfo) {
        this.platformInfo = platformInfo;
    }

    /**
     * Serializes session-key data to JSON, encrypts it with key and returns the ciphertext as
     * Base64. Data with no Base64 parameter is reported and rejected with a checked exception
     * before any encryption.
     */
    public static String encodeSessionKey(
            SEASessionKeyData sessionKeyData, Key key
    ) throws CryptoCheckedException, InvalidKeyException {
        int step = stepCounter + 125;
        lastStep = step % 128;
        int parity = step % 2;
        Reporter reporter = TraceFactory.create(ActivationConfig.TACEC.getValue(), Operation.TRUST_SESSION_KEY);
        if (sessionKeyData.getParamInB64() == null) {
            reporter.appendError(decodeString(null, null, 127, "").intern());
            reporter.report();
            throw new CryptoCheckedException(decodeString(null, null, 127, "").intern());
        }
        String encoded;
        try {
            com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
            builder.registerTypeAdapter(SEASessionKeyData.class, new SessionKeyAdapter());
            // The JSON shape comes from SessionKeyAdapter, and its bytes use the default charset,
            // so a different charset would change the ciphertext.
            String json = builder.create().toJson(sessionKeyData);
            // Here the first argument to CipherUtils.encrypt is ConfigHolder.secondaryKey() rather
            // than transformName(), and the null third argument means no IV is supplied.
            encoded = Base64.encodeToString(
                    CipherUtils.encrypt(
                            ConfigHolder.secondaryKey(),
                            key,
                            null,
                            json.getBytes()
                    ),
                    2
            );
        } catch (NoSuchAlgorithmException e) {
            reporter.appendError(e.getMessage());
            reporter.report();
            throw new CryptoRuntimeException(e);
        } catch (InvalidAlgorithmParameterException e2) {
            reporter.appendError(e2.getMessage());
            reporter.report();
            throw new CryptoRuntimeException(e2);
        }
        int nextStep = lastStep + 45;
        stepCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            return encoded;
        }
        int failure = 70 / 0;
        return encoded;
    }

    /**
     * Computes an HMAC of str under secretKey with the MAC named by ConfigHolder.macName() and
     * returns it as Base64; no cipher is applied, only the MAC. A null str is reported and
     * rejected with a checked exception.
     */
    public static String encryptTransaction(
            String str, SecretKey secretKey
    ) throws CryptoCheckedException, InvalidKeyException {
        int step = stepCounter + 33;
        lastStep = step % 128;
        int parity = step % 2;
        Reporter reporter = TraceFactory.create(ActivationConfig.TACEC.getValue(), Operation.TRUST_TRANSACTION_DATA);
        if (str == null) {
            reporter.appendError(decodeString(null, null, 127, "").intern());
            reporter.report();
            throw new CryptoCheckedException(decodeString(null, null, 127, "").intern());
        }
        String encodeToString;
        try {
            encodeToString = Base64.encodeToString(
                    CipherUtils.hmac(ConfigHolder.macName(), secretKey, str),
                    2
            );
        } catch (NoSuchAlgorithmException e) {
            reporter.appendError(e.getMessage());
            reporter.report();
            throw new CryptoRuntimeException(e);
        }
        int nextStep = stepCounter + 73;
        lastStep = nextStep % 128;
        if (nextStep % 2 == 0) {
            return encodeToString;
        }
        throw null;
    }

    /**
     * Encrypts the object's data with key and the Base64-decoded IV, then replaces the data with
     * the Base64 ciphertext; decryptPinData reverses this given the same key and IV string.
     */
    public static void encryptPinData(
            SEATrustedData trustedData, Key key, String iv
    ) throws CryptoCheckedException, InvalidKeyException {
        Reporter reporter = TraceFactory.create(ActivationConfig.TACEC.getValue(), Operation.TRUST_PIN_DATA);
        // This is decoded outside the try, so a malformed IV string makes Base64.decode throw
        // IllegalArgumentException with no reporter entry.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(Base64.decode(iv, 2));
        try {
            trustedData.setData(Base64.encodeToString(
                    CipherUtils.encrypt(
                            ConfigHolder.transformName(),
                            key,
                            ivParameterSpec,
                            trustedData.getData().getBytes()
                    ),
                    2
            ));
        } catch (NoSuchAlgorithmException e) {
            reporter.appendError(e.getMessage());
            reporter.report();
            throw new CryptoRuntimeException(e);
        } catch (InvalidAlgorithmParameterException e2) {
            reporter.appendError(e2.getMessage());
            reporter.report();
            throw new CryptoRuntimeException(e2);
        }
        int step = stepCounter + 3;
        lastStep = step % 128;
        int parity = step % 2;
    }

    /**
     * Reverses encryptPinData: Base64-decodes the stored data, decrypts it with secretKey and the
     * IV decoded from str, and returns the plaintext as a default-charset String, leaving the
     * object unchanged.
     */
    public static String decryptPinData(
            SEATrustedData trustedData, SecretKey secretKey, String str
    ) throws BadPaddingException, InvalidKeyException, IllegalBlockSizeException {
        Reporter reporter = TraceFactory.create(ActivationConfig.TACEC.getValue(), Operation.UNTRUST_PIN_DATA);
        String plainText;
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(Base64.decode(str, 2));
            try {
                byte[] decrypted = CipherUtils.decrypt(
                        ConfigHolder.transformName(),
                        secretKey,
                        ivParameterSpec,
                        Base64.decode(trustedData.getData().getBytes(), 2)
                );
                plainText = new String(decrypted);
            } catch (NoSuchAlgorithmException e) {
                reporter.appendError(e.getMessage());
                throw new CryptoRuntimeException(e);
            } catch (InvalidAlgorithmParameterException e2) {
                reporter.appendError(e2.getMessage());
                throw new CryptoRuntimeException(e2);
            }
        } catch (Throwable e) {
            // Dispatches the failure and rethrows the same exception, so the declared BadPadding,
            // InvalidKey and IllegalBlockSize exceptions pass through unwrapped.
            reporter.dispatch(false);
            throw e;
        }
        int step = lastStep + 87;
        int current = stepCounter = step % 128;
        int parity = step % 2;
        int nextStep = current + 73;
        lastStep = nextStep % 128;
        if (nextStep % 2 == 0) {
            reporter.dispatch(true);
        } else {
            reporter.dispatch(false);
        }
        return plainText;
    }

    /**
     * Builds a string by reading str2's bytes from last to first, using each byte plus i as an
     * index into lookupTable and subtracting 248 from the entry. Bytes are signed, so with i = 127
     * a byte of -1 reads entry 126 and a byte of 5 reads entry 132.
     */
    public static String decodeString(String text, int[] codes, int i, String str2) {
        try {
            byte[] bytes = str2.getBytes("");
            int step = stepCounter + 95;
            int current = lastStep = step % 128;
            int parity = step % 2;
            char[] table = lookupTable;
            int length = bytes.length;
            char[] chars = new char[length];
            int nextStep = current + 35;
            stepCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            // Bytes are read back to front as indexes into the table
            for (int index = 0; index < length; index++) {
                chars[index] = (char) (table[bytes[length - 1 - index] + i] - 248);
            }
            return new String(chars);
        } catch (UnsupportedEncodingException e) {
            // The checked encoding error is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    /**
     * Decrypts the Base64 challenge key with key and writes the plaintext key bytes,
     * Base64-encoded, back into the same field, so after success the object holds the clear key
     * rather than the ciphertext.
     */
    public static void decryptChallengeKey(
            SEAChallengeKeyData challengeKeyData, SecretKey key
    ) throws CryptoCheckedException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        Reporter reporter = TraceFactory.create(ActivationConfig.TACEC.getValue(), Operation.UNTRUST_USER_KEYS);
        try {
            if (challengeKeyData.getChallengeKeyInb64() == null) {
                reporter.appendError(decodeString(null, null, 127, "").intern());
                throw new CryptoCheckedException(decodeString(null, null, 127, "").intern());
            }
            // The IV is optional: when there is no Base64 parameter, a null spec is passed to
            // CipherUtils.decrypt.
            IvParameterSpec ivParameterSpec = challengeKeyData.getParamInb64() != null
                    ? new IvParameterSpec(Base64.decode(challengeKeyData.getParamInb64(), 2))
                    : null;
            try {
                // SecretKeySpec, tagged with ConfigHolder.hashName(), only carries the decrypted
                // bytes, and getEncoded hands them back for encoding. An empty decryption result
                // makes SecretKeySpec throw IllegalArgumentException.
                challengeKeyData.setChallengeKeyInb64(
                        Base64.encodeToString(
                                new SecretKeySpec(
                                        CipherUtils.decrypt(
                                                ConfigHolder.transformName(),
                                                key,
                                                ivParameterSpec,
                                                Base64.decode(challengeKeyData.getChallengeKeyInb64(), 2)
                                        ),
                                        ConfigHolder.hashName()
                                ).getEncoded(),
                                2
                        )
                );
            } catch (NoSuchAlgorithmException e) {
                reporter.appendError(e.getMessage());
                throw new CryptoRuntimeException(e);
            }
        } catch (Throwable e) {
            // Every failure, including the missing-key check, dispatches false before rethrowing.
            reporter.dispatch(false);
            throw e;
        }
        int step = stepCounter + 21;
        lastStep = step % 128;
        int parity = step % 2;
        reporter.dispatch(true);
        int nextStep = lastStep + 39;
        stepCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Follows the same flow as encryptPinData under the enrolment operation: the IV comes from the
     * Base64 str, and the data is replaced by its Base64 ciphertext.
     */
    public static void encryptEnrolmentData(
            SEATrustedData trustedData, Key key, String str
    ) throws CryptoCheckedException, InvalidKeyException {
        Reporter reporter = TraceFactory.create(ActivationConfig.TACEC.getValue(), Operation.TRUSTED_ENROLMENT_DATA);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(Base64.decode(str, 2));
        try {
            trustedData.setData(Base64.encodeToString(
                    CipherUtils.encrypt(
                            ConfigHolder.transformName(),
                            key,
                            ivParameterSpec,
                            trustedData.getData().getBytes()
                    ),
                    2
            ));
        } catch (NoSuchAlgorithmException e) {
            reporter.appendError(e.getMessage());
            reporter.report();
            throw new CryptoRuntimeException(e);
        } catch (InvalidAlgorithmParameterException e2) {
            reporter.appendError(e2.getMessage());
            reporter.report();
            throw new CryptoRuntimeException(e2);
        }
        int step = lastStep + 65;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            return;
        }
        throw null;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
