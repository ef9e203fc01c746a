/*
 * Runs a three-step PIN change against the server and a local secure component reached through
 * configSource. initChangePin sends session-key trusted data and keeps the server's answer in
 * initChangePinResponse. changePin reads the auth context, script and seed from that answer to
 * check the current PIN, then keeps its own answer in changePinResponse. finalizeChangePin sets
 * the new PIN from a script in that answer, so the three calls must run in that order on one
 * instance. Inside each step's main block, failures become codes in the returned SdkCommonResponse
 * instead of propagating. Every step ends the SdkState operation and dispatches a trace; all
 * string constants come from decode, whose static counters every instance shares.
 */
package app.client;

import android.content.Context;

import com.alremex.bfi.sea.protocol.common.SEAAuthContext;
import com.alremex.bfi.sea.protocol.common.SEAAuthData;
import com.alremex.bfi.sea.protocol.common.SEAPinData;
import com.alremex.bfi.sea.protocol.common.SEAResponse;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorLowLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkDataResponse;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.ChangePinActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.FinalizeChangePinActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetDynamicKeyboardActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.InitChangePinActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.ChangePinActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.FinalizeChangePinActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetDynamicKeyboardActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.InitChangePinActionRequest;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.ChangePinActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetDynamicKeyboardActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.InitChangePinActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.containers.ChangePinActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.FinalizeChangePinActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetDynamicKeyboardActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.InitChangePinActionResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.text.TextBuilders;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.crypto3.SdkState;
import app.errors3.HighLevelCodeError;
import app.errors3.TextCodeError;
import app.trace.TraceFactory;
import app.error.ApiException;
import app.error.HighLevelException;
import app.error.MessageException;
import sea.client.auth.SeaAuthClient;
import fpl.biometric.error.BiometricException;

/**
 * Stateful between calls: the two response fields carry data from one step to the next, so a new
 * instance must start again with initChangePin.
 */
public final class ChangePinAction extends SdkClient {
    // state of the string decoder, updated along the way; rotatingState stays odd, rotatingIndex even
    public static int rotatingIndex;
    /**
     * Worked example of the counter arithmetic: from rotatingState 1, decode sets rotatingIndex to
     * 72, and the request loop in finalizeChangePin then sets rotatingState to 105. Each update
     * adds an odd constant to the other counter, which is why each keeps the parity it starts
     * with.
     */
    public static int rotatingState = 1;
    /**
     * Each decode call reads a fixed slice of this table, and the highest slice used is 362 to
     * 368, so the table must hold at least 369 characters when decode runs.
     */
    public static char[] stringTable = {};
    /**
     * Set by initChangePin from the server's answer, and read by changePin. It is assigned before
     * the return code is checked, so a rejected answer also replaces an earlier one.
     */
    public InitChangePinActionResponseObject initChangePinResponse = null;
    /**
     * Set by changePin and read by finalizeChangePin for the level-2 plain-text script. Like the
     * field above, it is assigned before its return code is checked.
     */
    public ChangePinActionResponseObject changePinResponse = null;

    /**
     * All collaborators go straight to SdkClient. This class only adds the two response fields
     * that carry data between the steps.
     */
    public ChangePinAction(final SeaAuthClient networkClient, final Context applicationContext, final SdkState config) {
        super(networkClient, applicationContext, config);
    }

    // Decodes count characters of the string table starting at start
    public static String decode(final int start, final int count, final char mask) {
        // The parity of rotation decides where the loop starts. With rotatingState odd, rotation
        // is even and iter stays 0, so every character is decoded. For example, rotatingState 1
        // gives rotation 72 and rotatingIndex 72. An odd rotation would skip index 0 and leave
        // that character as '\0'.
        int rotation = rotatingState + 71;
        rotatingIndex = rotation % 128;
        int iter = 0;
        final char[] array = new char[count];
        if (rotation % 2 != 0) {
            iter = 1;
        }
        while (iter < count) {
            // The long product is cut to its low 16 bits by the char cast, then XORed with the
            // table character and mask. At iter 0 the product is 0, so the first character depends
            // only on the table and mask. A '\0' mask leaves only the position term.
            array[iter] = (char)(stringTable[start + iter] ^ (iter * -923401490055756361L) ^ mask);
            ++iter;
            // rotatingState does not change inside the loop, so every pass stores the same even
            // value here.
            rotatingIndex = (rotatingState + 31) % 128;
        }
        // Each call builds a new String. Callers intern it, so equal constants share one instance.
        return new String(array);
    }

    /**
     * Third step: reads the new PIN from the request list and has configSource.changeNewPin turn
     * it into trusted data using the level-2 script from changePinResponse. It sends that trusted
     * data to the server with the level-2 result terminal information. On OK it also submits a log
     * entry carrying seaId.
     */
    public final SdkCommonResponse finalizeChangePin(final List<? extends SdkRequest> requests) {
        // The trace reporter is tied to CHANGE_PIN, the same operation passed to
        // networkClient.prepare below.
        final Reporter reporter = TraceFactory.create(ActivationConfig.TA.getValue(), Operation.CHANGE_PIN);
        // Default trace prefix; the ApiException handler swaps it for another decoded prefix
        // before the final report.
        String tracePrefix = decode(0, 6, '\0').intern();
        final SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        final FinalizeChangePinActionRequest finalizeChangePinActionRequest = new FinalizeChangePinActionRequest();
        final FinalizeChangePinActionRequestObject finalizeChangePinActionRequestObject = new FinalizeChangePinActionRequestObject();
        // Becomes true only after the server's final OK, and is handed to appendAndDispatch so the
        // trace records the outcome.
        boolean success = false;
        // Declared outside the try so the OK log after the try can still append it.
        String seaId = null;
        try {
            // prepare runs before anything else, so its failures also end up in the catch blocks
            // below.
            networkClient.prepare(Operation.CHANGE_PIN);
            seaId = networkClient.getSeaId();
            String pin = null;
            if (requests != null) {
                // All requests are scanned, so if several data requests carry the PIN key, the
                // last one wins. Requests of other types are ignored.
                for (final SdkRequest sdkRequest : requests) {
                    // Keeps rotatingState odd: an even rotatingIndex plus 33.
                    rotatingState = (rotatingIndex + 33) % 128;
                    if (sdkRequest instanceof SdkDataRequest) {
                        final SdkDataRequest dataRequest = (SdkDataRequest) sdkRequest;
                        if (decode(132, 3, '\uA3CC').intern().equals(dataRequest.getKey())) {
                            // A value that is not a String throws ClassCastException, which only
                            // the generic Exception handler catches, giving ERROR_TECHNICAL.
                            pin = (String) dataRequest.getValue();
                            reporter.append2(decode(270, 8, '\uCC56').intern());
                        }
                    }
                }
            }
            // A null list, no matching key, or a matching key with a null value all end here. The
            // HighLevelException handler then returns INVALID_PARAM with its tag.
            if (pin == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM);
            }
            final SEAPinData seaPinData = new SEAPinData();
            seaPinData.setPin(pin);
            // If changePin has not run on this instance, changePinResponse is null and this line
            // throws NullPointerException, which ends as ERROR_TECHNICAL.
            final String plainTextScriptTRCLevel2 = this.changePinResponse.getPlainTextScriptTRCLevel2();
            if (plainTextScriptTRCLevel2 == null) {
                throw new MessageException(decode(166, 15, '\u23C4').intern());
            }
            // The low-level return code is normalised by uniformCode and must match
            // CodeErrorLowLevel.OK; otherwise the step stops before any network call.
            final SEAResponse pinResponse = configSource.changeNewPin(seaPinData, plainTextScriptTRCLevel2);
            if (!codeErrorGetter.uniformCode(pinResponse.getReturnCode()).equals(CodeErrorLowLevel.OK.getValue())) {
                // MessageException text is not shown to the caller: its handler answers with the
                // ERROR_TECHNICAL tag.
                throw new MessageException(decode(278, 12, '\0').intern());
            }
            // Uses the level-2 result terminal information. changePin uses the level-2 check
            // variant and initChangePin the level-1 variant.
            final SEATerminalInformation seaTerminalInformationWithLvl2Result = this.termInfos.getSeaTerminalInformationWithLvl2Result();
            if (seaTerminalInformationWithLvl2Result == null) {
                throw new MessageException(decode(290, 39, '\0').intern());
            }
            finalizeChangePinActionRequestObject.setSeaId(seaId);
            finalizeChangePinActionRequestObject.setSeaTrustedPin(pinResponse.getSeatrustedData());
            finalizeChangePinActionRequestObject.setSeaTerminalInformations(seaTerminalInformationWithLvl2Result);
            finalizeChangePinActionRequest.setFinalizeChangePinAction(finalizeChangePinActionRequestObject);
            FinalizeChangePinActionResponse finalizeChangePinActionResponse;
            try {
                // The call runs synchronously. A null body is turned into IOException, so a
                // transport failure and an empty body both become ERROR_NETWORK.
                finalizeChangePinActionResponse = (FinalizeChangePinActionResponse) session.getApi().finalizeChangePinAction(finalizeChangePinActionRequest).execute().body();
                if (finalizeChangePinActionResponse == null) {
                    throw new IOException(decode(52, 16, '\uA3C7').intern());
                }
            }
            catch (IOException ex) {
                throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
            }
            final CommonServerResponse response = finalizeChangePinActionResponse.getResponse();
            // The server code is compared with CodeErrorServer.OK after uniformCode. Any other
            // code becomes an ApiException carrying the server code and label, mapped in the
            // handler below.
            if (!codeErrorGetter.uniformCode(response.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                final String returnCode = response.getReturnCode();
                decode(329, 23, '\u6162').intern();
                final String returnLabel = response.getReturnLabel();
                throw new ApiException(returnCode, returnLabel);
            }
            // Reached only when every check passed; the OK value and tag become the caller's
            // result.
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
            success = true;
        }
        catch (HighLevelCodeError highLevelCodeError) {
            // A HighLevelCodeError supplies both its own code and a detail string, unlike
            // HighLevelException, which supplies only an error whose tag becomes the label.
            sdkCommonResponse.setSdkReturnCode(highLevelCodeError.getCodeError().getValue());
            sdkCommonResponse.setSdkReturnLabel(highLevelCodeError.getDetail());
        }
        catch (TextCodeError textCodeError) {
            // Integrity failures keep their text as the label, so the caller sees it directly.
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            sdkCommonResponse.setSdkReturnLabel(textCodeError.getText());
        }
        catch (MessageException messageException) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        }
        catch (HighLevelException highLevelException) {
            sdkCommonResponse.setSdkReturnCode(highLevelException.getError().getValue());
            sdkCommonResponse.setSdkReturnLabel(highLevelException.getError().getTag());
        }
        catch (ApiException apiException) {
            // Known server codes are replaced by SDK codes with their tags; for example,
            // SEA_P_FCP_01 becomes ERROR_HISTORIC_PIN. Unknown codes pass through unchanged with
            // the exception's detail as label.
            CodeErrorHighLevel sdkReturnLabel = null;
            if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.SEA_P_RPI_01.getValue())) {
                sdkReturnLabel = CodeErrorHighLevel.ERROR_INVALID_FORMAT_PIN;
                sdkCommonResponse.setSdkReturnCode(sdkReturnLabel.getValue());
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.SEA_P_FCP_01.getValue())) {
                sdkReturnLabel = CodeErrorHighLevel.ERROR_HISTORIC_PIN;
                sdkCommonResponse.setSdkReturnCode(sdkReturnLabel.getValue());
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
                final int rotation = rotatingState + 113;
                rotatingIndex = rotation % 128;
                // unreachable while rotatingState stays odd
                if (rotation % 2 != 0) {
                    sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
                    sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag());
                    int unreachable = 86 / 0;
                }
                // With rotatingState odd, this is the path taken for a forced version check.
                sdkReturnLabel = CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE;
                sdkCommonResponse.setSdkReturnCode(sdkReturnLabel.getValue());
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
                sdkReturnLabel = CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE;
                sdkCommonResponse.setSdkReturnCode(sdkReturnLabel.getValue());
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
                // Keeps rotatingState odd: an even rotatingIndex plus 75.
                rotatingState = (rotatingIndex + 75) % 128;
                sdkReturnLabel = CodeErrorHighLevel.ERROR_LOCKED_STATUS;
                sdkCommonResponse.setSdkReturnCode(sdkReturnLabel.getValue());
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
                sdkReturnLabel = CodeErrorHighLevel.ERROR_TIMEOUT;
                sdkCommonResponse.setSdkReturnCode(sdkReturnLabel.getValue());
                rotatingState = (rotatingIndex + 113) % 128;
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.ERROR_REVOKED_STATUS.getValue())) {
                sdkReturnLabel = CodeErrorHighLevel.ERROR_REVOKED_STATUS;
                sdkCommonResponse.setSdkReturnCode(sdkReturnLabel.getValue());
            }
            else {
                // Unrecognised server codes reach the caller as they are, and sdkReturnLabel stays
                // null, so the label below comes from the detail.
                sdkCommonResponse.setSdkReturnCode(apiException.getCode());
            }
            // A null mapping means the code was passed through, so the exception's detail is used
            // as the label.
            if (sdkReturnLabel == null) {
                sdkCommonResponse.setSdkReturnLabel(apiException.getDetail());
            }
            else {
                sdkCommonResponse.setSdkReturnLabel(sdkReturnLabel.getTag());
            }
            // Only server-reported errors change the trace prefix; local failures keep the
            // default.
            tracePrefix = decode(122, 9, '\0').intern();
        }
        catch (BiometricException biometricException) {
            // BiometricException maps to CHECK_SDK_REQUIRED. It is caught after the more specific
            // handlers, so their mappings win when they apply.
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        }
        catch (Exception exception) {
            // Catches whatever the handlers above miss, including NullPointerException from
            // missing step data and ClassCastException from a non-String PIN.
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        }
        finally {
            // Runs on success and on every failure caught above, and before the trace is built.
            SdkState.endOperation();
        }
        final String sdkReturnCode = sdkCommonResponse.getSdkReturnCode();
        final String sdkReturnLabel = sdkCommonResponse.getSdkReturnLabel();
        // The trace is built after finally from the final code and label: reportAndReset receives
        // the operation, reporter, code, label and prefix. Then the code, a one-character decoded
        // separator and the label are appended.
        reporter.appendAndDispatch(success, TextBuilders.reportAndReset(Operation.CHANGE_PIN, reporter, sdkReturnCode, sdkReturnLabel, tracePrefix)
                .append(sdkCommonResponse.getSdkReturnCode()).append(decode(131, 1, '\uA228').intern())
                .append(sdkCommonResponse.getSdkReturnLabel()).toString());
        // Only a fully successful change submits this log. seaId is always set by then, because
        // prepare and getSeaId ran first.
        if (CodeErrorHighLevel.OK.getValue().equals(sdkCommonResponse.getSdkReturnCode())) {
            reporter.submitLog(decode(352, 10, '\0').intern(), decode(362, 7, '\u7738').intern() + seaId, ActivationConfig.TA.getValue(), false);
        }
        return sdkCommonResponse;
    }

    /**
     * Second step: checks the current PIN. It needs the trusted auth context, auth context,
     * encrypted level-2 script and seed from initChangePinResponse. configSource.changeCurrentPin
     * turns them and the PIN into trusted data, which goes to the server with level-2 check
     * terminal information. The answer is kept for finalizeChangePin. When pin support is
     * configured, a dynamic keyboard is also fetched and its positionCVD returned. The reporter
     * and prepare use CHECK_PIN, not CHANGE_PIN.
     */
    public final SdkCommonResponse changePin(final List<? extends SdkRequest> list) {
        final Reporter reporter = TraceFactory.create(ActivationConfig.TA.getValue(), Operation.CHECK_PIN);
        String tracePrefix = decode(0, 6, '\0').intern();
        final SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        final ChangePinActionRequest changePinActionRequest = new ChangePinActionRequest();
        final ChangePinActionRequestObject changePinActionRequestObject = new ChangePinActionRequestObject();
        final GetDynamicKeyboardActionRequest getDynamicKeyboardActionRequest = new GetDynamicKeyboardActionRequest();
        final GetDynamicKeyboardActionRequestObject getDynamicKeyboardActionRequestObject = new GetDynamicKeyboardActionRequestObject();
        boolean success = false;
        try {
            networkClient.prepare(Operation.CHECK_PIN);
            final String seaId = networkClient.getSeaId();
            String pin = null;
            if (list != null) {
                for (final SdkRequest sdkRequest : list) {
                    // Non-data requests are skipped before any cast, and a later matching entry
                    // overwrites an earlier PIN.
                    if (!(sdkRequest instanceof SdkDataRequest)) {
                        continue;
                    }
                    // Keeps rotatingState odd: an even rotatingIndex plus 7.
                    rotatingState = (rotatingIndex + 7) % 128;
                    final SdkDataRequest dataRequest = (SdkDataRequest) sdkRequest;
                    if (decode(132, 3, '\uA3CC').intern().equals(dataRequest.getKey())) {
                        pin = (String) dataRequest.getValue();
                        reporter.append2(decode(135, 5, '\uE8C7').intern());
                    }
                }
            }
            // A missing, null or unmatched PIN yields INVALID_PARAM before the secure component is
            // touched.
            if (pin == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM);
            }
            final SEAAuthData seaAuthData = new SEAAuthData();
            seaAuthData.setPin(pin);
            // If initChangePin has not run, initChangePinResponse is null here, and the
            // NullPointerException ends as ERROR_TECHNICAL.
            seaAuthData.setAuthContext(this.initChangePinResponse.getSeaAuthContext());
            final SEATrustedData seaTrustedAuthContext = this.initChangePinResponse.getSeaTrustedAuthContext();
            final SEAAuthContext seaAuthContext = this.initChangePinResponse.getSeaAuthContext();
            // The trusted auth context and the auth context are both required, and both report the
            // same message.
            if (seaTrustedAuthContext == null) {
                throw new MessageException(decode(140, 26, '\0').intern());
            }
            final int rotation = rotatingState + 117;
            rotatingIndex = rotation % 128;
            // unreachable while rotatingState stays odd
            if (rotation % 2 != 0) {
                throw null;
            }
            if (seaAuthContext == null) {
                throw new MessageException(decode(140, 26, '\0').intern());
            }
            final String encryptedScriptTRCLevel2 = this.initChangePinResponse.getEncryptedScriptTRCLevel2();
            final String seed = this.initChangePinResponse.getSeed();
            // The encrypted script and the seed must both be present. A missing one stops the step
            // with ERROR_TECHNICAL before changeCurrentPin is called.
            if (encryptedScriptTRCLevel2 == null) {
                throw new MessageException(decode(166, 15, '\u23C4').intern());
            }
            // Keeps rotatingState odd: an even rotatingIndex plus 99.
            rotatingState = (rotatingIndex + 99) % 128;
            if (seed == null) {
                throw new MessageException(decode(166, 15, '\u23C4').intern());
            }
            // The secure component checks the PIN against the init answer's script, seed and
            // contexts. Only its low-level OK lets the request go to the server.
            final SEAResponse authResponse = configSource.changeCurrentPin(encryptedScriptTRCLevel2, seed, seaTrustedAuthContext, seaAuthContext, seaAuthData);
            if (!codeErrorGetter.uniformCode(authResponse.getReturnCode()).equals(CodeErrorLowLevel.OK.getValue())) {
                throw new MessageException(decode(181, 16, '\u0BCE').intern());
            }
            // This terminal information is reused for the keyboard request on the success path.
            final SEATerminalInformation seaTerminalInformationWithLvl2Check = this.termInfos.getSeaTerminalInformationWithLvl2Check();
            if (seaTerminalInformationWithLvl2Check == null) {
                throw new MessageException(decode(197, 38, '\uB07F').intern());
            }
            changePinActionRequestObject.setSeaId(seaId);
            changePinActionRequestObject.setSeaTrustedData(authResponse.getSeatrustedData());
            changePinActionRequestObject.setSeaTerminalInformations(seaTerminalInformationWithLvl2Check);
            changePinActionRequest.setChangePinAction(changePinActionRequestObject);
            ChangePinActionResponse changePinActionResponse;
            try {
                // As in the other steps, a null body and an IOException both become ERROR_NETWORK.
                changePinActionResponse = (ChangePinActionResponse) session.getApi().changePinAction(changePinActionRequest).execute().body();
                if (changePinActionResponse == null) {
                    throw new IOException(decode(52, 16, '\uA3C7').intern());
                }
            }
            catch (IOException ex) {
                throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
            }
            // Keeps rotatingIndex even: an odd rotatingState plus 83.
            rotatingIndex = (rotatingState + 83) % 128;
            // Stored before the return code check, so a rejected answer also replaces the one
            // finalizeChangePin would read.
            this.changePinResponse = changePinActionResponse.getResponse();
            if (!codeErrorGetter.uniformCode(this.changePinResponse.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                final String returnCode = this.changePinResponse.getReturnCode();
                decode(235, 15, '\0').intern();
                final String returnLabel = this.changePinResponse.getReturnLabel();
                throw new ApiException(returnCode, returnLabel);
            }
            // The keyboard request is always built but is sent only when config reports pin
            // support. Otherwise the result carries no data list.
            getDynamicKeyboardActionRequestObject.setSeaId(seaId);
            getDynamicKeyboardActionRequestObject.setSeaTerminalInformation(seaTerminalInformationWithLvl2Check);
            getDynamicKeyboardActionRequest.setGetDynamicKeyboardAction(getDynamicKeyboardActionRequestObject);
            if (config.isSupportedPin()) {
                GetDynamicKeyboardActionResponse getDynamicKeyboardActionResponse;
                try {
                    getDynamicKeyboardActionResponse = (GetDynamicKeyboardActionResponse) session.getApi().getDynamicKeyboard(getDynamicKeyboardActionRequest).execute().body();
                    if (getDynamicKeyboardActionResponse == null) {
                        throw new IOException(decode(52, 16, '\uA3C7').intern());
                    }
                }
                catch (IOException ex2) {
                    throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                }
                final GetDynamicKeyboardActionResponseObject response = getDynamicKeyboardActionResponse.getResponse();
                // The keyboard answer's code is compared with CodeErrorHighLevel.OK, not
                // CodeErrorServer.OK as for the PIN answer.
                if (!codeErrorGetter.uniformCode(response.getReturnCode()).equals(CodeErrorHighLevel.OK.getValue())) {
                    final String returnCode = response.getReturnCode();
                    decode(87, 24, '\u5D41').intern();
                    final String returnLabel = response.getReturnLabel();
                    throw new ApiException(returnCode, returnLabel);
                }
                // The caller gets a one-entry list whose key is a decoded constant and whose value
                // is the keyboard's positionCVD.
                final ArrayList<SdkDataResponse> list2 = new ArrayList<SdkDataResponse>();
                final SdkDataResponse sdkDataResponse = new SdkDataResponse();
                sdkDataResponse.setKey(decode(111, 11, '\u8694').intern());
                sdkDataResponse.setValue(response.getPositionCVD());
                list2.add(sdkDataResponse);
                sdkCommonResponse.setSdkDataResponseList(list2);
            }
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
            success = true;
        }
        catch (HighLevelCodeError highLevelCodeError) {
            sdkCommonResponse.setSdkReturnCode(highLevelCodeError.getCodeError().getValue());
            sdkCommonResponse.setSdkReturnLabel(highLevelCodeError.getDetail());
        }
        catch (TextCodeError textCodeError) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            sdkCommonResponse.setSdkReturnLabel(textCodeError.getText());
        }
        catch (MessageException messageException) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        }
        catch (HighLevelException highLevelException) {
            sdkCommonResponse.setSdkReturnCode(highLevelException.getError().getValue());
            sdkCommonResponse.setSdkReturnLabel(highLevelException.getError().getTag());
        }
        catch (ApiException apiException) {
            // Either of two server codes sends the caller a fresh keyboard along with
            // ERROR_INVALID_PIN. Any failure while fetching it replaces that code.
            CodeErrorHighLevel id = null;
            if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.SEA_P_CPI_01.getValue()) || codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.SEA_P_AUT_01.getValue())) {
                // wrong PIN: fetch a fresh keyboard for the next attempt
                try {
                    // seaId was declared inside the try and is out of scope here, so the
                    // identifier comes from configSource instead.
                    final String keyboardSeaId = configSource.getCurrentIdentifier();
                    if (keyboardSeaId == null) {
                        throw new MessageException(decode(250, 20, '\0').intern());
                    }
                    // This path uses level-1 terminal information, not the level-2 check variant
                    // used before the failure.
                    final SEATerminalInformation seaTerminalInformationWithLvl1 = this.termInfos.getSeaTerminalInformationWithLvl1();
                    if (seaTerminalInformationWithLvl1 == null) {
                        throw new MessageException(decode(197, 38, '\uB07F').intern());
                    }
                    getDynamicKeyboardActionRequestObject.setSeaId(keyboardSeaId);
                    getDynamicKeyboardActionRequestObject.setSeaTerminalInformation(seaTerminalInformationWithLvl1);
                    getDynamicKeyboardActionRequest.setGetDynamicKeyboardAction(getDynamicKeyboardActionRequestObject);
                    if (config.isSupportedPin()) {
                        GetDynamicKeyboardActionResponse getDynamicKeyboardActionResponse2;
                        try {
                            getDynamicKeyboardActionResponse2 = (GetDynamicKeyboardActionResponse) session.getApi().getDynamicKeyboard(getDynamicKeyboardActionRequest).execute().body();
                            if (getDynamicKeyboardActionResponse2 == null) {
                                throw new IOException(decode(52, 16, '\uA3C7').intern());
                            }
                        }
                        catch (IOException ex6) {
                            throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                        }
                        // This path takes positionCVD without checking the keyboard answer's
                        // return code.
                        final GetDynamicKeyboardActionResponseObject response2 = getDynamicKeyboardActionResponse2.getResponse();
                        final ArrayList<SdkDataResponse> list3 = new ArrayList<SdkDataResponse>();
                        final SdkDataResponse sdkDataResponse2 = new SdkDataResponse();
                        sdkDataResponse2.setKey(decode(111, 11, '\u8694').intern());
                        sdkDataResponse2.setValue(response2.getPositionCVD());
                        list3.add(sdkDataResponse2);
                        sdkCommonResponse.setSdkDataResponseList(list3);
                    }
                    // Set even when pin support is off, so the caller still learns the PIN was
                    // wrong, just without a keyboard.
                    id = CodeErrorHighLevel.ERROR_INVALID_PIN;
                }
                catch (MessageException messageException) {
                    // A MessageException while fetching the keyboard becomes ERROR_TECHNICAL. A
                    // HighLevelException, such as ERROR_NETWORK, keeps its own error, and anything
                    // else becomes ERROR_TECHNICAL.
                    id = CodeErrorHighLevel.ERROR_TECHNICAL;
                }
                catch (HighLevelException highLevelException) {
                    id = highLevelException.getError();
                }
                catch (Exception exception) {
                    id = CodeErrorHighLevel.ERROR_TECHNICAL;
                }
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
                id = CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE;
                // Keeps rotatingState odd: an even rotatingIndex plus 27.
                rotatingState = (rotatingIndex + 27) % 128;
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
                rotatingState = (rotatingIndex + 29) % 128;
                id = CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE;
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
                id = CodeErrorHighLevel.ERROR_LOCKED_STATUS;
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
                // Keeps rotatingIndex even: an odd rotatingState plus 27.
                rotatingIndex = (rotatingState + 27) % 128;
                id = CodeErrorHighLevel.ERROR_TIMEOUT;
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.ERROR_REVOKED_STATUS.getValue())) {
                id = CodeErrorHighLevel.ERROR_REVOKED_STATUS;
            }
            // Mapped errors use their own tag. Unmapped server codes pass through with the
            // exception's detail.
            if (id != null) {
                sdkCommonResponse.setSdkReturnCode(id.getValue());
                sdkCommonResponse.setSdkReturnLabel(id.getTag());
            }
            else {
                sdkCommonResponse.setSdkReturnCode(apiException.getCode());
                sdkCommonResponse.setSdkReturnLabel(apiException.getDetail());
            }
            // As in finalizeChangePin, only server-reported errors switch the trace prefix.
            tracePrefix = decode(122, 9, '\0').intern();
        }
        catch (BiometricException biometricException) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        }
        catch (Exception exception) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        }
        finally {
            // Ends the SdkState operation whatever the outcome, before the trace is sent.
            SdkState.endOperation();
        }
        final String sdkReturnCode = sdkCommonResponse.getSdkReturnCode();
        final String sdkReturnLabel = sdkCommonResponse.getSdkReturnLabel();
        // The trace is dispatched under CHECK_PIN. Unlike finalizeChangePin, no extra log is
        // submitted on success.
        reporter.appendAndDispatch(success, TextBuilders.reportAndReset(Operation.CHECK_PIN, reporter, sdkReturnCode, sdkReturnLabel, tracePrefix)
                .append(sdkCommonResponse.getSdkReturnCode()).append(decode(131, 1, '\uA228').intern())
                .append(sdkCommonResponse.getSdkReturnLabel()).toString());
        return sdkCommonResponse;
    }

    /**
     * First step, with no caller input: configSource.initPinChange produces session-key trusted
     * data. It is sent with level-1 terminal information, and the server's answer is stored for
     * changePin. With pin support configured, the step also returns a dynamic keyboard's
     * positionCVD.
     */
    public final SdkCommonResponse initChangePin() {
        final Reporter reporter = TraceFactory.create(ActivationConfig.TA.getValue(), Operation.INIT_CHANGE_PIN);
        String tracePrefix = decode(0, 6, '\0').intern();
        final SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        final InitChangePinActionRequest initChangePinActionRequest = new InitChangePinActionRequest();
        final InitChangePinActionRequestObject initChangePinActionRequestObject = new InitChangePinActionRequestObject();
        final GetDynamicKeyboardActionRequest getDynamicKeyboardActionRequest = new GetDynamicKeyboardActionRequest();
        final GetDynamicKeyboardActionRequestObject getDynamicKeyboardActionRequestObject = new GetDynamicKeyboardActionRequestObject();
        boolean success = false;
        try {
            // prepare and getSeaId run first, so their exceptions go through the same handlers as
            // the later steps.
            networkClient.prepare(Operation.INIT_CHANGE_PIN);
            final String seaId = networkClient.getSeaId();
            final SEAResponse sessionKeyResponse = configSource.initPinChange();
            // A low-level failure from the secure component stops the step before any network
            // request and surfaces as ERROR_TECHNICAL.
            if (!codeErrorGetter.uniformCode(sessionKeyResponse.getReturnCode()).equals(CodeErrorLowLevel.OK.getValue())) {
                throw new MessageException(decode(6, 13, '\u592F').intern());
            }
            final SEATerminalInformation seaTerminalInformationWithLvl1 = this.termInfos.getSeaTerminalInformationWithLvl1();
            if (seaTerminalInformationWithLvl1 == null) {
                // Missing level-1 terminal information also stops the step before the network
                // call.
                throw new MessageException(decode(19, 33, '\uB1C1').intern());
            }
            initChangePinActionRequestObject.setSeaId(seaId);
            initChangePinActionRequestObject.setSeaTrustedSessionKey(sessionKeyResponse.getSeatrustedData());
            initChangePinActionRequestObject.setSeaTerminalInformations(seaTerminalInformationWithLvl1);
            initChangePinActionRequest.setInitChangePinAction(initChangePinActionRequestObject);
            InitChangePinActionResponse initChangePinActionResponse;
            try {
                // A null body becomes IOException, so an empty answer is reported as
                // ERROR_NETWORK, like a transport failure.
                initChangePinActionResponse = (InitChangePinActionResponse) session.getApi().initChangePinAction(initChangePinActionRequest).execute().body();
                if (initChangePinActionResponse == null) {
                    throw new IOException(decode(52, 16, '\uA3C7').intern());
                }
            }
            catch (IOException ex) {
                throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
            }
            // Keeps rotatingIndex even: an odd rotatingState plus 27.
            rotatingIndex = (rotatingState + 27) % 128;
            // Stored before the OK check, so changePin may later see a rejected answer and fail on
            // its null checks.
            this.initChangePinResponse = initChangePinActionResponse.getResponse();
            if (!codeErrorGetter.uniformCode(this.initChangePinResponse.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                final String returnCode = this.initChangePinResponse.getReturnCode();
                decode(68, 19, '\0').intern();
                final String returnLabel = this.initChangePinResponse.getReturnLabel();
                throw new ApiException(returnCode, returnLabel);
            }
            // The keyboard request reuses seaId and the level-1 terminal information already sent
            // with the init request.
            getDynamicKeyboardActionRequestObject.setSeaId(seaId);
            getDynamicKeyboardActionRequestObject.setSeaTerminalInformation(seaTerminalInformationWithLvl1);
            getDynamicKeyboardActionRequest.setGetDynamicKeyboardAction(getDynamicKeyboardActionRequestObject);
            if (config.isSupportedPin()) {
                GetDynamicKeyboardActionResponse getDynamicKeyboardActionResponse;
                try {
                    getDynamicKeyboardActionResponse = (GetDynamicKeyboardActionResponse) session.getApi().getDynamicKeyboard(getDynamicKeyboardActionRequest).execute().body();
                    if (getDynamicKeyboardActionResponse == null) {
                        throw new IOException(decode(52, 16, '\uA3C7').intern());
                    }
                }
                catch (IOException ex2) {
                    throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                }
                final GetDynamicKeyboardActionResponseObject response = getDynamicKeyboardActionResponse.getResponse();
                // As in changePin, the keyboard code must match CodeErrorHighLevel.OK, and a
                // mismatch goes through the ApiException mapping.
                if (!codeErrorGetter.uniformCode(response.getReturnCode()).equals(CodeErrorHighLevel.OK.getValue())) {
                    final String returnCode = response.getReturnCode();
                    decode(87, 24, '\u5D41').intern();
                    final String returnLabel = response.getReturnLabel();
                    throw new ApiException(returnCode, returnLabel);
                }
                // The single data entry carries the keyboard position under a decoded key. It is
                // added only when pin support is on.
                final ArrayList<SdkDataResponse> list = new ArrayList<SdkDataResponse>();
                final SdkDataResponse sdkDataResponse = new SdkDataResponse();
                sdkDataResponse.setKey(decode(111, 11, '\u8694').intern());
                sdkDataResponse.setValue(response.getPositionCVD());
                list.add(sdkDataResponse);
                sdkCommonResponse.setSdkDataResponseList(list);
            }
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
            success = true;
        }
        catch (HighLevelCodeError highLevelCodeError) {
            sdkCommonResponse.setSdkReturnCode(highLevelCodeError.getCodeError().getValue());
            sdkCommonResponse.setSdkReturnLabel(highLevelCodeError.getDetail());
        }
        catch (TextCodeError textCodeError) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            sdkCommonResponse.setSdkReturnLabel(textCodeError.getText());
        }
        catch (MessageException messageException) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        }
        catch (HighLevelException highLevelException) {
            sdkCommonResponse.setSdkReturnCode(highLevelException.getError().getValue());
            sdkCommonResponse.setSdkReturnLabel(highLevelException.getError().getTag());
        }
        catch (ApiException apiException) {
            // This step maps two codes, SEA_P_IEN_01 and SEA_P_ICP_01, to ERROR_SECURITY_TRC. It
            // has no wrong-PIN branch.
            CodeErrorHighLevel id = null;
            if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
                id = CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE;
                // Keeps rotatingIndex even: an odd rotatingState plus 59.
                rotatingIndex = (rotatingState + 59) % 128;
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
                id = CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE;
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
                final int rotation = rotatingState + 87;
                rotatingIndex = rotation % 128;
                // unreachable while rotatingState stays odd
                if (rotation % 2 != 0) {
                    sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_LOCKED_STATUS.getValue());
                    sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_LOCKED_STATUS.getTag());
                    throw null;
                }
                id = CodeErrorHighLevel.ERROR_LOCKED_STATUS;
                // Keeps rotatingIndex even: an odd rotatingState plus 81.
                rotatingIndex = (rotatingState + 81) % 128;
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.ERROR_REVOKED_STATUS.getValue())) {
                id = CodeErrorHighLevel.ERROR_REVOKED_STATUS;
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
                id = CodeErrorHighLevel.ERROR_TIMEOUT;
            }
            else if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.SEA_P_IEN_01.getValue())) {
                id = CodeErrorHighLevel.ERROR_SECURITY_TRC;
            }
            else {
                final int rotation = rotatingState + 27;
                rotatingIndex = rotation % 128;
                // unreachable while rotatingState stays odd
                if (rotation % 2 != 0) {
                    codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.SEA_P_ICP_01.getValue());
                    throw null;
                }
                // With rotatingState odd this check is reached; any other unlisted code leaves id
                // null and passes through.
                if (codeErrorGetter.uniformCode(apiException.getCode()).equals(CodeErrorServer.SEA_P_ICP_01.getValue())) {
                    id = CodeErrorHighLevel.ERROR_SECURITY_TRC;
                }
            }
            // A mapped error uses its tag. A pass-through code keeps the server's detail as the
            // label.
            if (id != null) {
                sdkCommonResponse.setSdkReturnCode(id.getValue());
                sdkCommonResponse.setSdkReturnLabel(id.getTag());
            }
            else {
                sdkCommonResponse.setSdkReturnCode(apiException.getCode());
                sdkCommonResponse.setSdkReturnLabel(apiException.getDetail());
            }
            // The trace prefix switches only when the server rejected the request.
            tracePrefix = decode(122, 9, '\0').intern();
        }
        catch (BiometricException biometricException) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        }
        catch (Exception exception) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        }
        finally {
            // Runs on every outcome, so the SdkState operation started for INIT_CHANGE_PIN is
            // always closed.
            SdkState.endOperation();
        }
        final String sdkReturnCode = sdkCommonResponse.getSdkReturnCode();
        final String sdkReturnLabel = sdkCommonResponse.getSdkReturnLabel();
        // The trace joins the final code, a decoded one-character separator and the label, then
        // dispatches them with the success flag.
        reporter.appendAndDispatch(success, TextBuilders.reportAndReset(Operation.INIT_CHANGE_PIN, reporter, sdkReturnCode, sdkReturnLabel, tracePrefix)
                .append(sdkCommonResponse.getSdkReturnCode()).append(decode(131, 1, '\uA228').intern())
                .append(sdkCommonResponse.getSdkReturnLabel()).toString());
        return sdkCommonResponse;
    }

}
