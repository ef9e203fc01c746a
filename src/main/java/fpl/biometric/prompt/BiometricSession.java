package fpl.biometric.prompt;

import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;

/**
 * <p>
 * A running biometric authentication session.
 * </p>
 */
public interface BiometricSession {

    /**
     * Supply a request to this session.
     *
     * @param enrollmentId key identifier
     * @return session response
     */
    SdkCommonResponse request(final String enrollmentId);

    /**
     * Release this session.
     */
    void release();
}
