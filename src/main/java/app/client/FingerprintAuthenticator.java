/*
 * Exposes the SDK's fingerprint enrolment and authentication operations. Each one returns an
 * SdkCommonResponse whose code and label come from CodeErrorHighLevel, from the server reply or
 * from a caught exception. The registration state is read and written through configSource.
 * initRegisterFingerprint deletes and regenerates the fingerprint key, sends it to the server and
 * sets INITIALISED. registerFingerprint turns INITIALISED into REGISTERED. initAuthentication and
 * unregisterFingerprint require REGISTERED before handing a session or action to
 * configSource.authenticateBiometric. Each operation opens a Reporter trace and sends or
 * dispatches it on the paths it handles, and string constants come from decodeString over the
 * shared encodedChars table.
 */
package app.client;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.crypto3.SdkState;
import app.error.ApiException;
import app.error.HighLevelException;
import app.error.MessageException;
import app.errors3.TextCodeError;
import app.fingerprint.auth.FingerprintAuthAction;
import app.fingerprint.auth.KeyAuthSession;
import app.net.codec.RequestCollector;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.trace.TraceFactory;
import fpl.biometric.error.BiometricException;
import sea.client.auth.SeaAuthClient;
import sea.client.state.StateGuard;

import com.alremex.bfi.sea.protocol.common.SEAClearData;
import com.alremex.bfi.sea.protocol.common.SEAResponse;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEAUserDataReturn;
import com.alremex.bfi.wta.high.client.IFingerprintCallback;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorLowLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.common.BiometricPromptConfiguration;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.InitAuthenticationActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.RegisterAFActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.InitAuthenticationActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.RegisterAFActionRequest;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.InitAuthenticationActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.RegisterAFActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.containers.InitAuthenticationActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.RegisterAFActionResponse;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Fields used below but not declared here, such as configSource, context, networkClient, termInfos
 * and codeErrorGetter, are inherited from the SdkClient chain.
 */
public final class FingerprintAuthenticator extends SdkClient {

    /**
     * Auxiliary class for manage biometrics.
     */
    public BiometricManager biometricManager;

    /**
     * Auxiliary class for manage biometrics.
     */
    public KeyguardManager keyguardManager;

    /**
     * Sdk eventSink.
     */
    public final RequestCollector sdkEventSink;

    /** Encoded character table of the strings used by this class. */
    public static char[] encodedChars = {};

    /**
     * Internal status text used for SDK client side only. Error tag is defined at it if the case.
     */
    public String statusText = decodeString(0, 6, '\ucd1a').intern();

    /**
     * Constructor.
     *
     * @param configSource  SeaAuthClient object to associate with this instance
     * @param applicationContext  Android Context object
     * @param clientSdkState Sdk state
     */
    public FingerprintAuthenticator(final SeaAuthClient configSource, final Context applicationContext,
                             final SdkState clientSdkState, final RequestCollector sdkEventSink) {
        // The first three arguments go to SdkClient; every method below reads configSource and
        // context as inherited fields.
        super(configSource, applicationContext, clientSdkState);

        // Auxiliary class for biometrics
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only created on API 23 and above, so biometricManager stays null on older releases;
            // isFingerprintAvailable tests for that null before calling it.
            this.biometricManager = BiometricManager.from(applicationContext);
        }
        // The service name comes from the encoded table, and the cast assumes the returned object
        // is a KeyguardManager; any other type would throw ClassCastException during construction.
        this.keyguardManager = (KeyguardManager) applicationContext.getSystemService(decodeString(6, 8, '\ucd91').intern());

        // The sink's builder supplies the API used for the network calls in initAuthentication and
        // initRegisterFingerprint, and the sink itself is handed to each FingerprintAuthAction.
        this.sdkEventSink = sdkEventSink;
    }

    /**
     * This method is used to permit to cancel the last native fingerprint authentication request.
     *
     * @return a SdkCommonResponse object containing the error code that indicates canceling result.
     */
    public final SdkCommonResponse cancelInitAuthentication() {

        // A new trace is created for every call and sent at the end whichever branch was taken.
        final Reporter reporter = TraceFactory.create(ActivationConfig.TAMAN.getValue(), Operation.CANCEL_INIT_AUTHENTICATION);

        // Resets statusText to its initial value, so an API error state left by an earlier call is
        // no longer returned by getStatusText.
        this.statusText = decodeString(0, 6, '\ucd1a').intern();

        final SdkCommonResponse response = new SdkCommonResponse();

        // When cancel() returns false the caller receives AF_06_INIT_BEFORE instead of OK; no
        // exception handling surrounds this call, so anything it throws skips reporter.send().
        if (this.configSource.fingerprintKeys.cancel()) {
            response.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
        } else {
            response.setSdkReturnCode(CodeErrorHighLevel.AF_06_INIT_BEFORE.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.AF_06_INIT_BEFORE.getTag());
        }

        reporter.send();

        return response;
    }

    /**
     * This method is used by front-end application to know if biometrics authentication is available.
     *
     * @return a SdkCommonResponse object containing the error code that indicates about biometrics
     *         availability and the current registration status of the fingerprint.
     */
    public final SdkCommonResponse isFingerprintAvailable() {

        // On the success path the trace is finished with send(); each catch below appends a note
        // and finishes it with report().
        final Reporter reporter = TraceFactory.create(ActivationConfig.TAMAN.getValue(), Operation.IS_FINGERPRINT_AVAILABLE);

        final SdkCommonResponse response = new SdkCommonResponse();

        // Holds the text appended to the reporter by whichever catch block runs.
        String error;

        try {
            // Below API 23 the method stops here with AF_01_OS_TOO_OLD, before any manager is
            // touched.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                throw new HighLevelException(CodeErrorHighLevel.AF_01_OS_TOO_OLD);

            // Check if device has fingerprint capability
            if (this.biometricManager == null
                    || this.context.checkPermission(decodeString(14, 19, '\0').intern(),
                            1, 0) == PackageManager.PERMISSION_DENIED)
                throw new HighLevelException(CodeErrorHighLevel.AF_01_NOT_AVAILABLE);

            // A denied permission has already thrown above, so this branch turns mainly on
            // canAuthenticate: a non-zero status leads to the status mapping, while zero (success
            // in BiometricManager) leads to the keyguard and permission checks in the else branch.
            if (this.biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != 0
                    && this.context.checkPermission(decodeString(14, 19, '\0').intern(),
                            1, 0) == PackageManager.PERMISSION_GRANTED) {

                // check biometrics error
                int bioStatus = this.biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);

                // Only three statuses throw: 12 gives AF_01_NOT_AVAILABLE, 1 gives
                // AF_02_HARDWARE_UNAVAILABLE and 11 gives AF_02_NO_FINGERPRINTS; any other
                // non-zero status falls through to the registration check, so the caller still
                // receives an OK_ code.
                if (bioStatus == 12) {
                    // Each branch appends a note to the trace before throwing, so the cause
                    // reaches both the report and, through the catch, the response.
                    reporter.append2(decodeString(33, 30, '\0').intern());
                    throw new HighLevelException(CodeErrorHighLevel.AF_01_NOT_AVAILABLE);
                } else if (bioStatus == 1) {
                    reporter.append2(decodeString(63, 27, '\u4eea').intern());
                    throw new HighLevelException(CodeErrorHighLevel.AF_02_HARDWARE_UNAVAILABLE);
                } else if (bioStatus == 11) {
                    reporter.append2(decodeString(90, 37, '\0').intern());
                    throw new HighLevelException(CodeErrorHighLevel.AF_02_NO_FINGERPRINTS);
                }
            } else {
                // Check if device is secured
                if (!this.keyguardManager.isKeyguardSecure())
                    throw new HighLevelException(CodeErrorHighLevel.AF_02_NOT_SECURED);

                // The permission to check depends on the API level
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On API 28 and above one permission name from the table is checked; if it is
                    // not granted, the result is AF_02_PERMISSION_NOT_GRANTED.
                    if (ContextCompat.checkSelfPermission(this.context,
                            decodeString(127, 32, '\ucaaf').intern()) != PackageManager.PERMISSION_GRANTED)
                        throw new HighLevelException(CodeErrorHighLevel.AF_02_PERMISSION_NOT_GRANTED);
                } else {
                    // Releases below API 28 check a different permission name from the table, with
                    // the same error code when it is missing.
                    if (ContextCompat.checkSelfPermission(this.context,
                            decodeString(159, 34, '\0').intern()) != PackageManager.PERMISSION_GRANTED)
                        throw new HighLevelException(CodeErrorHighLevel.AF_02_PERMISSION_NOT_GRANTED);
                }
            }

            // The identifier is read from networkClient here, but it is only used when the status
            // is REGISTERED.
            String seaId = this.networkClient.getIdentifier();
            // The status arrives as a string and is compared with enum name() values, so any
            // unrecognised string ends in the OK_NOT_REGISTERED branch.
            final String registered = this.configSource.getRegistrationStatus();

            CodeErrorHighLevel codeError;
            String tagValue = null;
            // The receiver is the status string itself, so a null status would throw
            // NullPointerException here; that exception is not caught by this method.
            if (registered.equals(SdkState.FidoRegistrationStatus.REGISTERED.name())) {
                // For a registered identifier, reportFingerprintError is called with the
                // identifier before OK_ALREADY_REGISTERED is returned; what it does lies in
                // configSource.
                this.configSource.reportFingerprintError(seaId);
                codeError = CodeErrorHighLevel.OK_ALREADY_REGISTERED;
                tagValue = codeError.getValue();
            } else if (registered.equals(SdkState.FidoRegistrationStatus.INITIALISED.name()))
            {
                codeError = CodeErrorHighLevel.OK_ALREADY_INITIALIZED;
                tagValue = codeError.getValue();
            } else {
                codeError = CodeErrorHighLevel.OK_NOT_REGISTERED;
                tagValue = codeError.getValue();
            }

            // In every branch the code is the constant's getValue() and the label its getTag(), so
            // callers receive an OK_ variant rather than plain OK.
            response.setSdkReturnCode(tagValue);
            response.setSdkReturnLabel(codeError.getTag());

            // send() is reached only when no exception was thrown; the error paths call report()
            // instead.
            reporter.send();

        } catch (TextCodeError textCodeError) {
            // An integrity error keeps the exception's own text as the label, while its message
            // goes only to the trace.
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            response.setSdkReturnLabel(textCodeError.text);
            error = textCodeError.getMessage();
            reporter.append2(error);
            reporter.report();
        } catch (HighLevelException hle) {
            // The HighLevelException carries its CodeErrorHighLevel; the trace text joins that
            // constant's value and tag with a one-character separator from the table.
            response.setSdkReturnCode(hle.error.getValue());
            response.setSdkReturnLabel(hle.error.getTag());
            error = hle.error.getValue() + decodeString(193, 1, '\0').intern() + hle.error.getTag();
            reporter.append2(error);
            reporter.report();
        } catch (MessageException me) {
            // A MessageException becomes the generic ERROR_TECHNICAL; its reason is recorded only
            // in the trace.
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            error = me.reason;
            reporter.append2(error);
            reporter.report();
        } catch (BiometricException bioError) {
            // Any BiometricException maps to AF_10_INVALID_BIOMETRIC_KEYS whatever its own
            // errorCode, unlike the two authentication methods, which return bioError.errorCode.
            response.setSdkReturnCode(CodeErrorHighLevel.AF_10_INVALID_BIOMETRIC_KEYS.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.AF_10_INVALID_BIOMETRIC_KEYS.getTag());
            error = bioError.getMessage();
            reporter.append2(error);
            reporter.report();
        }

        return response;
    }

    /**
     * Starts a biometric authentication for the registered identifier, handled by a
     * FingerprintAuthAction.
     *
     * @param seaTerminalInformation    object passed on to the biometric authentication
     * @param iFingerprintCallback      Callback
     * @param transactionId             transaction id
     * @param biometricPromptConfiguration Biometric prompt info
     *
     * @return a SdkCommonResponse object
     */
    public final SdkCommonResponse unregisterFingerprint(final FragmentActivity seaTerminalInformation,
                                           final IFingerprintCallback iFingerprintCallback,
                                           final String transactionId, final BiometricPromptConfiguration biometricPromptConfiguration) {

        // This trace is closed once at the end with dispatch, using reportResult rather than
        // separate success and failure calls.
        final Reporter reporter = TraceFactory.create(ActivationConfig.TAMAN.getValue(), Operation.UNREGISTER_FINGERPRINT);

        // Stays false unless authenticateBiometric accepts the request.
        boolean reportResult = false;

        final SdkCommonResponse response = new SdkCommonResponse();

        try {
            // Requires the REGISTERED state; here the status comes from networkClient and is
            // compared with the enum constant itself, and any other state gives
            // AF_03_NOT_REGISTERED.
            if (this.networkClient.getRegistrationStatus().equals(SdkState.FidoRegistrationStatus.REGISTERED)) {
                // The identifier for the prompt comes from configSource, not from networkClient as
                // in the availability check.
                final String seaId = this.configSource.getCurrentIdentifier();
                // If biometrics are not available the method returns AF_01_NOT_AVAILABLE without
                // creating an action.
                if (this.networkClient.isBiometricAvailable()) {
                    // The action carries the callback, the event sink and transactionId. Whatever
                    // happens after the fingerprint is read is handled through it, so the OK set
                    // below only means the request was accepted.
                    final FingerprintAuthAction fingerprintAction = new FingerprintAuthAction(
                            this.context, iFingerprintCallback, this.configSource, this.sdkEventSink, transactionId);

                    // A false return is reported as AF_09_ALREADY_LISTENING.
                    if (this.configSource.authenticateBiometric(seaTerminalInformation, seaId, fingerprintAction,
                            biometricPromptConfiguration)) {
                        response.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
                        response.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
                        reportResult = true;
                    } else {
                        throw new HighLevelException(CodeErrorHighLevel.AF_09_ALREADY_LISTENING);
                    }
                } else {
                    throw new HighLevelException(CodeErrorHighLevel.AF_01_NOT_AVAILABLE);
                }
            } else {
                throw new HighLevelException(CodeErrorHighLevel.AF_03_NOT_REGISTERED);
            }
        } catch (HighLevelException hle) {
            // Only this catch appends a note to the trace; the integrity, technical and biometric
            // catches below set the response and add nothing to it.
            response.setSdkReturnCode(hle.error.getValue());
            response.setSdkReturnLabel(hle.error.getTag());
            String error = hle.error.getValue() + decodeString(193, 1, '\0').intern() + hle.error.getTag();
            reporter.append2(error);
        } catch (TextCodeError textCodeError) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            response.setSdkReturnLabel(textCodeError.text);
        } catch (MessageException me) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        } catch (BiometricException bioError) {
            // The biometric error passes through with its errorCode value as code and its enum
            // name as label.
            response.setSdkReturnCode(bioError.errorCode.getValue());
            response.setSdkReturnLabel(bioError.errorCode.name());
        }

        // Runs after the try and its handled catches, so the trace is dispatched exactly once with
        // the final reportResult.
        reporter.dispatch(reportResult);

        return response;
    }

    /**
     * Marks an initialised fingerprint registration as registered.
     *
     * @return a SdkCommonResponse object containing the error code that indicates the registration result.
     */
    public final SdkCommonResponse registerFingerprint() {

        final Reporter reporter = TraceFactory.create(ActivationConfig.TAMAN.getValue(), Operation.REGISTER_FINGERPRINT);

        boolean reportResult = false;
        final SdkCommonResponse response = new SdkCommonResponse();

        String error;

        try {
            this.configSource.getCurrentIdentifier();
            // Reads the stored status string; only the INITIALISED state left by
            // initRegisterFingerprint may be promoted.
            final String registered = this.configSource.getRegistrationStatus();

            // The constant is the receiver of equals, so a null status takes the else branch
            // instead of throwing.
            if (SdkState.FidoRegistrationStatus.INITIALISED.name().equals(registered)) {
                // StateGuard.check runs before the status is written, the same order used in
                // initRegisterFingerprint.
                StateGuard.check();
                final String state = SdkState.FidoRegistrationStatus.REGISTERED.name();
                // A false result from changeRegistrationStatus is turned into ERROR_TECHNICAL
                // through the HighLevelException catch.
                if (!this.configSource.changeRegistrationStatus(state)) {
                    throw new HighLevelException(CodeErrorHighLevel.ERROR_TECHNICAL);
                }
                response.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
                response.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
                reportResult = true;
            } else {
                // Any other state, including REGISTERED, gives AF_03_NOT_INITIALIZED; reportResult
                // stays false and the trace gets no note.
                response.setSdkReturnCode(CodeErrorHighLevel.AF_03_NOT_INITIALIZED.getValue());
                response.setSdkReturnLabel(CodeErrorHighLevel.AF_03_NOT_INITIALIZED.getTag());
            }
        } catch (TextCodeError textCodeError) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            response.setSdkReturnLabel(textCodeError.text);
            error = textCodeError.getMessage();
            reporter.append2(error);
        } catch (HighLevelException hle) {
            response.setSdkReturnCode(hle.error.getValue());
            response.setSdkReturnLabel(hle.error.getTag());
            error = hle.error.getValue() + decodeString(193, 1, '\0').intern() + hle.error.getTag();
            reporter.append2(error);
        }

        reporter.dispatch(reportResult);
        return response;
    }

    /**
     * Initiate authentication by fingerprint biometric. The identifier must be registered.
     *
     * @param seaTerminalInformation object passed on to the biometric authentication
     * @param iFingerprintCallback   Interface allowing to notify when the finger print has been captured
     * @param transactionId          Transaction id
     * @param biometricPromptConfig  Biometric prompt information
     *
     * @return SdkCommonResponse result object
     */
    public final SdkCommonResponse initAuthentication(final FragmentActivity seaTerminalInformation,
                                                      final IFingerprintCallback iFingerprintCallback,
                                                      final String transactionId,
                                                      final BiometricPromptConfiguration biometricPromptConfig) {
        String error;
        boolean reportResult = false;

        // The trace is dispatched once at the end; reportResult becomes true only when the prompt
        // is accepted.
        final Reporter reporter = TraceFactory.create(ActivationConfig.TAMAN.getValue(), Operation.INIT_AUTHENTICATION);

        // Clears any API error state left in statusText by an earlier call before this request
        // starts.
        this.statusText = decodeString(0, 6, '\ucd1a').intern();

        final SdkCommonResponse response = new SdkCommonResponse();
        // The request object is filled inside the try and then wrapped by this container before
        // being sent.
        final InitAuthenticationActionRequest initAuthenticationActionRequest = new InitAuthenticationActionRequest();
        final InitAuthenticationActionRequestObject requestObject = new InitAuthenticationActionRequestObject();

        try {

            // A null transactionId is rejected with INVALID_PARAM_MISSING_TRANSACTION_ID before
            // any state or network access.
            if (transactionId != null) {

                final String seaId = this.networkClient.getIdentifier();
                final String registered = this.configSource.getRegistrationStatus();

                // The constant is the receiver, so a null status falls to AF_03_NOT_REGISTERED
                // instead of throwing.
                if (SdkState.FidoRegistrationStatus.REGISTERED.toString().equals(registered)) {
                    final SEATerminalInformation seaTerminalInformationFromApp = this.termInfos.getSeaTerminalInformation();

                    // Missing terminal information ends as ERROR_TECHNICAL through the
                    // MessageException catch.
                    if (seaTerminalInformationFromApp == null) {
                        throw new MessageException(decodeString(228, 25, '\0').intern());
                    }

                    // Two clear-data entries are sent: a fixed key and value from the table, and a
                    // second entry carrying transactionId.
                    final ArrayList<SEAClearData> seaClearDataList = new ArrayList<>();
                    seaClearDataList.add(new SEAClearData(
                            decodeString(334, 2, '\0').intern(),
                            decodeString(262, 11, '\u0718').intern()));
                    seaClearDataList.add(new SEAClearData(decodeString(336, 13, '\0').intern(), transactionId));

                    requestObject.setSeaId(seaId);
                    requestObject.setSeaTerminalInformation(seaTerminalInformationFromApp);
                    requestObject.setType(decodeString(349, 2, '\0').intern());
                    requestObject.setSeaClearDataList(seaClearDataList);
                    initAuthenticationActionRequest.setInitAuthenticationAction(requestObject);

                    InitAuthenticationActionResponse initAuthenticationActionResponse;
                    try {
                        // execute() is a blocking call on the caller's thread; the body is cast to
                        // the expected response container.
                        initAuthenticationActionResponse = (InitAuthenticationActionResponse) this.sdkEventSink.builder.getApi()
                                .initAuthenticationAction(initAuthenticationActionRequest).execute().body();

                        // A null body is turned into an IOException so it follows the same path as
                        // a failed connection.
                        if (initAuthenticationActionResponse == null) {
                            throw new IOException(decodeString(273, 16, '\0').intern());
                        }
                    } catch (IOException e) {
                        // Every IOException becomes ERROR_NETWORK; the original exception is not
                        // kept.
                        throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                    }

                    final InitAuthenticationActionResponseObject initAuthenticationActionResponseObject = initAuthenticationActionResponse
                            .getResponse();

                    // The server return code passes through codeErrorGetter.uniformCode before
                    // being compared with CodeErrorServer.OK.
                    if (!codeErrorGetter.uniformCode(initAuthenticationActionResponseObject.getReturnCode())
                            .equals(CodeErrorServer.OK.getValue())) {

                        final String returnCode = initAuthenticationActionResponseObject.getReturnCode();
                        decodeString(351, 24, '\0').intern();
                        // The raw return code and label travel in the ApiException and are mapped
                        // in its catch block.
                        throw new ApiException(returnCode,
                                initAuthenticationActionResponseObject.getReturnLabel());
                    }

                    // Scans the returned user data for the entry whose key matches a table string;
                    // the loop does not stop early, so the last matching entry wins.
                    String additionalData = null;
                    if (initAuthenticationActionResponseObject.getSeaUserDataReturnList() != null) {
                        for (final SEAUserDataReturn seaudr : initAuthenticationActionResponseObject
                                .getSeaUserDataReturnList()) {
                            if (decodeString(375, 17, '\0').intern().equals(seaudr.getKey())) {
                                additionalData = seaudr.getValue();
                            }
                        }
                    }

                    // If that entry is absent the method ends with ERROR_TECHNICAL through
                    // MessageException.
                    if (additionalData != null) {
                        // Decodes with NO_WRAP; input that is not valid Base64 makes Base64.decode
                        // throw IllegalArgumentException, which no catch here handles.
                        byte[] decodedChiffredKey = Base64.decode(additionalData.getBytes(), Base64.NO_WRAP);

                        // The session receives the decoded key bytes and the callback, and is
                        // started by authenticateBiometric as in unregisterFingerprint.
                        final KeyAuthSession keyAuthSession =
                                new KeyAuthSession(this.context, iFingerprintCallback, this.configSource, decodedChiffredKey);

                        if (this.configSource.authenticateBiometric(seaTerminalInformation, seaId,
                                keyAuthSession, biometricPromptConfig)) {
                            response.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
                            response.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
                            reportResult = true;
                        } else {
                            // A false return means no prompt was started and is reported as
                            // AF_09_ALREADY_LISTENING.
                            throw new HighLevelException(CodeErrorHighLevel.AF_09_ALREADY_LISTENING);
                        }
                    } else {
                        throw new MessageException(decodeString(392, 29, '\0').intern());
                    }

                } else {
                    throw new HighLevelException(CodeErrorHighLevel.AF_03_NOT_REGISTERED);
                }
            } else {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_TRANSACTION_ID);
            }
        } catch (TextCodeError tce) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            response.setSdkReturnLabel(tce.text);
            error = tce.getMessage();
            reporter.append2(error);
        } catch (MessageException me) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            error = me.getMessage();
            reporter.append2(error);
        } catch (ApiException ae) {
            // Server errors are mapped by their uniformed code: maintenance becomes
            // ERROR_SERVER_MAINTENANCE and timeout becomes ERROR_TIMEOUT. Any other code, for
            // example a server rejection, is returned raw with the server label as detail.
            if (codeErrorGetter.uniformCode(ae.code)
                    .equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
                response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
                response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag());
            } else {
                if (!codeErrorGetter.uniformCode(ae.code).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
                    response.setSdkReturnCode(ae.code);
                    response.setSdkReturnLabel(ae.detail);
                } else {
                    response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TIMEOUT.getValue());
                    response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TIMEOUT.getTag());
                }
            }

            // Every ApiException path sets statusText, so getStatusText then differs from the
            // reset value until the next reset.
            this.statusText = decodeString(325, 9, '\u75f8').intern();
        } catch (HighLevelException hle) {
            response.setSdkReturnCode(hle.error.getValue());
            response.setSdkReturnLabel(hle.error.getTag());
            error = hle.error.getValue() + decodeString(193, 1, '\0').intern() + hle.error.getTag();
            reporter.append2(error);
        } catch (BiometricException bioError) {
            // As in unregisterFingerprint, the biometric error's own code and enum name are
            // returned.
            response.setSdkReturnCode(bioError.errorCode.getValue());
            response.setSdkReturnLabel(bioError.errorCode.name());
        }

        // Dispatches the single trace after the try and its handled catches, using reportResult.
        reporter.dispatch(reportResult);

        return response;
    }

    /**
     * Generates a new fingerprint key for the current identifier and registers it at the server.
     *
     * @return a SdkCommonResponse object containing the error code that indicates the registration result.
     */
    public final SdkCommonResponse initRegisterFingerprint() {

        String error;

        final Reporter reporter = TraceFactory.create(ActivationConfig.TAMAN.getValue(), Operation.INIT_REGISTER_FINGERPRINT);

        // Unlike the other methods, reportResult starts true and every catch clears it, so only a
        // full run reports success.
        boolean reportResult = true;

        // Resets statusText for this operation, as in initAuthentication.
        this.statusText = decodeString(0, 6, '\ucd1a').intern();

        final SdkCommonResponse response = new SdkCommonResponse();

        try {

            // initRegisterAf must return the low-level OK code; otherwise the method ends with
            // ERROR_TECHNICAL before any key is touched.
            final SEAResponse updateResponse = this.configSource.initRegisterAf();

            if (!codeErrorGetter.uniformCode(updateResponse.getReturnCode())
                           .equals(CodeErrorLowLevel.OK.getValue())) {
                throw new MessageException(decodeString(194, 14, '\0').intern());
            }
            // getting current identifier.
            final String id = this.configSource.getCurrentIdentifier();

            // A null identifier ends in ERROR_TECHNICAL through the MessageException in the else
            // branch.
            if (id != null) {

                // Uses the Lvl1 variant of the terminal information; null again ends as
                // ERROR_TECHNICAL.
                final SEATerminalInformation seaTerminalInformation = this.termInfos.getSeaTerminalInformationWithLvl1();

                if (seaTerminalInformation == null) {
                    throw new MessageException(decodeString(228, 25, '\0').intern());
                }
                // Old keys are deleted before the new key is generated and before the server call.
                // A later network or server failure leaves the old key gone and the status
                // unchanged.
                this.configSource.deleteFingerprintKeys(id);

                // The new key's encoded bytes are Base64 encoded with flags 0, the default mode.
                final String encodedKeyString = Base64.encodeToString(this.configSource.generateFingerprintKey(id).getEncoded(), 0);

                final ArrayList<SEAClearData> seaClearDataList = new ArrayList<>();
                // The encoded key is the only clear-data entry in this request.
                seaClearDataList.add(new SEAClearData(decodeString(253, 9, '\ude52').intern(), encodedKeyString));

                final RegisterAFActionRequestObject requestObject = new RegisterAFActionRequestObject();
                requestObject.setSeaId(id);
                requestObject.setSeaTerminalInformation(seaTerminalInformation);
                // The type uses the same table string that initAuthentication sends as the value
                // of its first clear-data entry.
                requestObject.setType(decodeString(262, 11, '\u0718').intern());
                requestObject.setSeaClearDataList(seaClearDataList);

                final RegisterAFActionRequest registerAFActionRequest = new RegisterAFActionRequest();
                registerAFActionRequest.setRegisterAFAction(requestObject);

                RegisterAFActionResponse afActionResponse = null;
                try {
                    // Same blocking call pattern as initAuthentication; a null body is converted
                    // to IOException and then to ERROR_NETWORK.
                    afActionResponse = (RegisterAFActionResponse) this.sdkEventSink.builder.getApi()
                            .registerAFAction(registerAFActionRequest).execute().body();

                    if (afActionResponse == null) {
                        throw new IOException(decodeString(273, 16, '\0').intern());
                    }
                } catch (IOException e) {
                    // problem of accessing to server (example - no more network) will be
                    // managed
                    throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                }
                // The server response is checked below; a non-OK code throws ApiException carrying
                // the server's return code and label.
                final CommonServerResponse commonServerResponse = afActionResponse.getResponse();

                // test if we get an error
                if (!codeErrorGetter.uniformCode(commonServerResponse.getReturnCode())
                               .equals(CodeErrorServer.OK.getValue())) {
                    final String returnCode = commonServerResponse.getReturnCode();
                    decodeString(289, 16, '\0').intern();
                    throw new ApiException(returnCode,
                            commonServerResponse.getReturnLabel());
                }

                new RegisterAFActionResponseObject();
                // after registering update registration state
                StateGuard.check();
                // INITIALISED is written only after the server accepts the key; a false return
                // ends as ERROR_TECHNICAL.
                if (!this.configSource.changeRegistrationStatus(SdkState.FidoRegistrationStatus.INITIALISED.name())) {
                    throw new MessageException(decodeString(305, 20, '\udaee').intern());
                }
                // set ok
                response.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
                // The OK response is set only after the status change succeeds; reportResult keeps
                // its initial true.
                response.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());

            } else {
                throw new MessageException(decodeString(208, 20, '\ube99').intern());
            }

        } catch (TextCodeError tce) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            response.setSdkReturnLabel(tce.text);
            error = tce.getMessage();
            reporter.append2(error);
            reportResult = false;
        } catch (HighLevelException hle) {
            response.setSdkReturnCode(hle.error.getValue());
            response.setSdkReturnLabel(hle.error.getTag());
            error = hle.error.getValue() + decodeString(193, 1, '\0').intern() + hle.error.getTag();
            reporter.append2(error);
            reportResult = false;
        } catch (MessageException me) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            reportResult = false;
        } catch (ApiException ae) {
            // Unlike initAuthentication, server codes are not remapped here: maintenance or
            // timeout codes reach the caller raw, together with the server label.
            response.setSdkReturnCode(ae.code);
            response.setSdkReturnLabel(ae.detail);
            this.statusText = decodeString(325, 9, '\u75f8').intern();
            reportResult = false;
        } catch (Exception ex) {
            // Any other Exception, unchecked ones included, ends as ERROR_TECHNICAL, so this
            // method returns a response for every Exception.
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            reportResult = false;
        }

        reporter.dispatch(reportResult);

        return response;
    }

    /**
     * Returns the reset value after cancel, initAuthentication or initRegisterFingerprint, or the
     * value set by an ApiException in one of the latter two.
     */
    public final String getStatusText() {
        return this.statusText;
    }

    /**
     * Decodes a string from the encoded character table.
     */
    public static String decodeString(int offset, int length, char key) {
        // Also runs from the statusText initializer during construction. offset plus length must
        // not exceed encodedChars.length, or an ArrayIndexOutOfBoundsException is thrown.
        char[] data = new char[length];
        for (int i = 0; i < length; i++)
            data[i] = (char) (encodedChars[offset + i] ^ ((long) i * 9187190854447925895L) ^ key);
        // Each character is the table entry XOR key XOR i times the fixed 64-bit constant, cut to
        // 16 bits by the cast. For i = 0 that product is 0, so the first character is just the
        // table entry XOR key.
        return new String(data);
    }
}
