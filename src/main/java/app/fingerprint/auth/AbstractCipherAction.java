/*
 * Handles a successful biometric prompt by decrypting the stored cipherText with the Cipher that
 * the prompt unlocked, then reports the outcome through the callback. The client gets two calls:
 * first an immediate OK through onAuthenticationSucceeded, then a final response through
 * onAuthenticationFinish. That final response is the key response built from the decrypted
 * password, DECRYPT_FAILED, or ERROR_TECHNICAL when no crypto object came back.
 */
package app.fingerprint.auth;

import android.content.Context;

import androidx.biometric.BiometricPrompt;

import com.alremex.bfi.wta.high.client.IFingerprintCallback;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import sea.client.auth.SeaAuthClient;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public abstract class AbstractCipherAction extends BiometricAuthenticator {
    /**
     * Encrypted bytes given to the constructor; they are decrypted only after the user
     * authenticates, using the Cipher carried by the prompt result.
     */
    public byte[] cipherText;

    public AbstractCipherAction(Context context, IFingerprintCallback callbackToSet,
                                SeaAuthClient seaAuthClient, byte[] content) {
        super(context, callbackToSet, seaAuthClient);
        this.cipherText = content;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult r) {
        // Keys are released before any callback runs, on every path through this method.
        activityHost.releaseFingerprintKeys();

        if (callback != null) {
            SdkCommonResponse response = new SdkCommonResponse();
            response.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
            callback.onAuthenticationSucceeded(response);
        }

        SdkCommonResponse response = new SdkCommonResponse();
        BiometricPrompt.CryptoObject cryptoObject = r.getCryptoObject();
        if (cryptoObject != null) {
            Cipher cipher = cryptoObject.getCipher();
            try {
                // The decrypted bytes become a String in the platform default charset. The cast
                // below needs the runtime object to be a KeyAuthSession, otherwise it throws
                // ClassCastException, which these catches do not handle.
                byte[] bytePassword = cipher.doFinal(cipherText);
                final String password = new String(bytePassword);
                response = ((KeyAuthSession) AbstractCipherAction.this).buildKeyResponse(password);
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                response.setSdkReturnCode(CodeErrorHighLevel.DECRYPT_FAILED.getValue());
                response.setSdkReturnLabel(CodeErrorHighLevel.DECRYPT_FAILED.getTag());
            }
        } else {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        }
        if (callback != null) {
            callback.onAuthenticationFinish(response);
        }
    }
}
