package fpl.crypto.key;

import javax.crypto.Cipher;

/**
 * Abstract base class for wrapped cryptographic keys.
 */
public abstract class WrappedKey {

    /** Raw wrapped key bytes. */
    public byte[] wrappedKey;

    /** Cipher transformation. */
    public String transformation;

    /** Alias of the wrapping key. */
    public String keyAlias;
    public Cipher cipher = null;

    /**
     * Initialize a wrapped key holder.
     *
     * @param wrappedKey wrapped key bytes
     * @param keyAlias wrapping key alias
     * @param transformation cipher transformation
     */
    public WrappedKey(final byte[] wrappedKey, final String keyAlias,
        final String transformation) {
        this.wrappedKey = wrappedKey;
        this.keyAlias = keyAlias;
        this.transformation = transformation;
    }
}
