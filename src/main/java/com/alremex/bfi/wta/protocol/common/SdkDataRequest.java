package com.alremex.bfi.wta.protocol.common;

public class SdkDataRequest extends SdkRequest<String> {
}
