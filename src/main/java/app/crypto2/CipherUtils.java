/*
 * Static helpers around the Java crypto API: secret key generation, random bytes, encryption and
 * decryption, HMAC and hex formatting. Each crypto method first creates a Reporter through
 * TraceFactory, tagged with its own Operation value. It then asks the API for the algorithm from a
 * provider whose name comes from decodeString. A missing provider or padding is recorded on the
 * reporter and rethrown unchecked as CryptoRuntimeException. Algorithm and key errors leave the
 * method as the checked exceptions it declares.
 */
package app.crypto2;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.cipher.BitUtils;
import app.trace.TraceFactory;

public final class CipherUtils {

	/**
	 * Shared generator, created by randomBytes on first use while null; other code can also assign
	 * it.
	 */
	public static SecureRandom secureRandom;

	public static SecretKey generateSecretKey(String algorithm, int size) throws NoSuchAlgorithmException {
		Reporter reporter = TraceFactory.create(ActivationConfig.TACEC.getValue(), Operation.GEN_SECRET_KEY);
		try {
			KeyGenerator keyGenerator = KeyGenerator.getInstance(algorithm, decodeString("").intern());
			keyGenerator.init(size);
			return keyGenerator.generateKey();
		} catch (NoSuchProviderException e) {
			reporter.append2(e.getMessage());
			reporter.dispatch();
			throw new CryptoRuntimeException(decodeString("").intern(), e);
		}
	}

	/**
	 * Zero gives an empty array; a negative length fails when the array is allocated.
	 */
	public static byte[] randomBytes(int length) {
		if (secureRandom == null) {
			secureRandom = new SecureRandom();
		}
		final byte[] materials = new byte[length];
		secureRandom.nextBytes(materials);
		return materials;
	}

	/**
	 * Unlike encrypt, decrypt lets IllegalBlockSizeException and BadPaddingException out as
	 * declared checked exceptions instead of wrapping them.
	 */
	public static byte[] decrypt(String algorithm, Key key, AlgorithmParameterSpec params, byte[] input)
		throws NoSuchAlgorithmException, InvalidKeyException, IllegalBlockSizeException,
		BadPaddingException, InvalidAlgorithmParameterException {
		Reporter reporter = TraceFactory.create(ActivationConfig.TACEC.getValue(), Operation.DECRYPT);
		byte[] output;
		// the reporter is told whether the decryption succeeded
		try {
			Cipher cipher;
			try {
				cipher = Cipher.getInstance(algorithm, decodeString("").intern());
			} catch (NoSuchPaddingException e) {
				reporter.append2(e.getMessage());
				throw new CryptoRuntimeException(e);
			} catch (NoSuchProviderException e) {
				reporter.append2(e.getMessage());
				throw new CryptoRuntimeException(decodeString("").intern(), e);
			}
			cipher.init(Cipher.DECRYPT_MODE, key, params);
			output = cipher.doFinal(input);
		} catch (Throwable t) {
			reporter.finish(false);
			throw t;
		}
		// Placed after the try so that success is reported only once no step has thrown.
		reporter.finish(true);
		return output;
	}

	/**
	 * The reporter hears only about failures, through dispatch; a successful encryption never
	 * calls it.
	 */
	public static byte[] encrypt(String algorithm, Key key, AlgorithmParameterSpec params, byte[] input)
		throws NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException {

		Reporter reporter = TraceFactory.create(ActivationConfig.TACEC.getValue(), Operation.CIPHER);
		try {
			Cipher cipher = Cipher.getInstance(algorithm, decodeString("").intern());
			cipher.init(Cipher.ENCRYPT_MODE, key, params);
			return cipher.doFinal(input);
		} catch (NoSuchPaddingException e) {
			reporter.append2(e.getMessage());
			reporter.dispatch();
			throw new CryptoRuntimeException(e);
		} catch (NoSuchProviderException e) {
			reporter.append2(e.getMessage());
			reporter.dispatch();
			throw new CryptoRuntimeException(decodeString("").intern(), e);
		} catch (IllegalBlockSizeException e) {
			reporter.append2(e.getMessage());
			reporter.dispatch();
			throw new CryptoRuntimeException(e);
		} catch (BadPaddingException e) {
			reporter.append2(e.getMessage());
			reporter.dispatch();
			throw new CryptoRuntimeException(e);
		}

	}

	public static byte[] hmac(String algorithm, Key key, String content) throws NoSuchAlgorithmException, InvalidKeyException {
		Reporter reporter = TraceFactory.create(ActivationConfig.TACEC.getValue(), Operation.HMAC);
		try {
			Mac mac = Mac.getInstance(algorithm, decodeString("").intern());
			mac.init(key);
			// getBytes uses the platform default charset, so non-ASCII content can give different
			// MACs on machines with different defaults.
			return mac.doFinal(content.getBytes());
		} catch (NoSuchProviderException e) {
			reporter.append2(e.getMessage());
			reporter.dispatch();
			throw new CryptoRuntimeException(decodeString("").intern(), e);
		}
	}

	public static String bytesToHex(final byte[] b) {
		StringBuilder result = new StringBuilder();
		for (byte aB : b) {
			// Each byte is formatted with a format string taken from decodeString; an empty array
			// gives an empty string.
			result.append(String.format(decodeString("").intern(), aB));
		}
		return result.toString();
	}

	public static String decodeString(String s) {
		// The chars are unscrambled with the fixed long key. From index 4 on, each char is XORed
		// with key times (i - 4) and with one of the first four chars. Only the chars after those
		// four are returned.
		char[] chars = BitUtils.unscramble(5846360033233879453L, s.toCharArray());
		for (int i = 4; i < chars.length; ++i) chars[i] = (char) (5846360033233879453L * (i - 4) ^ chars[i % 4] ^ chars[i]);
		return new String(chars, 4, chars.length - 4);
	}
}
