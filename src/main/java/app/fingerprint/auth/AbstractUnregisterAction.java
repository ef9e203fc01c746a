/*
 * Completes a fingerprint unregistration once the biometric prompt succeeds. It signs the terminal
 * information with the Signature the prompt unlocked, sends the signed revocation request on a
 * background thread, and reports the server's verdict. The caller sees an immediate OK from
 * onAuthenticationSucceeded and, later, onAuthenticationFinish with the final response. The
 * response field is shared: either the background task fills it, or the main path fills it with
 * ERROR_TECHNICAL when no task could be scheduled. The two static helpers turn encoded character
 * strings into message text.
 */
package app.fingerprint.auth;

import android.content.Context;

import androidx.biometric.BiometricPrompt;

import app.crypto2.CipherUtils;
import app.error.ApiException;
import app.error.HighLevelException;
import app.error.MessageException;
import app.errors3.TextCodeError;
import app.net.codec.RequestCollector;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.wta.high.client.IFingerprintCallback;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorGetter;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.TermInfosWrapper;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.UnregisterAFActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.UnregisterAFActionRequest;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.UnregisterAFActionResponse;
import app.cipher.BitUtils;
import sea.client.auth.SeaAuthClient;

import java.io.IOException;
import java.security.Signature;
import java.util.concurrent.Executors;

public abstract class AbstractUnregisterAction extends BiometricAuthenticator {

    /**
     * Written either by the worker thread or by the fallback at the end of
     * onAuthenticationSucceeded, never both in one call, because the fallback runs only when no
     * task was scheduled.
     */
    private SdkCommonResponse response = new SdkCommonResponse();
    /**
     * When null, onAuthenticationSucceeded replaces it with a default text, and that value then
     * stays for later calls.
     */
    private String reason;
    private final CodeErrorGetter codeErrorGetter;
    private final TermInfosWrapper termInfosWrapper;
    private final RequestCollector serviceHolder;

    public AbstractUnregisterAction(Context context, IFingerprintCallback callback,
                                    SeaAuthClient client, RequestCollector serviceHolder,
                                    String reason) {
        super(context, callback, client);
        this.reason = reason;

        codeErrorGetter = new CodeErrorGetter();
        termInfosWrapper = new TermInfosWrapper(client);

        this.serviceHolder = serviceHolder;
    }

    /**
     * Called by the background task with the current identifier, once the server has accepted the
     * revocation.
     */
    public abstract SdkCommonResponse buildResponse(String sdi);

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        activityHost.releaseFingerprintKeys();
        if (callback != null) {
            SdkCommonResponse response = new SdkCommonResponse();
            response.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
            callback.onAuthenticationSucceeded(response);
        }

        // Stays true unless the request task reaches the executor. A missing crypto object, or any
        // exception while building or signing, therefore leads to the ERROR_TECHNICAL response
        // below.
        boolean verificationDone = true;
        if (result.getCryptoObject() != null) {

            String signature = null;
            SEATerminalInformation seaTerminalInformation = null;
            try {
                UnregisterAFActionRequest request = new UnregisterAFActionRequest();
                UnregisterAFActionRequestObject afActionContainer = new UnregisterAFActionRequestObject();
                seaTerminalInformation = termInfosWrapper.getSeaTerminalInformationWithLvl1();
                if (seaTerminalInformation == null)
                    throw new MessageException(decodeString("").intern());

                // The signed bytes are the terminal information's signature string in the default
                // charset. The hex form of the signature goes into the request and later becomes
                // the data response value.
                byte[] STride2 = seaTerminalInformation.toStringForSignature().getBytes();
                Signature signature1 = result.getCryptoObject().getSignature();
                signature1.update(STride2);
                byte[] signatureArray = signature1.sign();
                signature = CipherUtils.bytesToHex(signatureArray);

                if (reason == null) reason = decodeString("").intern();

                afActionContainer.setSeaId(activityHost.getCurrentIdentifier());
                afActionContainer.setSeaTerminalInformation(seaTerminalInformation);
                afActionContainer.setReason(reason);
                afActionContainer.setSignature(signature);
                request.setUnregisterAFAction(afActionContainer);

                // signature is reassigned above, so it is not effectively final; this copy lets
                // the anonymous Runnable capture it.
                final String signatureToBuild = signature;

                // Each call creates a new cached pool for one network task, so the prompt callback
                // returns without waiting for the server.
                Executors.newCachedThreadPool().execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {

                            CommonServerResponse serverResponse;
                            try {
                                UnregisterAFActionResponse doAFActionResponse =
                                        serviceHolder.builder.getApi().revokeFPAction(request).execute().body();
                                if (doAFActionResponse == null) throw new IOException(decodeChars("", 0, '\u92d1', "", "").intern());
                                serverResponse = doAFActionResponse.getResponse();
                            } catch (IOException e) {
                                throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                            }

                            // uniformCode normalises the server code before it is compared with
                            // OK. Any other code becomes an ApiException carrying the server's
                            // code and label.
                            if (!(codeErrorGetter.uniformCode(serverResponse.getReturnCode())).equals(CodeErrorServer.OK.getValue())) {
                                String returnCode = serverResponse.getReturnCode();
                                decodeChars("", -1549384653, '\ued0d', "", "").intern();
                                throw new ApiException(returnCode, serverResponse.getReturnLabel());
                            }

                            // The cast needs the runtime object to be a FingerprintAuthAction. The
                            // client receives the data response holding the signature, and
                            // buildResponse then deletes the local keys for the identifier and
                            // resets registration.
                            response = ((FingerprintAuthAction) AbstractUnregisterAction.this).buildDataResponse(signatureToBuild);
                            buildResponse(activityHost.getCurrentIdentifier());
                        } catch (HighLevelException e) {
                            response.setSdkReturnCode(e.getError().getValue());
                            response.setSdkReturnLabel(e.getError().getTag());
                        } catch (ApiException e) {
                            response.setSdkReturnCode(e.getCode());
                            response.setSdkReturnLabel(e.getDetail());
                        } catch (TextCodeError e) {
                            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
                            response.setSdkReturnLabel(e.getText());
                        }
                        if (callback != null) callback.onAuthenticationFinish(response);
                    }
                });
                // Reached only after execute accepted the task; from here the worker owns the
                // final callback.
                verificationDone = false;
            } catch (Exception ignore) {}
        }

        if (verificationDone) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            if (callback != null) callback.onAuthenticationFinish(response);
        }
    }

    // Decodes an obfuscated string constant, two chars at a time; the first decoded char holds the length.
    public static String decodeString(String data) {
        // The input is read in pairs, so its length must be even. decryptPair transforms each pair
        // in place with a fixed four-char key.
        char[] chars = data.toCharArray();
        char[] decoded = new char[chars.length];
        char[] pair = new char[2];
        for (int i = 0; i < chars.length; i += 2) {
            pair[0] = chars[i];
            int next = i + 1;
            pair[1] = chars[next];
            BitUtils.decryptPair(pair, '\u21de', '\uc7f6', '\u2eb6', '\u34bb');
            decoded[i] = pair[0];
            decoded[next] = pair[1];
        }
        // The first decoded char is a count n, and the result is the n chars after it, so n must
        // not exceed the input length minus one.
        char length = decoded[0];
        return new String(decoded, 1, length);
    }

    // Decodes an obfuscated string constant with a rolling four-char key state.
    private static String decodeChars(String data, int offset, char mask, String counterKey, String stateKey) {
        // The state string needs at least four chars, because state is read at indices 0 to 3. The
        // counter string needs at least three, because counters[2] is shifted by offset.
        char[] stateChars = stateKey.toCharArray();
        char[] counterChars = counterKey.toCharArray();
        char[] dataChars = data.toCharArray();
        char[] state = stateChars.clone();
        char[] counters = counterChars.clone();
        state[0] = (char) (mask ^ state[0]);
        counters[2] += (char) offset;
        int length = dataChars.length;
        char[] decoded = new char[length];
        // advance updates the state from the counters and the index before each char, so every
        // output char depends on its position. The char is then XORed with one state slot and a
        // fixed constant.
        for (int i = 0; i < length; i++) {
            BitUtils.advance(state, counters, i);
            decoded[i] = (char) (dataChars[i] ^ state[(i + 3) % 4] ^ 8590);
        }
        return new String(decoded);
    }
}
