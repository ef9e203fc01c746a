/*
 * Concrete unregistration action that builds the final responses used by the unregistration flow
 * and handles cancellation. buildDataResponse assembles a one-entry data response whose key is
 * derived from charTable and whose value is the string it is given. buildResponse deletes the
 * stored fingerprint keys for an identifier and resets registration. release cancels the prompt
 * and sends a cancellation result.
 */
package app.fingerprint.auth;

import android.content.Context;

import app.error.MessageException;
import app.errors3.TextCodeError;
import app.net.codec.RequestCollector;
import com.alremex.bfi.wta.high.client.IFingerprintCallback;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataResponse;
import lombok.SneakyThrows;
import sea.client.auth.SeaAuthClient;

import java.util.ArrayList;

public final class FingerprintAuthAction extends AbstractUnregisterAction {
    /**
     * Shared char source. buildDataResponse copies params[1] chars starting at index params[0], so
     * that range must lie inside the table.
     */
    public static char[] charTable = {};

    public FingerprintAuthAction(Context context, IFingerprintCallback callback, SeaAuthClient client, RequestCollector serviceHolder, String reason) {
        super(context, callback, client, serviceHolder, reason);
    }

    @Override
    public final SdkCommonResponse buildResponse(String sdi) {
        SdkCommonResponse response = new SdkCommonResponse();

        try {
            // A null identifier skips deletion and returns ERROR_TECHNICAL. Otherwise key deletion
            // runs before the registration reset, and a failure in either is mapped by the catches
            // below.
            if (sdi == null) {
                response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
                response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            } else {
                ((BiometricAuthenticator) ( this)).activityHost.deleteFingerprintKeys(sdi);
                ((BiometricAuthenticator) this).activityHost.resetRegistration();
                response.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
                response.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
            }
        } catch (MessageException e) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        } catch (TextCodeError e) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            response.setSdkReturnLabel(e.getText());
        }
        return response;
    }

    /**
     * SneakyThrows lets the checked UnsupportedEncodingException from getBytes propagate without
     * being declared.
     */
    @SneakyThrows
    public final SdkCommonResponse buildDataResponse(String sdi) {
        SdkCommonResponse response = new SdkCommonResponse();
        ArrayList<SdkDataResponse> responseList = new ArrayList<>();
        SdkDataResponse dataResponse = new SdkDataResponse();
        // Entries are read in order as start, length, k and m.
        int[] params = {};
        byte[] sequence = "".getBytes("ISO-8859-1");
        int start = params[0];
        int length = params[1];
        int k = params[2];
        int m = params[3];
        char[] key = new char[length];
        System.arraycopy(charTable, start, key, 0, length);
        if (sequence != null) {
            char[] buffer = new char[key.length];
            char previousChar = 0;
            // Each output char is twice the input, plus the matching sequence bit, minus the
            // previous output. For key {3, 5} and sequence {1, 0} this gives 6+1-0 = 7, then 10-7
            // = 3. sequence must be at least as long as key.
            for (int i = 0; i < key.length; i++) {
                if (sequence[i] == 1) {
                    buffer[i] = (char) ((key[i] << 1) + 1 - previousChar);
                } else {
                    buffer[i] = (char) ((key[i] << 1) - previousChar);
                }
                previousChar = buffer[i];
            }
            key = buffer;
        }

        // Rotates key left by m. For "abcde" and m = 2, the first copy puts "ab" at the end and
        // the second puts "cde" first, giving "cdeab". m must not exceed the key length.
        if (m > 0) {
            char[] buffer = new char[key.length];
            System.arraycopy(key, 0, buffer, 0, buffer.length);
            int bufferLength = buffer.length;
            System.arraycopy(buffer, 0, key, bufferLength - m, m);
            System.arraycopy(buffer, m, key, 0, bufferLength - m);
        }

        if (k > 0) {
            for (int i = 0; i < key.length; i++) {
                // Subtracts k (params[2]) from every char; char arithmetic wraps within 16 bits.
                key[i] -= params[2];
            }
        }

        // The list always holds exactly one entry, and the return code is OK.
        dataResponse.setKey(new String(key).intern());
        dataResponse.setValue(sdi);
        responseList.add(dataResponse);
        response.setSdkDataResponseList(responseList);
        response.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
        response.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
        return response;
    }

    @Override
    public final SdkCommonResponse request(String reason) {
        SdkCommonResponse response = new SdkCommonResponse();
        response.setSdkReturnCode(CodeErrorHighLevel.AF_05_FINGERPRINT_AUTHENTICATION_ERROR.getValue());
        response.setSdkReturnLabel(reason);
        return response;
    }

    @Override
    public final void release() {
        SdkCommonResponse response = new SdkCommonResponse();
        releaseCancellationSignal();
        response.setSdkReturnCode(CodeErrorHighLevel.AF_07_AUTHENT_CANCELED.getValue());
        response.setSdkReturnLabel(CodeErrorHighLevel.AF_07_AUTHENT_CANCELED.getTag());
        if (callback != null) {
            callback.onAuthenticationFinish(response);
            // Clearing callback makes this the last result the client receives. Later
            // notifications here, in onAuthenticationSucceeded and in its worker task are skipped
            // by their null checks.
            callback = null;
        }
    }
}
