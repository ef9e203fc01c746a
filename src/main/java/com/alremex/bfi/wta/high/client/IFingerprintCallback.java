package com.alremex.bfi.wta.high.client;

import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;

/**
 * Events of a fingerprint authentication, handed in by the app.
 */
public interface IFingerprintCallback {
    void onAuthenticationError(SdkCommonResponse response);

    void onAuthenticationFailed(SdkCommonResponse response);

    void onAuthenticationFinish(SdkCommonResponse response);

    void onAuthenticationStart();

    void onAuthenticationSucceeded(SdkCommonResponse response);
}
