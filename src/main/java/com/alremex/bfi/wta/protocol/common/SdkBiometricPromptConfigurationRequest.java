package com.alremex.bfi.wta.protocol.common;

public class SdkBiometricPromptConfigurationRequest extends SdkRequest<BiometricPromptConfiguration> {
}
