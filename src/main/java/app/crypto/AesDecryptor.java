/*
 * Decrypts a byte array with a cipher keyed by the first 16 bytes of the superclass's wrapped key.
 * The IV comes from the two ends of the input, and the ciphertext from between them. The
 * constructor passes the wrapped key and two names from ConfigHolder to the superclass. decrypt
 * builds the cipher on first use, splits the input, and dispatches the outcome through one
 * Reporter per call.
 */
package app.crypto;

import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.trace.TraceFactory;
import fpl.crypto.key.WrappedKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesDecryptor extends WrappedKey {
    public AesDecryptor(byte[] wrappedKey) {
        super(wrappedKey, ConfigHolder.transformName(), ConfigHolder.cipherName());
    }

    public final byte[] decrypt(byte[] input) throws IOException {
        Reporter reporter = TraceFactory.create(ActivationConfig.TACEC.getValue(), Operation.DECIPHER);
        boolean success;
        byte[] result;
        try {
            success = false;
            // The cipher is created only once and kept in the inherited field for later calls.
            if (this.cipher == null) {
                try {
                    this.cipher = Cipher.getInstance(this.keyAlias, this.transformation);
                } catch (NoSuchAlgorithmException | NoSuchPaddingException | NoSuchProviderException e) {
                }
            }
            // wrappedKey must hold at least 16 bytes, and only those first 16 form the key.
            byte[] keyBytes = new byte[16];
            for (int i = 0; i < 16; i++) {
                keyBytes[i] = this.wrappedKey[i];
            }
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, this.keyAlias);
            // the IV is the first and the last half-block; the ciphertext lies between them
            int blockSize = this.cipher.getBlockSize();
            ByteArrayOutputStream ivStream = new ByteArrayOutputStream(blockSize);
            // With a 16-byte block and a 48-byte input, the IV is bytes 0–7 followed by bytes
            // 40–47. An input shorter than one block makes these writes throw, and the outer
            // handler then reports and rethrows.
            ivStream.write(input, 0, blockSize / 2);
            ivStream.write(input, input.length - blockSize / 2, blockSize / 2);
            byte[] ivBytes = ivStream.toByteArray();
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            result = null;
            try {
                int bodyBlockSize = this.cipher.getBlockSize();
                ByteArrayOutputStream bodyStream = new ByteArrayOutputStream(input.length - bodyBlockSize);
                // For the same 48-byte input, the body is the 32 bytes at positions 8–39.
                bodyStream.write(input, bodyBlockSize / 2, input.length - bodyBlockSize);
                result = bodyStream.toByteArray();
                // Mode 2 is Cipher.DECRYPT_MODE. If init or doFinal throws, result keeps the
                // copied body and success stays false.
                this.cipher.init(2, keySpec, ivSpec);
                result = this.cipher.doFinal(result);
                success = true;
            } catch (Exception e) {
                reporter.append2(e.getMessage());
            }
        } catch (Throwable e) {
            reporter.dispatch(false);
            throw e;
        }
        reporter.dispatch(success);
        return result;
    }
}
