package com.ta.android.protocol;

/**
 * Callbacks of the FIDO token SDK, handed in by the app through SdkFidoRequest.
 */
public interface IFidoCallback {
}
