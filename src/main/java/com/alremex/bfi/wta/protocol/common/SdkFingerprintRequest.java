package com.alremex.bfi.wta.protocol.common;

import com.alremex.bfi.wta.high.client.IFingerprintCallback;

public class SdkFingerprintRequest extends SdkRequest<IFingerprintCallback> {
}
