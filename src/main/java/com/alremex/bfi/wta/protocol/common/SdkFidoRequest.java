package com.alremex.bfi.wta.protocol.common;

/**
 * Carries the FIDO callbacks (IFidoCallback or IFidoBiometryCallback).
 */
public class SdkFidoRequest extends SdkRequest<Object> {
}
