package com.alremex.bfi.sea.protocol.common;

/**
 * Marker of the clear payloads that the white box turns into SEATrustedData.
 */
public interface PlainData {
}
