/*
 * Drives device activation for an authentication profile by combining server calls made through
 * session.getApi() with local secure operations made through configSource. initActivation enrols
 * the terminal and stores the identifiers the server returns. registerPin registers a PIN and
 * keeps its ciphered form in trustedData, and pushActivationData sends user data. activate then
 * starts runActivation on a background SdkTask, which needs that trustedData; checkState polls the
 * job's progress, currentCode and clearDataList. cancelActivation and deactivate remove local
 * secrets, and those request methods plus runActivation call SdkState.endOperation in a finally
 * block.
 */
package app.client;

import android.content.Context;

import com.alremex.bfi.sea.protocol.common.SEAClearData;
import com.alremex.bfi.sea.protocol.common.SEAPinData;
import com.alremex.bfi.sea.protocol.common.SEAResponse;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;
import com.alremex.bfi.sea.protocol.common.SEAUserData;
import com.alremex.bfi.sea.protocol.common.SEAUserDataReturn;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorLowLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkDataResponse;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetDynamicKeyboardActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.InitEnrollmentActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.RegisterPinActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.UserDataActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetDynamicKeyboardActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.InitEnrollementActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.RegisterPinActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.UserDataActionRequest;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetChallengeKeyActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetDynamicKeyboardActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.InitEnrollmentActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.UserDataActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetDynamicKeyboardActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.InitEnrollmentActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.RegisterPinActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.UserDataActionResponse;

import app.error.ApiException;
import app.error.HighLevelException;
import app.error.MessageException;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.crypto3.SdkState;
import app.errors3.HighLevelCodeError;
import app.errors3.TextCodeError;
import app.info.AppInfo;
import app.crypto3.SdkState.FidoRegistrationStatus;
import sdk.auth.task.SdkTask;
import app.trace.TraceFactory;
import app.text.TextBuilders;
import sea.client.auth.SeaAuthClient;
import fpl.biometric.error.BiometricException;

import java.io.IOException;
import com.alremex.bfi.sea.protocol.common.SEAAuthData;
import com.alremex.bfi.sea.protocol.common.SEAResponse;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorLowLevel;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetAuthentKeyActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetChallengeKeyActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.TestAuthenticationRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.UninstallSecretsActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetAuthentKeyActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetChallengeKeyActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.TestAuthenticationRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.UninstallSecretsActionRequest;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetChallengeKeyActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.TestAuthenticationResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.UninstallSecretsActionResponse;
import okhttp3.ResponseBody;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Uses networkClient, configSource, codeErrorGetter, termInfos, session and config without
 * declaring them, so they come from SdkClient. The instance fields below carry state from one call
 * to the next, so a single instance has to serve the whole sequence from initActivation to
 * checkState.
 */
public final class ActivationManager extends SdkClient {
    // Branch counters; their parity selects the path taken in several methods.
    public static int branchState;
    public static int branchCounter = 1;
    // Encoded string table read by decode().
    public static char[] encodedStrings = {};
    /**
     * Response of the challenge-key call. It is kept because the test-authentication step of
     * runActivation reads its two auth contexts after the authentication key has been written.
     */
    public GetChallengeKeyActionResponseObject challengeKeyResponse;
    /**
     * Used by cancelActivation to send an event before it removes the local secrets.
     */
    public ClientStore clientStore;
    /**
     * Background job created by activate. cancelActivation checks it for null before cancelling
     * it. checkState cancels it only when progress is 100 or currentCode is
     * ERROR_ACTIVATION_FAILURE, and in this class only runActivation sets those values.
     */
    public SdkTask activationTask;
    /**
     * Reset to 0 by activate. When it equals 1, checkState reports a fixed label instead of the
     * tag of currentCode.
     */
    public int status;
    /**
     * Ciphered PIN produced by configSource.cipherPin in registerPin and deciphered by
     * runActivation for the test authentication. It is nulled by initActivation, and by checkState
     * once the job has finished or failed.
     */
    public SEATrustedData trustedData = null;
    /**
     * Percentage of runActivation completed: 0 at start, 33 after the challenge key is written, 66
     * after the authentication key is written and 100 after test authentication passes. On failure
     * it keeps the last value reached, for example 33 when writing the authentication key fails.
     */
    public int progress = 0;
    /**
     * Code reported by checkState. It starts as DOWNLOAD_CONF_SDK_IN_PROGRESS and is set to OK or
     * ERROR_ACTIVATION_FAILURE only at the end of runActivation.
     */
    public CodeErrorHighLevel currentCode = CodeErrorHighLevel.DOWNLOAD_CONF_SDK_IN_PROGRESS;
    /**
     * Clear data returned by a successful test-authentication call. checkState copies it into its
     * response only when progress is 100.
     */
    public List<SEAClearData> clearDataList = null;

    /**
     * Cancels an activation by sending an event, removing local secrets and stopping the
     * activation job, but only when the registration status is none of UNKNOWN, NOT_REGISTERED and
     * REGISTERED. The first two give NO_PROFILES and the third gives PROFILE_ACTIVATED, and in
     * those cases nothing is removed or cancelled. The result flag passed to the reporter is true
     * only on the cancelling path.
     */
    public final SdkCommonResponse cancelActivation() {
        String tag = ActivationConfig.TA.getValue();
        Operation operation = Operation.CANCEL_ACTIVATION;
        Reporter reporter = TraceFactory.create(tag, operation);
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        boolean result = false;
        try {
            this.networkClient.prepare(operation);
            FidoRegistrationStatus registrationStatus = this.networkClient.getRegistrationStatus();
            // UNKNOWN and NOT_REGISTERED are folded into one flag, so both statuses produce the
            // same NO_PROFILES answer.
            boolean noProfiles = FidoRegistrationStatus.UNKNOWN.equals(registrationStatus);
            if (!noProfiles) {
                branchState = (branchCounter + 39) % 128;
                noProfiles = FidoRegistrationStatus.NOT_REGISTERED.equals(registrationStatus);
            }
            if (noProfiles) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.NO_PROFILES.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.NO_PROFILES.getTag());
            } else if (FidoRegistrationStatus.REGISTERED.equals(registrationStatus)) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.PROFILE_ACTIVATED.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.PROFILE_ACTIVATED.getTag());
                branchState = (branchCounter + 119) % 128;
            } else {
                // The event is sent before the secrets are removed, so it goes out even if
                // uninstallSecrets then fails.
                this.clientStore.sendEvent(decode(271, 18, '\0').intern(), null, sdkCommonResponse);
                // A false result aborts with MessageException, which is reported as
                // ERROR_TECHNICAL, and the activation task is then left running.
                if (!this.configSource.uninstallSecrets()) {
                    throw new MessageException(decode(289, 16, '\0').intern());
                }
                // Copied to a local so the null check and the cancel act on the same reference.
                // The field stays null until activate has run at least once.
                SdkTask task = this.activationTask;
                if (task != null) {
                    branchCounter = (branchState + 25) % 128;
                    task.cancelTask();
                }
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
                result = true;
            }
        } catch (HighLevelCodeError e) {
            sdkCommonResponse.setSdkReturnCode(e.codeError.getValue());
            sdkCommonResponse.setSdkReturnLabel(e.detail);
        } catch (MessageException e4) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            reporter.append(e4.getMessage());
        } catch (TextCodeError e3) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.IDS_PANIC.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.IDS_PANIC.getTag());
        } catch (BiometricException e2) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        } finally {
            // Runs on every exit from the try, including when prepare itself threw.
            SdkState.endOperation();
        }
        // Reporting happens after the finally block, so it sees the final code and label whichever
        // branch or catch set them.
        reporter.register(sdkCommonResponse.getSdkReturnCode(), sdkCommonResponse.getSdkReturnLabel(), Operation.CANCEL_ACTIVATION.getLabel(), decode(0, 6, '\udf24').intern());
        // The completion text is the return code, one decoded separator character and the label,
        // in that order.
        reporter.complete(result, sdkCommonResponse.getSdkReturnCode() + decode(207, 1, '\uee43').intern() + sdkCommonResponse.getSdkReturnLabel());
        return sdkCommonResponse;
    }

    /**
     * Hands all three collaborators to SdkClient. No other state is set here beyond the field
     * initialisers.
     */
    public ActivationManager(SeaAuthClient seaAuthClient, Context context, SdkState state) {
        super(seaAuthClient, context, state);
    }

    // Decodes a string from the encoded table
    public static String decode(int offset, int length, char key) {
        // Output character i is table entry offset+i XORed with key and with i times a fixed
        // 64-bit multiplier, and the cast to char keeps only the low 16 bits. For i = 0 the
        // multiplier term is 0, so the first character is the entry XOR key. The call reads length
        // entries starting at offset, so offset+length must stay within the table.
        char[] cArr = new char[length];
        branchState = (branchCounter + 83) % 128;
        for (int i4 = 0; i4 < length; i4++) {
            branchState = (branchCounter + 85) % 128;
            cArr[i4] = (char) (int) (encodedStrings[offset + i4] ^ i4 * 6125006879422324897L ^ key);
        }
        return new String(cArr);
    }

    /**
     * Accepts a name only when all three tests pass. The name, padded on each side with one
     * decoded character, must split into exactly two tokens on a decoded delimiter set. It must be
     * at most 230 characters long, and it must equal its upper-case form. A 231-character name
     * fails on length alone, while "APP1" passes the case test because digits have no case.
     */
    public static boolean isValidAppName(String s) {
        boolean result = true;
        StringTokenizer stringTokenizer = new StringTokenizer(decode(197, 1, '\0').intern() + s + decode(197, 1, '\0').intern(), decode(421, 1, '\uc683').intern());
        if (stringTokenizer.countTokens() == 2) {
            branchState = (branchCounter + 45) % 128;
            // toUpperCase uses the default locale, so for some letters the case test can give
            // different answers on devices with different locales.
            if (s.length() > 230 || !s.equals(s.toUpperCase())) {
                result = false;
            }
        } else {
            result = false;
        }
        int i = branchCounter + 31;
        branchState = i % 128;
        if (i % 2 == 0) {
            return result;
        }
        throw null;
    }

    /**
     * Starts enrolment in this order: it resets the activation fields, gets a trusted session key
     * from configSource.initEnrolment and splits the request list into an optional app name and
     * trusted user data. It then sends the enrolment request and stores the returned identifiers
     * with setConfig. When PIN is supported it also fetches the dynamic keyboard and returns its
     * CVD position. Each failure is thrown and mapped to a code in the catch blocks, and result
     * becomes true only when every step succeeds.
     */
    public final SdkCommonResponse initActivation(List<? extends SdkRequest> list) {
        String str4 = ActivationConfig.TA.getValue();
        Operation operation = Operation.INIT_ACTIVATION;
        Reporter reporter = TraceFactory.create(str4, operation);
        boolean result = false;
        // Resetting here keeps a later activate or checkState from seeing progress, clear data or
        // a ciphered PIN left by an earlier attempt. registerPin therefore has to run after this
        // to set trustedData again.
        this.progress = 0;
        this.currentCode = CodeErrorHighLevel.DOWNLOAD_CONF_SDK_IN_PROGRESS;
        this.clearDataList = null;
        this.trustedData = null;
        // Default trace identifier. It is replaced only when the server rejects a request with
        // ApiException.
        String traceId = decode(0, 6, '\udf24').intern();
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        InitEnrollementActionRequest initEnrollementActionRequest = new InitEnrollementActionRequest();
        InitEnrollmentActionRequestObject initEnrollmentActionRequestObject = new InitEnrollmentActionRequestObject();
        GetDynamicKeyboardActionRequest getDynamicKeyboardActionRequest = new GetDynamicKeyboardActionRequest();
        GetDynamicKeyboardActionRequestObject getDynamicKeyboardActionRequestObject = new GetDynamicKeyboardActionRequestObject();
        try {
            this.networkClient.prepare(operation);
            // The session key returned here is later copied into the enrolment request, so this
            // call must succeed before anything is sent.
            SEAResponse trustedMap = this.configSource.initEnrolment();
            // codeErrorGetter.uniformCode normalises a raw return code before it is compared.
            // Every local and server result in this class is guarded the same way.
            if (!this.codeErrorGetter.uniformCode(trustedMap.getReturnCode()).equals(CodeErrorLowLevel.OK.getValue())) {
                throw new MessageException(decode(6, 13, '\0').intern());
            }
            ArrayList<SEAUserData> seaTrustedUserDataList = new ArrayList<>();
            SEAResponse commonResponseServer;
            String str5;
            // With a null list no app name or user data is processed, and commonResponseServer
            // stays null, so the trusted user-data list is never set on the request.
            if (list == null) {
                commonResponseServer = null;
                str5 = null;
            } else {
                str5 = null;
                Iterator<? extends SdkRequest> it = list.iterator();
                while (it.hasNext()) {
                    SdkRequest next = it.next();
                    // Any entry that is not an SdkDataRequest rejects the whole call with
                    // INVALID_PARAM, whereas registerPin silently skips such entries.
                    if (!(next instanceof SdkDataRequest)) {
                        throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM);
                    }
                    int i = branchCounter + 55;
                    branchState = i % 128;
                    SdkDataRequest sdkDataRequest;
                    boolean isAppName;
                    if (i % 2 != 0) {
                        sdkDataRequest = (SdkDataRequest) next;
                        isAppName = decode(85, 111, '\ubd50').intern().equals(sdkDataRequest.getKey());
                    } else {
                        sdkDataRequest = (SdkDataRequest) next;
                        isAppName = decode(19, 7, '\ubd50').intern().equals(sdkDataRequest.getKey());
                    }
                    // An app-name entry is validated and then replaced by the result of
                    // AppInfo.appendDeviceKey. If several are given, the last one wins, and the
                    // log records the extended name.
                    if (isAppName) {
                        String value = (String) sdkDataRequest.getValue();
                        if (!isValidAppName(value)) {
                            throw new HighLevelException(CodeErrorHighLevel.INVALID_APP_NAME_PARAM_IN_LIST);
                        }
                        str5 = AppInfo.appendDeviceKey(value);
                        reporter.append(decode(26, 9, '\0').intern() + str5);
                    } else {
                        // Every other key becomes an SEAUserData named after the key and holding
                        // the value. The value is cast to String, so it has to be one.
                        SEAUserData seaUserData = new SEAUserData();
                        seaUserData.setUserData((String) sdkDataRequest.getValue());
                        seaUserData.setUserDataName(sdkDataRequest.getKey());
                        seaTrustedUserDataList.add(seaUserData);
                        reporter.append(decode(35, 10, '\ubefe').intern() + seaUserData.getUserDataName());
                    }
                }
                // Called even when the list held only an app name, in which case an empty list is
                // trusted.
                commonResponseServer = this.configSource.trustUserData(seaTrustedUserDataList);
            }
            if (commonResponseServer != null) {
                if (!this.codeErrorGetter.uniformCode(commonResponseServer.getReturnCode()).equals(CodeErrorLowLevel.OK.getValue())) {
                    throw new MessageException(decode(45, 13, '\ue572').intern());
                }
                // The server receives the trusted form of the user data returned by configSource,
                // not the raw values.
                initEnrollmentActionRequestObject.setSeaTrustedUserDataList(commonResponseServer.getSeaTrustedDataDetailList());
            }
            SEATerminalInformation seaTerminalInformationWithLvl1 = this.termInfos.getSeaTerminalInformationWithLvl1();
            if (seaTerminalInformationWithLvl1 == null) {
                throw new MessageException(decode(58, 33, '\0').intern());
            }
            String appName;
            // A supplied app name takes precedence over config.getAppName. appIdent is then
            // recomputed from it; otherwise the terminal's existing appIdent is kept.
            if (str5 != null) {
                appName = str5;
            } else {
                appName = this.config.getAppName();
                branchCounter = (branchState + 9) % 128;
            }
            seaTerminalInformationWithLvl1.setAppName(appName);
            seaTerminalInformationWithLvl1.setAppIdent(str5 != null ? AppInfo.computeAppIdent(str5) : seaTerminalInformationWithLvl1.getAppIdent());
            initEnrollmentActionRequestObject.setSeaTrustedSessionKey(trustedMap.getSeatrustedData());
            initEnrollmentActionRequestObject.setSeaTerminalInformations(seaTerminalInformationWithLvl1);
            initEnrollementActionRequest.setInitEnrolmentAction(initEnrollmentActionRequestObject);
            InitEnrollmentActionResponse initEnrollmentActionResponse;
            try {
                // A null body is treated like an IOException, so both become ERROR_NETWORK after a
                // rollback.
                initEnrollmentActionResponse = (InitEnrollmentActionResponse) this.session.getApi().initEnrolmentAction(initEnrollementActionRequest).execute().body();
                if (initEnrollmentActionResponse == null) {
                    throw new IOException(decode(91, 16, '\0').intern());
                }
            } catch (IOException e20) {
                // rollback is called for a network failure or a server rejection of the enrolment
                // call, but not for the keyboard call later on.
                this.networkClient.rollback();
                throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
            }
            int counter = branchCounter;
            branchState = (counter + 25) % 128;
            int i2 = counter + 97;
            branchState = i2 % 128;
            if (i2 % 2 != 0) {
                CommonServerResponse commonServerResponse = initEnrollmentActionResponse.getresponse();
                this.codeErrorGetter.uniformCode(commonServerResponse.getReturnCode()).equals(CodeErrorServer.OK.getValue());
                throw null;
            }
            InitEnrollmentActionResponseObject initEnrollmentActionResponseObject = initEnrollmentActionResponse.getresponse();
            // A non-OK server code becomes an ApiException that carries the server's code and
            // label, so the ApiException catch can map known server codes.
            if (!this.codeErrorGetter.uniformCode(initEnrollmentActionResponseObject.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                this.networkClient.rollback();
                String returnCode = initEnrollmentActionResponseObject.getReturnCode();
                decode(107, 19, '\u6316').intern();
                String returnLabel = initEnrollmentActionResponseObject.getReturnLabel();
                throw new ApiException(returnCode, returnLabel);
            }
            // Stores the server-issued seaId, randomId and level-2 script together with the
            // supplied app name, which is null when none was given.
            SEAResponse responsePlus = this.configSource.setConfig(initEnrollmentActionResponseObject.getSeaId(), initEnrollmentActionResponseObject.getRandomId(), initEnrollmentActionResponseObject.getPlainTextScriptTRCLevel2(), str5);
            String uniformCode = this.codeErrorGetter.uniformCode(responsePlus.getReturnCode());
            CodeErrorHighLevel okCode = CodeErrorHighLevel.OK;
            if (!uniformCode.equals(okCode.getValue())) {
                throw new MessageException(decode(126, 9, '\0').intern());
            }
            // The keyboard request uses the identifier read back from configSource here, not the
            // seaId from the response.
            String s = this.configSource.getCurrentIdentifier();
            if (s == null) {
                throw new MessageException(decode(135, 20, '\0').intern());
            }
            reporter.append(decode(155, 7, '\ud269').intern() + s);
            // Terminal information is fetched again after setConfig instead of reusing the earlier
            // object.
            SEATerminalInformation seaTerminalInformationWithLvl12 = this.termInfos.getSeaTerminalInformationWithLvl1();
            if (seaTerminalInformationWithLvl12 == null) {
                throw new MessageException(decode(58, 33, '\0').intern());
            }
            getDynamicKeyboardActionRequestObject.setSeaId(s);
            getDynamicKeyboardActionRequestObject.setSeaTerminalInformation(seaTerminalInformationWithLvl12);
            getDynamicKeyboardActionRequest.setGetDynamicKeyboardAction(getDynamicKeyboardActionRequestObject);
            // Without PIN support the keyboard step is skipped and the response carries no data
            // list.
            if (this.config.isSupportedPin()) {
                int i3 = branchState + 45;
                branchCounter = i3 % 128;
                if (i3 % 2 != 0) {
                    GetDynamicKeyboardActionResponse getDynamicKeyboardActionResponse;
                    try {
                        getDynamicKeyboardActionResponse = (GetDynamicKeyboardActionResponse) this.session.getApi().getDynamicKeyboard(getDynamicKeyboardActionRequest).execute().body();
                        if (getDynamicKeyboardActionResponse == null) {
                            throw new IOException(decode(91, 16, '\0').intern());
                        }
                    } catch (IOException e5) {
                        throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                    }
                    int i4 = branchState + 63;
                    branchCounter = i4 % 128;
                    if (i4 % 2 == 0) {
                        CommonServerResponse keyboardServerResponse = getDynamicKeyboardActionResponse.getResponse();
                        this.codeErrorGetter.uniformCode(keyboardServerResponse.getReturnCode()).equals(okCode.getValue());
                        throw null;
                    }
                    // As with enrolment, a null body or an IOException becomes ERROR_NETWORK, and
                    // a non-OK code becomes an ApiException with the server's code and label.
                    GetDynamicKeyboardActionResponseObject response = getDynamicKeyboardActionResponse.getResponse();
                    if (!this.codeErrorGetter.uniformCode(response.getReturnCode()).equals(okCode.getValue())) {
                        String returnCode = response.getReturnCode();
                        decode(162, 24, '\u409c').intern();
                        String returnLabel = response.getReturnLabel();
                        throw new ApiException(returnCode, returnLabel);
                    }
                    // The method's only returned data: a single entry holding the CVD position
                    // from the keyboard response.
                    ArrayList<SdkDataResponse> arrayList2 = new ArrayList<>();
                    SdkDataResponse positionResponse = new SdkDataResponse();
                    positionResponse.setKey(decode(186, 11, '8').intern());
                    positionResponse.setValue(response.getPositionCVD());
                    arrayList2.add(positionResponse);
                    sdkCommonResponse.setSdkDataResponseList(arrayList2);
                } else {
                    try {
                        GetDynamicKeyboardActionResponse ignoredResponse = (GetDynamicKeyboardActionResponse) this.session.getApi().getDynamicKeyboard(getDynamicKeyboardActionRequest).execute().body();
                    } catch (IOException e7) {
                        throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                    }
                    throw null;
                }
            }
            sdkCommonResponse.setSdkReturnCode(okCode.getValue());
            sdkCommonResponse.setSdkReturnLabel(okCode.getTag());
            result = true;
        } catch (HighLevelCodeError e) {
            sdkCommonResponse.setSdkReturnCode(e.getCodeError().getValue());
            sdkCommonResponse.setSdkReturnLabel(e.getDetail());
        } catch (TextCodeError e) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            sdkCommonResponse.setSdkReturnLabel(e.getText());
        } catch (MessageException e) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            reporter.append(e.getMessage());
        } catch (HighLevelException e23) {
            sdkCommonResponse.setSdkReturnCode(e23.getError().getValue());
            sdkCommonResponse.setSdkReturnLabel(e23.getError().getTag());
            reporter.append(e23.getError().getValue() + decode(197, 1, '\0').intern() + e23.getError().getTag());
        } catch (ApiException e) {
            String str9;
            // Known server codes map to high-level codes: forced version check to
            // ERROR_CHECKVERSION_FORCE, maintenance to ERROR_SERVER_MAINTENANCE and SEA_P_IEN_01
            // to ERROR_SECURITY_TRC. Any other server code is passed through with the server's
            // label.
            if (this.codeErrorGetter.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
                str9 = CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag();
            } else if (this.codeErrorGetter.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
                str9 = CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag();
            } else if (!this.codeErrorGetter.uniformCode(e.getCode()).equals(CodeErrorServer.SEA_P_IEN_01.getValue())) {
                sdkCommonResponse.setSdkReturnCode(e.getCode());
                str9 = e.getDetail();
            } else {
                branchState = (branchCounter + 55) % 128;
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SECURITY_TRC.getValue());
                str9 = CodeErrorHighLevel.ERROR_SECURITY_TRC.getTag();
            }
            sdkCommonResponse.setSdkReturnLabel(str9);
            // A server rejection switches the trace identifier that is later passed to
            // reportAndReset.
            traceId = decode(198, 9, '\0').intern();
            reporter.append(e.getMessage());
        } catch (BiometricException e) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        } catch (Exception e) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            reporter.append(e.getMessage());
        } finally {
            SdkState.endOperation();
        }
        String sdkReturnCode = sdkCommonResponse.getSdkReturnCode();
        String sdkReturnLabel = sdkCommonResponse.getSdkReturnLabel();
        // reportAndReset receives the final code, label and trace identifier. The code, a
        // separator and the label are then appended to the builder it returns to form the
        // completion text.
        reporter.complete(result, TextBuilders.reportAndReset(Operation.INIT_ACTIVATION, reporter, sdkReturnCode, sdkReturnLabel, traceId).append(sdkCommonResponse.getSdkReturnCode()).append(decode(207, 1, '\uee43').intern()).append(sdkCommonResponse.getSdkReturnLabel()).toString());
        return sdkCommonResponse;
    }

    /**
     * Registers a PIN. It finds the PIN entry in the list, registers it locally through
     * configSource.registerPin and sends the trusted PIN to the server. On acceptance it keeps
     * configSource.cipherPin of it in trustedData for runActivation. With no PIN entry the server
     * call and the trustedData update are skipped and OK is still returned, but terminal
     * information is still required.
     */
    public final SdkCommonResponse registerPin(List<? extends SdkRequest> list) {
        String str2 = ActivationConfig.TA.getValue();
        Operation operation = Operation.REGISTER_PIN;
        Reporter reporter = TraceFactory.create(str2, operation);
        boolean result = false;
        String traceId = decode(0, 6, '\udf24').intern();
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        RegisterPinActionRequest registerPinActionRequest = new RegisterPinActionRequest();
        RegisterPinActionRequestObject registerPinActionRequestObject = new RegisterPinActionRequestObject();
        try {
            this.networkClient.prepare(operation);
            // Read before the loop. The same seaId goes into the server request.
            String seaId = this.networkClient.getSeaId();
            SEAResponse sEAResponse = null;
            // A single SEAPinData is reused. With several PIN entries, each is registered locally
            // in turn, and the last one is the one sent to the server and ciphered.
            SEAPinData sEAPinData = new SEAPinData();
            if (list != null) {
                Iterator<? extends SdkRequest> iterator = list.iterator();
                while (iterator.hasNext()) {
                    int i = branchState + 105;
                    branchCounter = i % 128;
                    SdkRequest sdkRequest;
                    if (i % 2 != 0) {
                        sdkRequest = iterator.next();
                        if (!(sdkRequest instanceof SdkDataRequest)) {
                            continue;
                        }
                    } else {
                        sdkRequest = iterator.next();
                        boolean isDataRequest = sdkRequest instanceof SdkDataRequest;
                        int ignored = 96 / 0;
                        if (!isDataRequest) {
                            continue;
                        }
                    }
                    // Non-data entries were skipped just above without error. Only the entry whose
                    // key matches the decoded PIN key is used, and other keys are ignored.
                    SdkDataRequest sdkDataRequest = (SdkDataRequest) sdkRequest;
                    if (sdkDataRequest.getKey().equals(decode(305, 3, '\0').intern())) {
                        sEAPinData.setPin((String) sdkDataRequest.getValue());
                        // The log records a fixed mask instead of the PIN.
                        reporter.append(decode(308, 5, '\0').intern() + "****");
                        // A local registration failure ends the loop at once with
                        // MessageException, so later entries are not examined.
                        sEAResponse = this.configSource.registerPin(sEAPinData);
                        if (!this.codeErrorGetter.uniformCode(sEAResponse.getReturnCode()).equals(CodeErrorLowLevel.OK.getValue())) {
                            throw new MessageException(decode(313, 11, '\ud03c').intern());
                        }
                    }
                }
            }
            // Checked even when no PIN was given, so missing terminal information fails the call
            // with ERROR_TECHNICAL.
            SEATerminalInformation seaTerminalInformation = this.termInfos.getSeaTerminalInformation();
            if (seaTerminalInformation == null) {
                throw new MessageException(decode(324, 25, '\0').intern());
            }
            // sEAResponse is non-null only when a PIN entry was registered locally.
            if (sEAResponse != null) {
                registerPinActionRequestObject.setSeaId(seaId);
                registerPinActionRequestObject.setSeaTrustedPin(sEAResponse.getSeatrustedData());
                registerPinActionRequestObject.setSeaTerminalInformation(seaTerminalInformation);
                registerPinActionRequest.setRegisterPinAction(registerPinActionRequestObject);
                RegisterPinActionResponse registerPinActionResponse;
                try {
                    registerPinActionResponse = (RegisterPinActionResponse) this.session.getApi().registerPinAction(registerPinActionRequest).execute().body();
                    if (registerPinActionResponse == null) {
                        throw new IOException(decode(91, 16, '\0').intern());
                    }
                } catch (IOException e) {
                    throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                }
                CommonServerResponse response = registerPinActionResponse.getResponse();
                if (!this.codeErrorGetter.uniformCode(response.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                    String returnCode = response.getReturnCode();
                    decode(349, 17, '\0').intern();
                    String returnLabel = response.getReturnLabel();
                    throw new ApiException(returnCode, returnLabel);
                }
                // Runs only after the server accepted the PIN, so a rejected PIN leaves
                // trustedData as it was.
                this.trustedData = this.configSource.cipherPin(sEAPinData);
            }
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
            result = true;
        } catch (HighLevelCodeError e2) {
            sdkCommonResponse.setSdkReturnCode(e2.getCodeError().getValue());
            sdkCommonResponse.setSdkReturnLabel(e2.getDetail());
        } catch (TextCodeError e5) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            sdkCommonResponse.setSdkReturnLabel(e5.getText());
        } catch (MessageException e4) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            reporter.append(e4.getMessage());
        } catch (HighLevelException e6) {
            sdkCommonResponse.setSdkReturnCode(e6.getError().getValue());
            CodeErrorHighLevel error = e6.getError();
            sdkCommonResponse.setSdkReturnLabel(error.getTag());
        } catch (ApiException e7) {
            String str;
            // SEA_P_RPI_01 maps to ERROR_INVALID_FORMAT_PIN. Forced version check, maintenance and
            // timeout map to their high-level codes, and any other code is passed through with the
            // server's label.
            if (this.codeErrorGetter.uniformCode(e7.getCode()).equals(CodeErrorServer.SEA_P_RPI_01.getValue())) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_INVALID_FORMAT_PIN.getValue());
                str = CodeErrorHighLevel.ERROR_INVALID_FORMAT_PIN.getTag();
            } else if (this.codeErrorGetter.uniformCode(e7.getCode()).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
                str = CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag();
            } else if (this.codeErrorGetter.uniformCode(e7.getCode()).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
                branchState = (branchCounter + 91) % 128;
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
                str = CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag();
            } else if (!this.codeErrorGetter.uniformCode(e7.getCode()).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
                sdkCommonResponse.setSdkReturnCode(e7.getCode());
                str = e7.getDetail();
            } else {
                branchCounter = (branchState + 41) % 128;
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TIMEOUT.getValue());
                str = CodeErrorHighLevel.ERROR_TIMEOUT.getTag();
            }
            sdkCommonResponse.setSdkReturnLabel(str);
            traceId = decode(198, 9, '\0').intern();
            branchCounter = (branchState + 103) % 128;
        } catch (BiometricException e) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        } catch (Exception e8) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            reporter.append(e8.getMessage());
        } finally {
            SdkState.endOperation();
        }
        String sdkReturnCode = sdkCommonResponse.getSdkReturnCode();
        String sdkReturnLabel = sdkCommonResponse.getSdkReturnLabel();
        reporter.complete(result, TextBuilders.reportAndReset(Operation.REGISTER_PIN, reporter, sdkReturnCode, sdkReturnLabel, traceId).append(sdkCommonResponse.getSdkReturnCode()).append(decode(207, 1, '\uee43').intern()).append(sdkCommonResponse.getSdkReturnLabel()).toString());
        return sdkCommonResponse;
    }

    /**
     * Sends user data for the profile. The entry whose key matches the decoded type key becomes
     * the request type, and every other data entry becomes trusted user data. The server's
     * returned key/value pairs are copied into the response. The type is mandatory, so a null list
     * or one without a type fails with INVALID_PARAM before anything is trusted or sent.
     */
    public final SdkCommonResponse pushActivationData(List<? extends SdkRequest> list) {
        String str = ActivationConfig.TA.getValue();
        Operation operation = Operation.PUSH_ACTIVATION_DATA;
        Reporter reporter = TraceFactory.create(str, operation);
        boolean result = false;
        String traceId = decode(0, 6, '\udf24').intern();
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        UserDataActionRequest userDataActionRequest = new UserDataActionRequest();
        UserDataActionRequestObject userDataActionRequestObject = new UserDataActionRequestObject();
        // Declared outside the try so the ApiException and Exception catches can still return the
        // server's data entries after a rejection.
        UserDataActionResponseObject userDataActionResponseObject = null;
        try {
            this.networkClient.prepare(operation);
            String seaId = this.networkClient.getSeaId();
            ArrayList<SEAUserData> arrayList = new ArrayList<>();
            String type = null;
            if (list != null) {
                Iterator<? extends SdkRequest> it = list.iterator();
                while (it.hasNext()) {
                    int i = branchCounter + 71;
                    branchState = i % 128;
                    if (i % 2 != 0) {
                        boolean isDataRequest = it.next() instanceof SdkDataRequest;
                        throw null;
                    }
                    SdkRequest next = it.next();
                    // Non-data entries are skipped. A later type entry overrides an earlier one.
                    if (next instanceof SdkDataRequest) {
                        SdkDataRequest sdkDataRequest = (SdkDataRequest) next;
                        SEAUserData seaUserData = new SEAUserData();
                        if (decode(208, 4, '\0').intern().equals(sdkDataRequest.getKey())) {
                            type = (String) sdkDataRequest.getValue();
                            reporter.append(decode(212, 6, '\0').intern() + type);
                        } else {
                            // next.getValue() is cast to String, so a non-string value throws
                            // ClassCastException and ends as ERROR_TECHNICAL.
                            seaUserData.setUserData((String) next.getValue());
                            seaUserData.setUserDataName(next.getKey());
                            arrayList.add(seaUserData);
                            reporter.append(decode(35, 10, '\ubefe').intern() + seaUserData.getUserDataName());
                        }
                    }
                }
            }
            if (type == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM);
            }
            userDataActionRequestObject.setType(type);
            // Runs even when only the type was given, trusting an empty list.
            SEAResponse stubResponse = this.configSource.trustUserData(arrayList);
            if (!this.codeErrorGetter.uniformCode(stubResponse.getReturnCode()).equals(CodeErrorLowLevel.OK.getValue())) {
                throw new MessageException(decode(45, 13, '\ue572').intern());
            }
            SEATerminalInformation seaTerminalInformationWithLvl1 = this.termInfos.getSeaTerminalInformationWithLvl1();
            if (seaTerminalInformationWithLvl1 == null) {
                throw new MessageException(decode(218, 39, '\0').intern());
            }
            userDataActionRequestObject.setSeaId(seaId);
            userDataActionRequestObject.setSeaTrustedUserDataList(stubResponse.getSeaTrustedDataDetailList());
            userDataActionRequestObject.setSeaTerminalInformation(seaTerminalInformationWithLvl1);
            userDataActionRequest.setUserDataAction(userDataActionRequestObject);
            UserDataActionResponse userDataActionResponse;
            try {
                userDataActionResponse = (UserDataActionResponse) this.session.getApi().userDataAction(userDataActionRequest).execute().body();
                if (userDataActionResponse == null) {
                    throw new IOException(decode(91, 16, '\0').intern());
                }
            } catch (IOException e) {
                throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
            }
            userDataActionResponseObject = userDataActionResponse.getResponse();
            if (!this.codeErrorGetter.uniformCode(userDataActionResponseObject.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                String returnCode = userDataActionResponseObject.getReturnCode();
                decode(257, 14, '\u913c').intern();
                String returnLabel = userDataActionResponseObject.getReturnLabel();
                throw new ApiException(returnCode, returnLabel);
            }
            // Entries with a null value are dropped, and with a null or empty return list no data
            // list is set at all. For example, returns (a,1) and (b,null) give a response list
            // holding only (a,1).
            if (userDataActionResponseObject.getSeaUserDataReturnList() != null && userDataActionResponseObject.getSeaUserDataReturnList().size() != 0) {
                ArrayList<SdkDataResponse> arrayList2 = new ArrayList<>();
                Iterator<SEAUserDataReturn> iterator = userDataActionResponseObject.getSeaUserDataReturnList().iterator();
                while (iterator.hasNext()) {
                    branchState = (branchCounter + 11) % 128;
                    SEAUserDataReturn seaUserDataReturn = iterator.next();
                    if (seaUserDataReturn.getValue() != null) {
                        SdkDataResponse sdkDataResponse = new SdkDataResponse();
                        sdkDataResponse.setKey(seaUserDataReturn.getKey());
                        sdkDataResponse.setValue(seaUserDataReturn.getValue());
                        arrayList2.add(sdkDataResponse);
                    }
                }
                sdkCommonResponse.setSdkDataResponseList(arrayList2);
            }
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
            result = true;
        } catch (HighLevelCodeError e5) {
            sdkCommonResponse.setSdkReturnCode(e5.getCodeError().getValue());
            sdkCommonResponse.setSdkReturnLabel(e5.getDetail());
        } catch (TextCodeError e4) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            sdkCommonResponse.setSdkReturnLabel(e4.getText());
        } catch (MessageException e3) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            reporter.append(e3.getMessage());
        } catch (HighLevelException e2) {
            sdkCommonResponse.setSdkReturnCode(e2.getError().getValue());
            CodeErrorHighLevel error = e2.getError();
            sdkCommonResponse.setSdkReturnLabel(error.getTag());
        } catch (ApiException e6) {
            // The server may attach data even when it rejects the request, so the same copy as on
            // success runs before the code is mapped.
            if (userDataActionResponseObject.getSeaUserDataReturnList() != null && userDataActionResponseObject.getSeaUserDataReturnList().size() != 0) {
                ArrayList<SdkDataResponse> arrayList2 = new ArrayList<>();
                for (SEAUserDataReturn seaUserDataReturn : userDataActionResponseObject.getSeaUserDataReturnList()) {
                    if (seaUserDataReturn.getValue() != null) {
                        SdkDataResponse sdkDataResponse = new SdkDataResponse();
                        sdkDataResponse.setKey(seaUserDataReturn.getKey());
                        sdkDataResponse.setValue(seaUserDataReturn.getValue());
                        arrayList2.add(sdkDataResponse);
                    }
                }
                sdkCommonResponse.setSdkDataResponseList(arrayList2);
            }
            // SEA_P_UDA_01 to 05 map, in order, to incorrect OTP, already enrolled, maximum
            // enrolments reached, maximum OTP attempts reached and expired OTP. WARN_ALREADY_ENROL
            // is the only one that sets result to true, so the report counts it as a success.
            if (this.codeErrorGetter.uniformCode(e6.getCode()).equals(CodeErrorServer.SEA_P_UDA_01.getValue())) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_INCORRECT_OTP.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_INCORRECT_OTP.getTag());
            } else if (this.codeErrorGetter.uniformCode(e6.getCode()).equals(CodeErrorServer.SEA_P_UDA_02.getValue())) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.WARN_ALREADY_ENROL.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.WARN_ALREADY_ENROL.getTag());
                result = true;
            } else if (this.codeErrorGetter.uniformCode(e6.getCode()).equals(CodeErrorServer.SEA_P_UDA_03.getValue())) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_MAX_ENROL_REACHED.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_MAX_ENROL_REACHED.getTag());
            } else if (this.codeErrorGetter.uniformCode(e6.getCode()).equals(CodeErrorServer.SEA_P_UDA_04.getValue())) {
                branchCounter = (branchState + 115) % 128;
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_MAX_OTP_REACHED.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_MAX_OTP_REACHED.getTag());
            } else if (this.codeErrorGetter.uniformCode(e6.getCode()).equals(CodeErrorServer.SEA_P_UDA_05.getValue())) {
                int i = branchState + 75;
                branchCounter = i % 128;
                if (i % 2 == 0) {
                    sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_EXPIRED_OTP.getValue());
                    sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_EXPIRED_OTP.getTag());
                    int ignored = 26 / 0;
                } else {
                    sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_EXPIRED_OTP.getValue());
                    sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_EXPIRED_OTP.getTag());
                }
            } else if (this.codeErrorGetter.uniformCode(e6.getCode()).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag());
            } else if (this.codeErrorGetter.uniformCode(e6.getCode()).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag());
            } else if (!this.codeErrorGetter.uniformCode(e6.getCode()).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
                sdkCommonResponse.setSdkReturnCode(e6.getCode());
                sdkCommonResponse.setSdkReturnLabel(e6.getDetail());
            } else {
                branchState = (branchCounter + 115) % 128;
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TIMEOUT.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TIMEOUT.getTag());
            }
            traceId = decode(198, 9, '\0').intern();
        } catch (BiometricException e) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        } catch (Exception e7) {
            // The response object may still be null here because the exception can come before the
            // server answered, so it is checked first.
            if (userDataActionResponseObject != null && userDataActionResponseObject.getSeaUserDataReturnList() != null && userDataActionResponseObject.getSeaUserDataReturnList().size() != 0) {
                ArrayList<SdkDataResponse> arrayList2 = new ArrayList<>();
                Iterator<SEAUserDataReturn> iterator = userDataActionResponseObject.getSeaUserDataReturnList().iterator();
                branchState = (branchCounter + 9) % 128;
                while (iterator.hasNext()) {
                    SEAUserDataReturn seaUserDataReturn = iterator.next();
                    if (seaUserDataReturn.getValue() != null) {
                        SdkDataResponse sdkDataResponse = new SdkDataResponse();
                        sdkDataResponse.setKey(seaUserDataReturn.getKey());
                        sdkDataResponse.setValue(seaUserDataReturn.getValue());
                        arrayList2.add(sdkDataResponse);
                    }
                }
                sdkCommonResponse.setSdkDataResponseList(arrayList2);
            }
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            reporter.append(e7.getMessage());
        } finally {
            SdkState.endOperation();
        }
        String sdkReturnCode = sdkCommonResponse.getSdkReturnCode();
        String sdkReturnLabel = sdkCommonResponse.getSdkReturnLabel();
        reporter.complete(result, TextBuilders.reportAndReset(Operation.PUSH_ACTIVATION_DATA, reporter, sdkReturnCode, sdkReturnLabel, traceId).append(sdkCommonResponse.getSdkReturnCode()).append(decode(207, 1, '\uee43').intern()).append(sdkCommonResponse.getSdkReturnLabel()).toString());
        branchState = (branchCounter + 75) % 128;
        return sdkCommonResponse;
    }

    /**
     * Polling call for the activation job. It returns the current code and a progress entry, plus
     * the clear data once the job finished with progress 100. When the job has finished or failed
     * it also cancels the task and drops trustedData. It makes no network call and does not call
     * SdkState.endOperation.
     */
    public final SdkCommonResponse checkState() {
        Reporter reporter = TraceFactory.create(ActivationConfig.TAMAN.getValue(), Operation.CHECK_STATE);
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        try {
            ArrayList<SdkDataResponse> arrayList = new ArrayList<>();
            List<SEAClearData> clearData = this.clearDataList;
            // Clear data is returned only after full success; earlier polls get only the progress
            // and the code.
            if (clearData != null && this.progress == 100) {
                branchState = (branchCounter + 117) % 128;
                Iterator<SEAClearData> iterator = clearData.iterator();
                branchState = (branchCounter + 65) % 128;
                while (iterator.hasNext()) {
                    SEAClearData seaClearData = iterator.next();
                    SdkDataResponse sdkDataResponse = new SdkDataResponse();
                    sdkDataResponse.setKey(seaClearData.getKey());
                    sdkDataResponse.setValue(seaClearData.getValue());
                    arrayList.add(sdkDataResponse);
                }
                // The job is cancelled and the ciphered PIN dropped once the result has been
                // collected. Nothing here resets progress or the list, so these steps repeat on
                // every later poll.
                this.activationTask.cancelTask();
                this.trustedData = null;
            }
            // A failed job is also cancelled and trustedData dropped, so a later activate runs
            // without the ciphered PIN unless registerPin is called again.
            if (CodeErrorHighLevel.ERROR_ACTIVATION_FAILURE.equals(this.currentCode)) {
                this.activationTask.cancelTask();
                this.trustedData = null;
            }
            // The progress entry is always appended last, after any clear data, with the value as
            // a decimal string such as "66".
            SdkDataResponse progressResponse = new SdkDataResponse();
            progressResponse.setKey(decode(392, 5, '\u4046').intern());
            progressResponse.setValue(Long.toString(this.progress));
            arrayList.add(progressResponse);
            sdkCommonResponse.setSdkDataResponseList(arrayList);
            CodeErrorHighLevel code = this.currentCode;
            sdkCommonResponse.setSdkReturnCode(code.getValue());
            String str;
            // A status of 1 replaces the tag with a fixed decoded label but keeps the code of
            // currentCode.
            if (this.status != 1) {
                str = code.getTag();
            } else {
                branchCounter = (branchState + 91) % 128;
                str = decode(397, 24, '\u0d5c').intern();
            }
            sdkCommonResponse.setSdkReturnLabel(str);
        } catch (Throwable th) {
            reporter.dispatch(false);
            throw th;
        }
        reporter.dispatch(true);
        return sdkCommonResponse;
    }

    /**
     * ACTIVATE: starts the activation job; getStatusActivation (checkState) reports its progress
     * and ends with OK or ERROR_ACTIVATION_FAILURE.
     */
    public final SdkCommonResponse activate(List<? extends SdkRequest> list) {
        // Returns OK as soon as the job has started. The caller learns the outcome only by polling
        // checkState.
        SdkCommonResponse response = new SdkCommonResponse();
        // Because progress and currentCode are reset before the start, a poll right after this
        // call sees 0 and DOWNLOAD_CONF_SDK_IN_PROGRESS rather than the last run's result.
        // clearDataList and trustedData are left as they are.
        this.progress = 0;
        this.status = 0;
        this.currentCode = CodeErrorHighLevel.DOWNLOAD_CONF_SDK_IN_PROGRESS;
        // A new task replaces the previous reference without cancelling the old task.
        this.activationTask = new SdkTask(this::runActivation);
        this.activationTask.start();
        setResult(response, CodeErrorHighLevel.OK);
        return response;
    }

    /**
     * The activation job: writes the challenge key, downloads and writes the authentication key,
     * then test-authenticates with the PIN kept by registerPin.
     */
    final void runActivation() {
        // Each step depends on the one before: the challenge response supplies the auth contexts
        // for the test, and the test runs only after both keys are written. Any exception,
        // including a NullPointerException from a null response body, lands in the catch and sets
        // ERROR_ACTIVATION_FAILURE, while progress keeps its last value.
        try {
            // prepare is given GET_CHALLENGE_KEY, although the job goes on to make three server
            // calls.
            this.networkClient.prepare(Operation.GET_CHALLENGE_KEY);
            String seaId = this.networkClient.getSeaId();
            SEATerminalInformation information = this.termInfos.getSeaTerminalInformationWithLvl1();
            GetChallengeKeyActionRequestObject challengeObject = new GetChallengeKeyActionRequestObject();
            challengeObject.setSeaId(seaId);
            challengeObject.setSeaTerminalInformation(information);
            GetChallengeKeyActionRequest challengeRequest = new GetChallengeKeyActionRequest();
            challengeRequest.setGetChallengeKeyAction(challengeObject);
            GetChallengeKeyActionResponse challengeAnswer = this.session.getApi().getChallengeKeyAction(challengeRequest).execute().body();
            this.challengeKeyResponse = challengeAnswer.getResponse();
            // Both the server code and the local write of the trusted challenge key must be OK.
            // Because || short-circuits, the key is written only when the server code is OK.
            if (!this.codeErrorGetter.uniformCode(this.challengeKeyResponse.getReturnCode()).equals(CodeErrorServer.OK.getValue())
                    || !this.codeErrorGetter.uniformCode(this.configSource.writeChallengeKey(this.challengeKeyResponse.getSeaTrustedChallengeKey()).getReturnCode()).equals(CodeErrorLowLevel.OK.getValue())) {
                throw new HighLevelException(CodeErrorHighLevel.ERROR_ACTIVATION_FAILURE);
            }
            this.progress = 33;
            GetAuthentKeyActionRequestObject keyObject = new GetAuthentKeyActionRequestObject();
            keyObject.setSeaId(seaId);
            keyObject.setSeaTerminalInformation(information);
            GetAuthentKeyActionRequest keyRequest = new GetAuthentKeyActionRequest();
            keyRequest.setGetAuthentKeyAction(keyObject);
            // The key arrives as a raw ResponseBody and its byte stream is passed straight to
            // configSource.writeAuthentKey.
            ResponseBody key = this.session.getApi().getAuthentKeyAction(keyRequest).execute().body();
            if (!this.codeErrorGetter.uniformCode(this.configSource.writeAuthentKey(key.byteStream()).getReturnCode()).equals(CodeErrorLowLevel.OK.getValue())) {
                throw new HighLevelException(CodeErrorHighLevel.ERROR_ACTIVATION_FAILURE);
            }
            this.progress = 66;
            SEAAuthData authData = new SEAAuthData();
            // Deciphers the PIN that registerPin stored. The clear PIN is placed only in authData
            // for the local test computation.
            authData.setPin(this.configSource.decipherPin(this.trustedData).getPin());
            authData.setAuthContext(this.challengeKeyResponse.getSeaAuthContext());
            // configSource.testAuthentication combines the trusted and plain auth contexts with
            // authData, and its trusted output is what the server checks.
            SEAResponse test = this.configSource.testAuthentication(this.challengeKeyResponse.getSeaTrustedAuthContext(), this.challengeKeyResponse.getSeaAuthContext(), authData);
            TestAuthenticationRequestObject testObject = new TestAuthenticationRequestObject();
            testObject.setSeaId(seaId);
            testObject.setSeaTrustedAuthData(test.getSeatrustedData());
            // This request uses the level-2-check terminal information, unlike the two earlier
            // calls.
            testObject.setSeaTerminalInformation(this.termInfos.getSeaTerminalInformationWithLvl2Check());
            TestAuthenticationRequest testRequest = new TestAuthenticationRequest();
            testRequest.setTestAuthenticationAction(testObject);
            TestAuthenticationResponse testAnswer = this.session.getApi().testAutenticationAction(testRequest).execute().body();
            // Besides the server's OK, configSource.isRegistered must also be true, so a server
            // success without local registration still fails.
            if (!this.codeErrorGetter.uniformCode(testAnswer.getResponse().getReturnCode()).equals(CodeErrorServer.OK.getValue())
                    || !this.configSource.isRegistered()) {
                throw new HighLevelException(CodeErrorHighLevel.ERROR_ACTIVATION_FAILURE);
            }
            // The list is stored before progress is set to 100, and checkState needs both a
            // non-null list and progress 100 before it returns the data.
            setClearDataList(testAnswer.getResponse().getSeaClearDataList());
            this.progress = 100;
            this.currentCode = CodeErrorHighLevel.OK;
        } catch (Exception e) {
            // The exception itself is discarded; only currentCode records the failure.
            this.currentCode = CodeErrorHighLevel.ERROR_ACTIVATION_FAILURE;
        } finally {
            SdkState.endOperation();
        }
    }

    /**
     * UNINSTALL: tells the server when asked, then deletes the profile's secrets on the device.
     */
    public final SdkCommonResponse deactivate(boolean notifyServer) {
        // The server is contacted first, so a network failure or a rejection throws before
        // configSource.uninstallSecrets runs, and the local secrets remain. With notifyServer
        // false, only the local step runs.
        SdkCommonResponse response = new SdkCommonResponse();
        try {
            this.networkClient.prepare(Operation.UNINSTALL_SECRETS);
            if (notifyServer) {
                UninstallSecretsActionRequestObject requestObject = new UninstallSecretsActionRequestObject();
                requestObject.setSeaId(this.networkClient.getSeaId());
                requestObject.setSeaTerminalInformation(this.termInfos.getSeaTerminalInformation());
                UninstallSecretsActionRequest request = new UninstallSecretsActionRequest();
                request.setUninstallSecretsAction(requestObject);
                UninstallSecretsActionResponse answer;
                try {
                    answer = this.session.getApi().uninstallSecretsAction(request).execute().body();
                    if (answer == null) {
                        // A null body is treated as a network failure and becomes ERROR_NETWORK.
                        throw new IOException();
                    }
                } catch (IOException e) {
                    throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                }
                if (!this.codeErrorGetter.uniformCode(answer.getResponse().getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                    throw new ApiException(answer.getResponse().getReturnCode(), answer.getResponse().getReturnLabel());
                }
            }
            // A false result is reported as NO_PROFILES.
            if (!this.configSource.uninstallSecrets()) {
                throw new HighLevelException(CodeErrorHighLevel.NO_PROFILES);
            }
            setResult(response, CodeErrorHighLevel.OK);
        } catch (Exception e) {
            // Every exception, including the HighLevelException and ApiException thrown above, is
            // passed to setError together with the response.
            setError(response, e);
        } finally {
            SdkState.endOperation();
        }
        return response;
    }

    /**
     * Stores the list that checkState later copies into its response. runActivation calls it after
     * a successful test authentication and before setting progress to 100.
     */
    public final void setClearDataList(List<SEAClearData> list) {
        int i = branchCounter + 7;
        int state = branchState = i % 128;
        this.clearDataList = list;
        int i3 = state + 83;
        branchCounter = i3 % 128;
        if (i3 % 2 != 0) {
            return;
        }
        int ignored = 46 / 0;
    }
}
