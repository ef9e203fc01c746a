/*
 * Routes the SDK's biometric operations to either a FIDO manager or a fingerprint authenticator,
 * based on a type value carried in a list of keyed SdkRequest entries. Each public method follows
 * the same path: it creates a Reporter for its Operation, calls networkClient.prepare, scans the
 * request list for recognised keys, validates what it found, then dispatches to the matching
 * handler and keeps its SdkCommonResponse. Failures are thrown as exceptions and turned into a
 * return code and label on the response. SdkState.endOperation runs in finally on every exit, and
 * the outcome is then reported and completed on the Reporter. Keys, type names and log prefixes
 * all come from decode, which reads the shared static encodedChars table.
 */
package app.client;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alremex.bfi.wta.high.client.IFingerprintCallback;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.common.BiometricPromptConfiguration;
import com.alremex.bfi.wta.protocol.common.SdkBiometricPromptConfigurationRequest;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkFidoRequest;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.ta.android.protocol.IFidoBiometryCallback;
import com.ta.android.protocol.IFidoCallback;

import app.crypto3.SdkState;
import app.errors3.HighLevelCodeError;
import app.errors3.TextCodeError;
import app.error.HighLevelException;
import app.net.codec.RequestCollector;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.trace.TraceFactory;
import sea.client.auth.SeaAuthClient;
import fpl.biometric.error.BiometricException;
import sdk.fido.auth.FidoManager;

import java.util.List;

/**
 * Holds one FingerprintAuthenticator and one FidoManager built from the same state and collector.
 * It uses the networkClient inherited from SdkClient, which each operation prepares before it
 * reads any parameters.
 */
public final class BiometricAuthenticator extends SdkClient {

    /**
     * Scratch value that decode overwrites on every call with the seed and then each step, reduced
     * modulo 128. decode never reads it back.
     */
    public static int counter;
    /**
     * Read by decode to pick its branch. decode computes state + 113 and takes the
     * subtract-and-multiply branch when that sum is odd and the XOR branch when it is even. With
     * the initial value 1 the sum is 114, so the XOR branch runs.
     */
    public static int state = 1;
    /**
     * Source table shared by every decode call. Each caller passes an offset and a length, and the
     * indexes they produce must fall inside this array, or decode throws
     * ArrayIndexOutOfBoundsException.
     */
    public static char[] encodedChars = {};

    // Decodes a string stored in encodedChars
    public static String decode(int offset, int length, char key) {
        // The seed only feeds counter. The returned string depends only on state, the offset, the
        // length, the key and the table.
        int seed = state + 53;
        counter = seed % 128;
        // One output char is built per requested position, so a length of 0 returns an empty
        // string without reading the table.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // state does not change inside the loop, so every position in one call takes the same
            // branch.
            int step = state + 113;
            counter = step % 128;
            if (step % 2 != 0) {
                // Odd branch: reads the entry at offset * index, subtracts index times the long
                // constant and multiplies by key. The long result is narrowed to int and then to
                // char, so only its low 16 bits survive.
                chars[index] = (char) (int) ((encodedChars[offset * index] - index * 2017710848028071121L) * key);
            } else {
                // Even branch: reads the entry at offset + index and XORs it with index times the
                // long constant and with key. The result is narrowed to its low 16 bits, as in the
                // other branch.
                chars[index] = (char) (int) (encodedChars[offset + index] ^ index * 2017710848028071121L ^ key);
            }
        }
        return new String(chars);
    }

    /**
     * Serves the FIDO type: biometry addition, availability checks, registration and
     * authentication. Its getToken value becomes the reported status text after registration or
     * authentication.
     */
    public FidoManager fidoHandler;

    /**
     * Serves the fingerprint type: availability, registration, authentication, unregistration and
     * cancel. Its getStatusText value is reported after registration, authentication or
     * unregistration.
     */
    public FingerprintAuthenticator fingerprintHandler;

    /**
     * Both handlers get the same SdkState and RequestCollector. Only the fingerprint handler also
     * receives the network client and the application context.
     */
    public BiometricAuthenticator(
        final SeaAuthClient networkClient,
        final Context applicationContext,
        final SdkState sdkStateContext,
        final RequestCollector requestCollector) {
        super(networkClient, applicationContext, sdkStateContext);

        this.fingerprintHandler = new FingerprintAuthenticator(networkClient, applicationContext,
            sdkStateContext, requestCollector);
        this.fidoHandler = new FidoManager(sdkStateContext, requestCollector);
    }

    /**
     * Cancels an initiated authentication.
     *
     * @param sdkRequests               List of SDK input parameters
     * @return App retrieves these information from the response:
     * - CodeErrorHighLevel
     */
    public SdkCommonResponse cancelAuthentication(List<? extends SdkRequest> sdkRequests) {
        // A new Reporter traces this one call. Its report and complete run only after the finally
        // block has finished.
        Reporter reporter = TraceFactory.create(ActivationConfig.TA.getValue(),
            Operation.CANCEL_INIT_AUTHENTICATION);

        // Every catch clears success. A handler response carrying a non-OK code still counts as
        // success here, because only exceptions clear the flag.
        boolean success = true;
        SdkCommonResponse response = new SdkCommonResponse();
        try {
            // Runs before any parameter check, so it happens even when the list is null.
            networkClient.prepare(Operation.CANCEL_INIT_AUTHENTICATION);

            // A null list is rejected. An empty list passes this check and then fails at the type
            // check, because no type is found.
            if (sdkRequests == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_LIST);
            }

            String type = null;

            // Entries with a null key are skipped. If the type key appears more than once, the
            // last occurrence wins.
            for (SdkRequest request : sdkRequests) {
                if (request.getKey() != null) {
                    String key = request.getKey();
                    // Cancel reads only the type key. Its entry must be an SdkDataRequest, or
                    // INVALID_PARAM_INVALID_TYPE is thrown at once.
                    if (key.equals(decode(0, 4, '\0').intern())) {
                        if (!(request instanceof SdkDataRequest)) {
                            throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_INVALID_TYPE);
                        }
                        type = (String) ((SdkDataRequest) request).getValue();
                        reporter.log(decode(4, 6, '\0').intern() + type);
                    }
                }
            }

            // A null type and an empty type both give INVALID_PARAM_MISSING_TYPE.
            if (type == null || type.isEmpty()) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_TYPE);
            }

            // Only the type that the other methods also route to fingerprintHandler can be
            // cancelled. Any other value, including the FIDO type, gives
            // INVALID_PARAM_UNKNOWN_TYPE.
            if (type.equals(decode(10, 11, '\ua39a').intern())) {
                response = fingerprintHandler.cancelInitAuthentication();
            } else {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_UNKNOWN_TYPE);
            }

        } catch (HighLevelException e) {
            // Parameter and flow errors: the carried CodeErrorHighLevel's value and tag go onto
            // the response, and to the trace log joined by a decoded separator.
            success = false;
            response.setSdkReturnCode(e.error.getValue());
            response.setSdkReturnLabel(e.error.getTag());
            reporter.log(e.error.getValue() + decode(27, 1, '\u18dd').intern() + e.error.getTag());
        } catch (TextCodeError e) {
            // Integrity failures always report ERROR_SDK_INTEGRITY as the code, with the
            // exception's text as the label.
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            response.setSdkReturnLabel(e.text);
        } catch (HighLevelCodeError e) {
            // Errors that carry their own CodeErrorHighLevel keep its code and use the detail text
            // as the label.
            success = false;
            response.setSdkReturnCode(e.codeError.getValue());
            response.setSdkReturnLabel(e.detail);
        } catch (BiometricException e) {
            // Any BiometricException is mapped to CHECK_SDK_REQUIRED for both the code and the
            // label.
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        } finally {
            // Runs on every exit, including exceptions not caught above. Those exceptions skip the
            // reporting below and propagate to the caller.
            SdkState.endOperation();
        }

        // Reports the fixed decoded status text, because cancel reads no token or handler status.
        reporter.report(
            response.getSdkReturnCode(),
            response.getSdkReturnLabel(),
            Operation.CANCEL_INIT_AUTHENTICATION.getLabel(),
            decode(28, 6, '\0').intern());

        // The completion text is the code, then a decoded separator, then the label, taken from
        // whichever response is being returned.
        reporter.complete(success, response.getSdkReturnCode() + decode(34, 1, '\0').intern() +
            response.getSdkReturnLabel());

        return response;
    }

    /**
     * Starts the registration of the user biometry.
     *
     * @param sdkRequests               List of SDK input parameters
     * @return App retrieves these information from the response:
     * - CodeErrorHighLevel
     */
    public SdkCommonResponse addBiometry(List<? extends SdkRequest> sdkRequests) {
        Reporter reporter = TraceFactory.create(ActivationConfig.TA.getValue(),
            Operation.ADD_BIOMETRY);

        boolean success = true;
        SdkCommonResponse response = new SdkCommonResponse();
        try {
            networkClient.prepare(Operation.ADD_BIOMETRY);

            if (sdkRequests == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_LIST);
            }

            // Unlike cancel, this operation also needs callbacks, read under the key decoded at
            // offset 35.
            String type = null;
            Object callbacks = null;

            for (SdkRequest request : sdkRequests) {
                if (request.getKey() != null) {
                    String key = request.getKey();
                    if (key.equals(decode(0, 4, '\0').intern())) {
                        if (!(request instanceof SdkDataRequest)) {
                            throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_INVALID_TYPE);
                        }
                        type = (String) ((SdkDataRequest) request).getValue();
                        reporter.log(decode(4, 6, '\0').intern() + type);
                    } else if (key.equals(decode(35, 9, '\u1249').intern())) {
                        // Callbacks are accepted from any request class. Their type is checked
                        // only after the requested type is known.
                        callbacks = request.getValue();
                        reporter.log(decode(44, 11, '\0').intern() + callbacks);
                    }
                }
            }

            // Only null is rejected here. An empty type passes this check and ends as
            // INVALID_PARAM_UNKNOWN_TYPE below.
            if (type == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_TYPE);
            }

            // Missing callbacks are checked before the type is matched, so an unknown type with no
            // callbacks yields MISSING_CALLBACKS rather than UNKNOWN_TYPE.
            if (callbacks == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_CALLBACKS);
            }

            // Only the type routed to fidoHandler is supported here, and its callbacks must
            // implement IFidoBiometryCallback.
            if (type.equals(decode(21, 6, '\0').intern())) {
                if (!(callbacks instanceof IFidoBiometryCallback)) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_INVALID_CALLBACKS);
                }
                // The FIDO manager's response is returned as it is. As in cancel, success stays
                // true whatever code that response holds.
                response = fidoHandler.addBiometry((IFidoBiometryCallback) callbacks);
            } else {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_UNKNOWN_TYPE);
            }

        } catch (HighLevelException e) {
            success = false;
            response.setSdkReturnCode(e.error.getValue());
            response.setSdkReturnLabel(e.error.getTag());
            reporter.log(e.error.getValue() + decode(27, 1, '\u18dd').intern() + e.error.getTag());
        } catch (TextCodeError e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            response.setSdkReturnLabel(e.text);
        } catch (HighLevelCodeError e) {
            success = false;
            response.setSdkReturnCode(e.codeError.getValue());
            response.setSdkReturnLabel(e.detail);
        } catch (BiometricException e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        } finally {
            SdkState.endOperation();
        }

        // Uses the fixed decoded status text, because this operation reads no token.
        reporter.report(
            response.getSdkReturnCode(),
            response.getSdkReturnLabel(),
            Operation.ADD_BIOMETRY.getLabel(),
            decode(28, 6, '\0').intern());

        reporter.complete(success, response.getSdkReturnCode() + decode(34, 1, '\0').intern() +
            response.getSdkReturnLabel());

        return response;
    }

    /**
     * Initiates the registration of the user biometry.
     *
     * @param sdkRequests               List of SDK input parameters
     * @return App retrieves these information from the response:
     * - CodeErrorHighLevel
     */
    public SdkCommonResponse initRegisterAf(List<? extends SdkRequest> sdkRequests) {

        Reporter reporter = TraceFactory.create(ActivationConfig.TA.getValue(),
            Operation.INIT_REGISTER_AF);

        // Default status text. It is replaced by the FIDO token or the fingerprint status text
        // only when registration actually starts.
        String statusText = decode(28, 6, '\0').intern();
        boolean success = true;
        SdkCommonResponse response = new SdkCommonResponse();
        try {
            networkClient.prepare(Operation.INIT_REGISTER_AF);

            if (sdkRequests == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_LIST);
            }

            String type = null;
            Object callbacks = null;

            for (SdkRequest request : sdkRequests) {
                if (request.getKey() != null) {
                    String key = request.getKey();
                    if (key.equals(decode(0, 4, '\0').intern())) {
                        if (!(request instanceof SdkDataRequest)) {
                            throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_INVALID_TYPE);
                        }
                        type = (String) ((SdkDataRequest) request).getValue();
                        reporter.log(decode(4, 6, '\0').intern() + type);
                    } else if (key.equals(decode(35, 9, '\u1249').intern())) {
                        // For this operation the callbacks entry must be an SdkFidoRequest,
                        // whichever type is requested.
                        if (!(request instanceof SdkFidoRequest)) {
                            throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_INVALID_TYPE);
                        }
                        callbacks = request.getValue();
                        reporter.log(decode(44, 11, '\0').intern() + callbacks);
                    }
                }
            }

            // Only a null type is rejected here. An empty type falls through to
            // INVALID_PARAM_UNKNOWN_TYPE.
            if (type == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_TYPE);
            }

            // Callbacks are required only on the FIDO path. The fingerprint path below never reads
            // them.
            if (type.equals(decode(21, 6, '\0').intern())) {
                if (callbacks == null) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_CALLBACKS);
                }

                // The availability label, compared by tag, decides the next step. NOT_REGISTERED
                // starts registration. ALREADY_INITIALIZED and ALREADY_REGISTERED become AF_03
                // errors. Any other label keeps the availability response as the result, marked
                // failed.
                response = this.fidoHandler.checkFidoAvailability();
                if (CodeErrorHighLevel.OK_NOT_REGISTERED.getTag().equals(response.getSdkReturnLabel())) {
                    // The registration response replaces the availability response, and the token
                    // read right after becomes the reported status text.
                    response = fidoHandler.initRegisterFido((IFidoCallback) callbacks);
                    statusText = this.fidoHandler.getToken();

                } else if (CodeErrorHighLevel.OK_ALREADY_INITIALIZED.getTag().equals(response.getSdkReturnLabel())) {
                    // The response still holds the availability result, so the catch below
                    // overwrites that same object's code and label.
                    throw new HighLevelException(CodeErrorHighLevel.AF_03_ALREADY_INITIALIZED);
                } else if (CodeErrorHighLevel.OK_ALREADY_REGISTERED.getTag().equals(response.getSdkReturnLabel())) {
                    throw new HighLevelException(CodeErrorHighLevel.AF_03_ALREADY_REGISTERED);
                } else { // FIDO en error
                    // No exception is thrown here. The availability response is returned with its
                    // own code and label, and success is false.
                    success = false;
                }
            } else if (type.equals(decode(10, 11, '\ua39a').intern())) {
                // Availability is compared by code rather than by tag. OK or
                // AF_10_INVALID_BIOMETRIC_KEYS both lead to registration. Any other code returns
                // the availability response with success false.
                response = fingerprintHandler.isFingerprintAvailable();
                if (CodeErrorHighLevel.OK.getValue().equals(response.getSdkReturnCode()) ||
                    CodeErrorHighLevel.AF_10_INVALID_BIOMETRIC_KEYS.getValue().equals(response.getSdkReturnCode())) {
                    response = fingerprintHandler.initRegisterFingerprint();
                    // The status text is read only after registration has run, so a failed
                    // availability check keeps the default text.
                    statusText = this.fingerprintHandler.getStatusText();
                } else {
                    success = false;
                }
            } else {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_UNKNOWN_TYPE);
            }

        } catch (HighLevelException e) {
            success = false;
            response.setSdkReturnCode(e.getError().getValue());
            response.setSdkReturnLabel(e.getError().getTag());
            reporter.log(e.getError().getValue() + decode(27, 1, '\u18dd').intern() + e.getError().getTag());
        } catch (TextCodeError e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            response.setSdkReturnLabel(e.getText());
        } catch (HighLevelCodeError e) {
            success = false;
            response.setSdkReturnCode(e.getCodeError().getValue());
            response.setSdkReturnLabel(e.getDetail());
        } catch (BiometricException e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        } finally {
            SdkState.endOperation();
        }

        // statusText is the token or the fingerprint status only when registration ran. On every
        // other path it is the default.
        reporter.report(
            response.getSdkReturnCode(),
            response.getSdkReturnLabel(),
            Operation.INIT_REGISTER_AF.getLabel(),
            statusText);

        reporter.complete(success, response.getSdkReturnCode() + decode(34, 1, '\0').intern() +
            response.getSdkReturnLabel());

        return response;
    }

    /**
     * Initiates the authentication.
     *
     * @param sdkRequests               List of SDK input parameters
     * @return App retrieves these information from the response:
     * - CodeErrorHighLevel
     */
    public SdkCommonResponse initAuthentication(List<? extends SdkRequest> sdkRequests) {

        Reporter reporter = TraceFactory.create(ActivationConfig.TA.getValue(),
            Operation.INIT_AUTHENTICATION);

        // Default status text, replaced only when a handler actually starts authentication.
        String statusText = decode(28, 6, '\0').intern();
        boolean success = true;

        SdkCommonResponse response = new SdkCommonResponse();
        try {
            networkClient.prepare(Operation.INIT_AUTHENTICATION);

            if (sdkRequests == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_LIST);
            }

            String type = null;
            Object callbacks = null;
            // configuration and transactionId are optional. If their keys are absent they stay
            // null and are passed on as null.
            BiometricPromptConfiguration configuration = null;
            Object fragmentActivity = null;
            String transactionId = null;


            for (SdkRequest request : sdkRequests) {
                if (request.getKey() != null) {
                    String key = request.getKey();
                    if (key.equals(decode(0, 4, '\0').intern())) {
                        if (!(request instanceof SdkDataRequest)) {
                            throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_INVALID_TYPE);
                        }
                        // Here a null or empty type value fails at once inside the loop, before
                        // any later entries are read.
                        if (((SdkDataRequest) request).getValue() == null
                            || ((SdkDataRequest) request).getValue().isEmpty()) {
                            throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_TYPE);
                        }
                        type = (String) ((SdkDataRequest) request).getValue();
                        reporter.log(decode(4, 6, '\0').intern() + type);
                    } else if (key.equals(decode(35, 9, '\u1249').intern())) {
                        callbacks = request.getValue();
                        reporter.log(decode(44, 11, '\0').intern() + callbacks);
                    } else if (key.equals(decode(55, 8, '\0').intern())) {
                        // The activity is stored without a type check. Its class is checked only
                        // on the fingerprint path.
                        fragmentActivity = request.getValue();
                        reporter.log(decode(97, 11, '\u938a').intern() + fragmentActivity);
                    } else if (key.equals(decode(146, 13, '\0').intern())) {
                        // If this transaction key is present, its entry must be an SdkDataRequest
                        // with a non-null value. Leaving the key out entirely is allowed.
                        if (request instanceof SdkDataRequest) {
                            transactionId = (String) ((SdkDataRequest) request).getValue();
                            if (transactionId == null) {
                                throw new HighLevelException(CodeErrorHighLevel.
                                    INVALID_PARAM_MISSING_TRANSACTION_ID);
                            }
                            reporter.log(decode(159, 15, '\u0d6c').intern() + transactionId);
                        } else {
                            throw new HighLevelException(CodeErrorHighLevel.
                                INVALID_PARAM_INVALID_TRANSACTION_ID);
                        }
                    } else if (key.equals(decode(69, 28, '\u0ab1').intern())) {
                        // A configuration entry of any other request class is ignored without an
                        // error.
                        if (request instanceof SdkBiometricPromptConfigurationRequest) {
                            configuration = (BiometricPromptConfiguration) request.getValue();
                            reporter.log(decode(116, 30, '\0').intern() + configuration);
                        }
                    }
                }
            }

            // This can only hit when no type key was present, since the loop already rejects null
            // and empty values.
            if (type == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_TYPE);
            }

            if (callbacks == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_CALLBACKS);
            }

            // The activity is required for both types, although only the fingerprint path uses it.
            if (fragmentActivity == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_FRAGMENT_ACTIVITY);
            }

            if (type.equals(decode(21, 6, '\0').intern())) {
                if (!(callbacks instanceof IFidoCallback)) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_INVALID_CALLBACKS);
                }

                // ALREADY_INITIALIZED and NOT_REGISTERED both mean there is no completed
                // registration and become AF_03_NOT_REGISTERED. ALREADY_REGISTERED starts
                // authentication. Any other label returns the availability response marked failed.
                response = this.fidoHandler.checkFidoAvailability();
                if (CodeErrorHighLevel.OK_ALREADY_INITIALIZED.getTag().equals(response.getSdkReturnLabel())
                    || CodeErrorHighLevel.OK_NOT_REGISTERED.getTag().equals(response.getSdkReturnLabel())) {
                    throw new HighLevelException(CodeErrorHighLevel.AF_03_NOT_REGISTERED);
                } else if (CodeErrorHighLevel.OK_ALREADY_REGISTERED.getTag().equals(response.getSdkReturnLabel())) {
                    // transactionId may still be null here if its key was absent.
                    response = this.fidoHandler.initAuthentication(transactionId, (IFidoCallback) callbacks);
                    statusText = this.fidoHandler.getToken();
                } else {
                    success = false;
                }
            } else if (type.equals(decode(10, 11, '\ua39a').intern())) {
                // The fingerprint path checks both the callback and activity classes before
                // calling. It then passes transactionId and configuration, either of which may be
                // null.
                if (!(callbacks instanceof IFingerprintCallback)) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_INVALID_CALLBACKS);
                }
                if (!(fragmentActivity instanceof FragmentActivity)) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_INVALID_FRAGMENT_ACTIVITY);
                }

                response = this.fingerprintHandler.initAuthentication((FragmentActivity) fragmentActivity, (IFingerprintCallback) callbacks, transactionId, configuration);
                // Read after the handler call so it reflects that authentication's status.
                statusText = this.fingerprintHandler.getStatusText();
            } else {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_UNKNOWN_TYPE);
            }

        } catch (HighLevelException e) {
            success = false;
            response.setSdkReturnCode(e.getError().getValue());
            response.setSdkReturnLabel(e.getError().getTag());
            reporter.log(e.getError().getValue() + decode(27, 1, '\u18dd').intern() + e.getError().getTag());
        } catch (TextCodeError e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            response.setSdkReturnLabel(e.getText());
        } catch (HighLevelCodeError e) {
            success = false;
            response.setSdkReturnCode(e.getCodeError().getValue());
            response.setSdkReturnLabel(e.getDetail());
        } catch (BiometricException e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        } finally {
            SdkState.endOperation();
        }

        reporter.report(
            response.getSdkReturnCode(),
            response.getSdkReturnLabel(),
            Operation.INIT_AUTHENTICATION.getLabel(),
            statusText);

        reporter.complete(success, response.getSdkReturnCode() + decode(34, 1, '\0').intern() +
            response.getSdkReturnLabel());

        return response;
    }

    /**
     * Unregisters the fingerprint biometry.
     *
     * @param sdkRequests               List of SDK input parameters
     * @return App retrieves these information from the response:
     * - CodeErrorHighLevel
     */
    public SdkCommonResponse unregisterAf(List<? extends SdkRequest> sdkRequests) {
        Reporter reporter = TraceFactory.create(ActivationConfig.TA.getValue(),
            Operation.UNREGISTER_AF);

        // Default status text, replaced by the fingerprint status after the handler call.
        String statusText = decode(28, 6, '\0').intern();
        boolean success = true;
        SdkCommonResponse response = new SdkCommonResponse();
        try {
            networkClient.prepare(Operation.UNREGISTER_AF);

            if (sdkRequests == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_LIST);
            }

            String type = null;
            Object callbacks = null;
            BiometricPromptConfiguration configuration = null;
            Object fragmentActivity = null;
            String transactionId = null;

            // Collects the same inputs as initAuthentication, except that the transaction id is
            // read under a different key.
            for (SdkRequest request : sdkRequests) {
                if (request.getKey() != null) {
                    String key = request.getKey();
                    if (key.equals(decode(0, 4, '\0').intern())) {
                        if (!(request instanceof SdkDataRequest)) {
                            throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_INVALID_TYPE);
                        }
                        // A null or empty type value fails inside the loop, before any later
                        // entries are read.
                        if (((SdkDataRequest) request).getValue() == null
                            || ((SdkDataRequest) request).getValue().isEmpty()) {
                            throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_TYPE);
                        }
                        type = (String) ((SdkDataRequest) request).getValue();
                        reporter.log(decode(4, 6, '\0').intern() + type);
                    } else if (key.equals(decode(35, 9, '\u1249').intern())) {
                        callbacks = request.getValue();
                        reporter.log(decode(44, 11, '\0').intern() + callbacks);
                    } else if (key.equals(decode(55, 8, '\0').intern())) {
                        fragmentActivity = request.getValue();
                        reporter.log(decode(97, 11, '\u938a').intern() + fragmentActivity);
                    } else if (key.equals(decode(63, 6, '\ufd76').intern())) {
                        // Unlike initAuthentication, an entry of another request class is ignored
                        // here, and a null value is accepted and passed on.
                        if (request instanceof SdkDataRequest) {
                            transactionId = (String) ((SdkDataRequest) request).getValue();
                            reporter.log(decode(108, 8, '\u507d').intern() + transactionId);
                        }
                    } else if (key.equals(decode(69, 28, '\u0ab1').intern())) {
                        if (request instanceof SdkBiometricPromptConfigurationRequest) {
                            configuration = (BiometricPromptConfiguration) request.getValue();
                            reporter.log(decode(116, 30, '\0').intern() + configuration);
                        }
                    }
                }
            }

            if (type == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_TYPE);
            }

            if (callbacks == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_CALLBACKS);
            }

            // The activity is required before the type is matched.
            if (fragmentActivity == null) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_FRAGMENT_ACTIVITY);
            }

            // Only the fingerprint type can be unregistered. Any other value, including the FIDO
            // type, gives INVALID_PARAM_UNKNOWN_TYPE.
            if (type.equals(decode(10, 11, '\ua39a').intern())) {
                if (!(callbacks instanceof IFingerprintCallback)) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_INVALID_CALLBACKS);
                }
                if (!(fragmentActivity instanceof FragmentActivity)) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_INVALID_FRAGMENT_ACTIVITY);
                }

                // The handler's response is returned as it is, and only exceptions clear success.
                response = this.fingerprintHandler.unregisterFingerprint((FragmentActivity) fragmentActivity, (IFingerprintCallback) callbacks, transactionId, configuration);
                statusText = this.fingerprintHandler.getStatusText();
            } else {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_UNKNOWN_TYPE);
            }

        } catch (HighLevelException e) {
            success = false;
            response.setSdkReturnCode(e.getError().getValue());
            response.setSdkReturnLabel(e.getError().getTag());
            reporter.log(e.getError().getValue() + decode(27, 1, '\u18dd').intern() + e.getError().getTag());
        } catch (TextCodeError e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            response.setSdkReturnLabel(e.getText());
        } catch (HighLevelCodeError e) {
            success = false;
            response.setSdkReturnCode(e.getCodeError().getValue());
            response.setSdkReturnLabel(e.getDetail());
        } catch (BiometricException e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        } finally {
            // Ends the operation on every exit before the outcome is reported.
            SdkState.endOperation();
        }

        reporter.report(
            response.getSdkReturnCode(),
            response.getSdkReturnLabel(),
            Operation.UNREGISTER_AF.getLabel(),
            statusText);

        // Built from the returned response, so the completion text matches what the caller
        // receives.
        String info = response.getSdkReturnCode() + decode(34, 1, '\0').intern() +
            response.getSdkReturnLabel();
        reporter.complete(success, info);

        return response;
    }

}
