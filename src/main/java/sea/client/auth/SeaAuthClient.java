/*
 * Wraps a trust client and an SDK state object behind one facade whose methods each run a PIN,
 * enrolment, authentication, configuration or fingerprint-key step, most of them returning an
 * SEAResponse that carries a return code, a label and any trusted data. Most PIN operations first
 * read the current identifier's session key JSON from the store and apply it to the shared session
 * before calling the trust client, so an identifier and a stored session key must already exist.
 * In SEAResponse methods a failure is reported through a Reporter and becomes an error code plus
 * the exception's simple class name instead of a throw, while most other methods turn
 * CodedException into TextCodeError. Static counters flowState and flowToken are shared by every
 * instance and decide which identifier uninstallSecrets deletes.
 */
package sea.client.auth;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import com.alremex.bfi.sea.protocol.common.SEAAuthContext;
import com.alremex.bfi.sea.protocol.common.SEAAuthData;
import com.alremex.bfi.sea.protocol.common.SEAFingerprintAuthData;
import com.alremex.bfi.sea.protocol.common.SEAPinData;
import com.alremex.bfi.sea.protocol.common.SEAPlainAuthData;
import com.alremex.bfi.sea.protocol.common.SEAResponse;
import com.alremex.bfi.sea.protocol.common.SEASessionKeyData;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;
import com.alremex.bfi.sea.protocol.common.SEAUserData;
import com.alremex.bfi.wta.protocol.common.BiometricPromptConfiguration;
import com.ta.android.business.trc.protocol.TRCResponse;

import sdk.internal.core.ResultCode;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.crypto3.CryptoHelper;
import app.crypto3.SdkState;
import app.errors3.TextCodeError;
import app.storage2.FidoStore;
import app.errors2.CodedException;
import fpl.biometric.prompt.BiometricHelper;
import fpl.biometric.prompt.BiometricSession;
import fpl.biometric.error.BiometricException;
import app.crypto2.CryptoCheckedException;
import app.crypto.SEAAuthContextAdapter;
import app.crypto.AuthDataAdapter;
import app.crypto.ConfigHolder;
import app.crypto.FingerprintAuthAdapter;
import app.crypto.KeyDerivation;
import app.crypto.ProtocolPlatform;
import app.crypto.SeaTrustClient;
import app.error.MessageException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.util.List;

import javax.security.auth.x500.X500Principal;

public class SeaAuthClient {

    /**
     * Static counter shared by all instances; it is recomputed from flowToken in decryptString and
     * uninstallSecrets, and its parity in uninstallSecrets picks the index of the identifier to
     * delete.
     */
    public static int flowState;
    /**
     * Companion counter to flowState, starting at 1; decryptString and verifyContext reset it from
     * flowState, always modulo 128.
     */
    public static int flowToken = 1;
    /**
     * Token from the last operation-token request; changeNewPin, setConfig and
     * finalizeAuthentication set it to the request result, or to null when the request is not
     * successful, and setCurrentIdentifier reloads it from the store.
     */
    public String resultToken;
    /**
     * Stays null if the constructor's SeaTrustClient creation throws; initPinChange and
     * initEnrolment replace it with a client built from the stored configuration, and only
     * writeAuthentKey checks it for null before use.
     */
    public SeaTrustClient session = null;
    /**
     * Each of these three Gson instances has one type adapter registered, so the serializer used
     * decides the JSON form of auth data, auth context or fingerprint data passed to the trust
     * client.
     */
    public Gson authDataJson;
    public Gson authContextJson;
    public Gson fingerprintJson;
    public Context appContext;
    public ConfigHolder protocolConfig;
    public SdkState sdkConfig;
    public BiometricHelper fingerprintKeys;

    /**
     * Builds the serializers and the protocol configuration, then tries to open a trust session
     * for the SDK id; a CryptoCheckedException is reported rather than thrown, so construction
     * still succeeds with a null session.
     */
    public SeaAuthClient(Context context, SdkState sdkObject) {
        // JSON serializer for SEAAuthData
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(SEAAuthData.class, new AuthDataAdapter());
        gsonBuilder.disableHtmlEscaping();
        authDataJson = gsonBuilder.create();

        // JSON serializer for SEAAuthContext
        gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(SEAAuthContext.class, new SEAAuthContextAdapter());
        gsonBuilder.disableHtmlEscaping();
        authContextJson = gsonBuilder.create();

        // JSON serializer for SEAFingerprintAuthData
        gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(SEAFingerprintAuthData.class, new FingerprintAuthAdapter());
        gsonBuilder.disableHtmlEscaping();
        fingerprintJson = gsonBuilder.create();

        // Success is signalled with send() and failure with appendMessage() plus report(), the
        // same pattern used by every Reporter in this class.
        final Reporter reporter = app.trace.TraceFactory.create(ActivationConfig.TABUS.getValue(), Operation.WRAPPER);
        appContext = context;
        protocolConfig = new ConfigHolder();
        // The application context is stored instead of the passed context, so the configuration
        // does not keep an Activity alive.
        protocolConfig.setContext(appContext.getApplicationContext());
        protocolConfig.setSource(ProtocolPlatform.Android);
        sdkConfig = sdkObject;

        sdkConfig.getSdkId();
        ConfigHolder.transformName();
        ConfigHolder.cipherName();

        fingerprintKeys = new BiometricHelper();
        try {
            // Create the trust session
            session = new SeaTrustClient(protocolConfig, sdkConfig.getSdkId());

            reporter.send();
        } catch (CryptoCheckedException e) {
            reporter.appendMessage(e.getMessage());
            reporter.report();
        }
    }

    /**
     * Asks the SDK state for an auth exchange, checks the PIN against the serialized auth context,
     * and only on a match wraps the auth data as trusted data; a failed match gives an error code
     * with no trusted data and a blank label.
     */
    public final SEAResponse authenticate(
            final String userId,
            final SEATrustedData currentPinSEATrust,
            final SEAAuthContext context,
            final SEAPlainAuthData fingerprintData,
            final String operationTokenUrl) {

        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.AUTHENTICATION, false);
        final SEAResponse response = new SEAResponse();
        // Starts from the default return code; each failure path below overwrites it, and the
        // label stays blank unless an exception is caught.
        String returnCode = decryptString("").intern();
        String returnLabel = "";

        try {
            TRCResponse trcResponse = this.sdkConfig.requestAuth(userId, operationTokenUrl);
            // The request result is read but not kept; only an exception from requestAuth changes
            // the outcome, through the catch below.
            if(trcResponse.isSuccess()){
                trcResponse.getResult();
            }
            // The PIN check runs after the server request, unlike changeCurrentPin, which verifies
            // first.
            boolean status = SeaTrustClient.verifyPin(this.sdkConfig.store, this.sdkConfig.getIdentifier(), currentPinSEATrust,this.authContextJson.toJson(context));

            if (status)
            {
                SEATrustedData currentPinSeaTrustedData;
                // The runtime type picks both the serializer and the class name sent along: a
                // SEAFingerprintAuthData goes through the fingerprint adapter, anything else, null
                // included, through the SEAAuthData adapter.
                if (!(fingerprintData instanceof SEAFingerprintAuthData)) {
                    currentPinSeaTrustedData  = this.session.trustAuthentData(
                            this.sdkConfig.getIdentifier(), this.authDataJson.toJson(fingerprintData), SEAAuthData.class.getName());
                } else {
                    currentPinSeaTrustedData  = this.session.trustAuthentData(
                            this.sdkConfig.getIdentifier(), this.fingerprintJson.toJson(fingerprintData), SEAFingerprintAuthData.class.getName());
                }
                response.setSeatrustedData(currentPinSeaTrustedData);
            }
            else
            {
                returnCode = decryptString("").intern();
            }
        } catch (Exception ex) {
            // Any exception, including one from a null session, ends here: it is reported and the
            // label becomes its simple class name, for example NullPointerException.
            reporter.appendMessage(ex.getMessage());
            reporter.report();
            returnCode = decryptString("").intern();
            returnLabel = ex.getClass().getSimpleName();
        }
        response.setReturnCode(returnCode);
        response.setReturnLabel(returnLabel);
        return response;
    }

    /**
     * Restores the stored session key into the session, verifies the current PIN against the auth
     * context, performs the auth request, and on a match wraps the auth data with no type name.
     */
    public final SEAResponse changeCurrentPin(
            final String userId,
            final String operationToken,
            final SEATrustedData currentPinSdkPinData,
            final SEAAuthContext context,
            final SEAAuthData authData) {
        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.CURRENT_PIN_CHANGE, false);
        final SEAResponse response = new SEAResponse();
        String returnCode = decryptString("").intern();
        String returnLabel = "";
        try {
            String identifier = this.sdkConfig.getIdentifier();
            // The session key is stored as JSON per identifier and must be applied before any
            // trust call, because the session may hold another identifier's key or none.
            String sessionKey = this.sdkConfig.store.readSessionKey(identifier);
            Gson gson = new Gson();
            SEASessionKeyData seaSessionKeyData = gson.fromJson(sessionKey, SEASessionKeyData.class);
            session.applySessionKey(seaSessionKeyData);
            boolean status = SeaTrustClient.verifyPin(this.sdkConfig.store, this.sdkConfig.getIdentifier(), currentPinSdkPinData,this.authContextJson.toJson(context));
            TRCResponse trcResponse = this.sdkConfig.requestAuth(userId, operationToken);
            if(trcResponse.isSuccess()) {
                trcResponse.getResult();
            }

            if(status)
            {
                // A null type name is passed here, whereas authenticate passes SEAAuthData's class
                // name for the same serializer.
                response.setSeatrustedData(session.trustAuthentData(
                        this.sdkConfig.getIdentifier(), this.authDataJson.toJson(authData), null));
            }
            else
            {
                returnCode = decryptString("").intern();
            }

        } catch (Exception ex) {
            reporter.appendMessage(ex.getMessage());
            reporter.report();
            returnCode = decryptString("").intern();
            returnLabel = ex.getClass().getSimpleName();
        }
        response.setReturnCode(returnCode);
        response.setReturnLabel(returnLabel);
        return response;
    }

    /**
     * Wraps the new PIN under the stored session key, then fetches an operation token into
     * resultToken.
     */
    public final SEAResponse changeNewPin(
            final SEAPinData newPinSdkPinData,
            final String operationTokenUrl) {

        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.NEW_PIN_CHANGE, false);
        final SEAResponse response = new SEAResponse();
        String returnCode = decryptString("").intern();
        String returnLabel = "";
        try {
            String identifier = this.sdkConfig.getIdentifier();
            String sessionKey = this.sdkConfig.store.readSessionKey(identifier);
            Gson gson = new Gson();
            SEASessionKeyData seaSessionKeyData = gson.fromJson(sessionKey, SEASessionKeyData.class);
            session.applySessionKey(seaSessionKeyData);

            SEATrustedData seaTrustedDataDetail = session.trustPin(newPinSdkPinData, SEAPinData.class.getName());
            // The trusted data is set before the token request, so if that request throws, the
            // response carries both the wrapped PIN and the error code.
            response.setSeatrustedData(seaTrustedDataDetail);

            TRCResponse trcResponse = this.sdkConfig.request(operationTokenUrl);
            if(trcResponse.isSuccess()) {
                this.resultToken = trcResponse.getResult();

            } else {
                this.resultToken=null;
            }

        } catch (Exception ex) {
            reporter.appendMessage(ex.getMessage());
            reporter.report();
            returnCode = decryptString("").intern();
            returnLabel = ex.getClass().getSimpleName();
        }
        response.setReturnCode(returnCode);
        response.setReturnLabel(returnLabel);
        return response;
    }

    /**
     * Delegates to the fingerprint helper; the session parameter is the biometric session and
     * hides the trust-session field of the same name.
     */
    public final boolean authenticateBiometric(androidx.fragment.app.FragmentActivity activity, String userId,
                                      BiometricSession session,
                                      BiometricPromptConfiguration biometricPromptConfiguration) throws MessageException, BiometricException {
        return fingerprintKeys.startListening(activity, userId, session, biometricPromptConfiguration);
    }


    /**
     * Applies the stored session key and hands the challenge key with the store and identifier to
     * untrustChallengeKey; the response carries only a code and label.
     */
    public final SEAResponse writeChallengeKey(final SEATrustedData challengeKey) {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.WRITE_CHALLENGE_KEY, false);
        SEAResponse response = new SEAResponse();
        String returnCode = decryptString("").intern();
        String returnLabel = "";
        try {
        	final String currentIdentifier = sdkConfig.getIdentifier();
            String sessionKey = this.sdkConfig.store.readSessionKey(currentIdentifier);
            Gson gson = new Gson();
            SEASessionKeyData seaSessionKeyData = gson.fromJson(sessionKey, SEASessionKeyData.class);
            this.session.applySessionKey(seaSessionKeyData);

            this.session.untrustChallengeKey(this.sdkConfig.store, currentIdentifier, challengeKey);
        } catch (Exception ex) {
            reporter.appendMessage(ex.getMessage());
            reporter.report();
            returnCode = decryptString("").intern();
            returnLabel = ex.getClass().getSimpleName();
        }
        response.setReturnCode(returnCode);
        response.setReturnLabel(returnLabel);
        return response;
    }

    /**
     * Stores the configuration for a new identifier, makes it current, marks registration as
     * INITIALISED, records the session key name, then fetches and stores the operation token;
     * certEntries is passed on unchecked.
     */
    public final SEAResponse setConfig(String newSdkId,
            String seaConfigJson, String operationTokenUrl, String certEntries) {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.SET_CONFIG, false);
        SEAResponse response = new SEAResponse();
        String returnCode = decryptString("").intern();
        String returnLabel = "";
        try {
            // Only these two arguments are required; the thrown NullPointerException takes the
            // common catch path, so the caller sees an error code with the label
            // NullPointerException.
            if (newSdkId == null || seaConfigJson == null) {
                throw new NullPointerException();
            }

            this.sdkConfig.store.storeConfig(newSdkId, seaConfigJson, certEntries);
            this.sdkConfig.setIdentifier(newSdkId);
            this.sdkConfig.updateStatus(SdkState.FidoRegistrationStatus.INITIALISED);

            // Store SEA session key name
            this.session.storeSessionKeyName(this.sdkConfig.store, newSdkId);

            TRCResponse trcResponse = this.sdkConfig.request(operationTokenUrl);
            if(trcResponse.isSuccess()) {
                this.resultToken = trcResponse.getResult();
            } else {
                this.resultToken=null;
            }

            // Runs even after an unsuccessful request, so a null token may be stored for the
            // identifier.
            this.sdkConfig.store.storeToken(newSdkId, resultToken);
        } catch (Exception ex) {
            reporter.appendMessage(ex.getMessage());
            reporter.report();
            returnCode = decryptString("").intern();
            returnLabel = ex.getClass().getSimpleName();
        }
        response.setReturnCode(returnCode);
        response.setReturnLabel(returnLabel);
        return response;
    }

    /**
     * Response-returning wrapper around cipherPin; any exception it throws is converted into an
     * error code and label.
     */
    public final SEAResponse registerPin(final SEAPinData signPinSdkPinData) {

        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.REGISTER_PIN, false);
        final SEAResponse response = new SEAResponse();
        String returnCode = decryptString("").intern();
        String returnLabel = "";
        try {
            SEATrustedData seaTrustedData = this.cipherPin(signPinSdkPinData);
            response.setSeatrustedData(seaTrustedData);
        } catch (Exception ex) {
            reporter.appendMessage(ex.getMessage());
            reporter.report();
            returnCode = decryptString("").intern();
            returnLabel = ex.getClass().getSimpleName();
        }
        response.setReturnCode(returnCode);
        response.setReturnLabel(returnLabel);
        return response;
    }

    /**
     * Saves the authentication key stream to a file under the current identifier; a missing
     * session or identifier sets a fixed error code and label without throwing.
     */
    public final SEAResponse writeAuthentKey(final InputStream inputStream) {

        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.WRITE_AUTHENT_KEY, false);
        final SEAResponse response = new SEAResponse();
        String returnCode = decryptString("").intern();
        String returnLabel = "";
        try {
            String currentIdentifier = this.sdkConfig.getIdentifier();
            if (session != null) {
                if (currentIdentifier != null) {
                    this.session.saveStreamToFile(currentIdentifier, inputStream);
                } else {
                    reporter.appendMessage(decryptString("").intern());
                    reporter.report();
                    returnCode = decryptString("").intern();
                    returnLabel = decryptString("").intern();
                }
            } else {
                reporter.appendMessage(decryptString("").intern());
                reporter.report();
                returnCode = decryptString("").intern();
                returnLabel = decryptString("").intern();
            }

        } catch (Exception ex) {
            reporter.appendMessage(ex.getMessage());
            reporter.report();
            returnCode = decryptString("").intern();
            returnLabel = ex.getClass().getSimpleName();
        }
        response.setReturnCode(returnCode);
        response.setReturnLabel(returnLabel);
        return response;
    }

    /**
     * Rebuilds the protocol configuration from the stored Base64 configuration, opens a new
     * session, creates and applies a fresh session key, records its name for the identifier, loads
     * the certificate and returns the session key wrapped as trusted data.
     */
    public final SEAResponse initPinChange() throws TextCodeError {
        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.INIT_PIN_CHANGE, false);
        try {
            final SEAResponse response = new SEAResponse();
            String returnCode = decryptString("").intern();
            String returnLabel = "";

            // Steps before the inner try are outside its catch, so a CodedException here becomes a
            // TextCodeError instead of an error response.
            String str = this.sdkConfig.store.readConfig();

            ByteArrayInputStream inputStream = new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP));

            // The configuration and session fields are replaced in place, so a failure part-way
            // leaves the new configuration, and possibly a new session, behind.
            this.protocolConfig = new ConfigHolder();
            try {

                protocolConfig.setStream(inputStream);
                protocolConfig.setContext(appContext.getApplicationContext());
                protocolConfig.setSource(ProtocolPlatform.Android);

                this.session = new SeaTrustClient(protocolConfig, this.sdkConfig.getSdkId());
                // A new session key is generated on every call and applied before initCertificate
                // and trustSessionKey, which rely on it being set.
                SEASessionKeyData sEASession = SeaTrustClient.createSessionKey();
                session.applySessionKey(sEASession);
                session.storeSessionKeyName(this.sdkConfig.store, this.sdkConfig.getIdentifier());
                session.initCertificate();
                response.setSeatrustedData(this.session.trustSessionKey());
                this.sdkConfig.prepare();
            }
            catch (Exception ex) {
                reporter.appendMessage(ex.getMessage());
                reporter.report();
                returnCode = decryptString("").intern();
                returnLabel = ex.getClass().getSimpleName();
            }
            response.setReturnCode(returnCode);
            response.setReturnLabel(returnLabel);
            return response;
        } catch (CodedException ex) {
            throw new TextCodeError(ex.getMessage(), Operation.INIT_PIN_CHANGE,
                    ResultCode.RC_81_DECRYPTION_FAILURE.getCode());
        }
    }

    /**
     * Only prepares the SDK state; the response reports whether prepare() threw.
     */
    public final SEAResponse initAuthentication() {
        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.INIT_AUTHENTICATION, false);
        final SEAResponse response = new SEAResponse();
        String returnCode = decryptString("").intern();
        String returnLabel = "";
        try {
            this.sdkConfig.prepare();
        } catch (Exception ex) {
            reporter.appendMessage(ex.getMessage());
            reporter.report();
            returnCode = decryptString("").intern();
            returnLabel = ex.getClass().getSimpleName();
        }
        response.setReturnCode(returnCode);
        response.setReturnLabel(returnLabel);
        return response;
    }

    /**
     * Like initPinChange, but it loads the certificate before creating the session key, commits
     * the store instead of recording the session key name, and reports every failure as an error
     * response.
     */
    public final SEAResponse initEnrolment() {

        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.INIT_ENROLMENT, false);
        final SEAResponse response = new SEAResponse();
        String returnCode = decryptString("").intern();
        String returnLabel = "";
        try {

            String str = this.sdkConfig.store.readConfig();
            ByteArrayInputStream inputStream = new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP));
            this.protocolConfig = new ConfigHolder();

            this.protocolConfig.setContext(appContext.getApplicationContext());
            this.protocolConfig.setSource(ProtocolPlatform.Android);
            this.protocolConfig.setStream(inputStream);

            this.session = new SeaTrustClient(this.protocolConfig, this.sdkConfig.getSdkId());

            this.session.initCertificate();

            SEASessionKeyData sessionKeyData = SeaTrustClient.createSessionKey();

            session.applySessionKey(sessionKeyData);
            // The commit runs after the new session key is applied and before it is wrapped for
            // the response.
            this.sdkConfig.store.commit();
            SEATrustedData seaTrustedData = this.session.trustSessionKey();
            response.setSeatrustedData(seaTrustedData);
            this.sdkConfig.prepare();
        }
        catch (Exception ex) {
            reporter.appendMessage(ex.getMessage());
            reporter.report();
            returnCode = decryptString("").intern();
            returnLabel = ex.getClass().getSimpleName();
        }

        response.setReturnCode(returnCode);
        response.setReturnLabel(returnLabel);
        return response;
    }

    /**
     * Wraps the list of user data as a list of trusted data entries for enrolment, using the
     * current session as it stands; no session key is reloaded first.
     */
    public final SEAResponse trustUserData(final List<SEAUserData> userData) {

        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.TRUST_USER_DATA, false);
        final SEAResponse response = new SEAResponse();
        String returnCode = decryptString("").intern();
        String returnLabel = "";
        try {

            response.setSeaTrustedDataDetailList(this.session.trustEnrolmentData(userData));
        }
        catch (Exception ex) {
            reporter.appendMessage(ex.getMessage());
            reporter.report();
            returnCode = decryptString("").intern();
            returnLabel = ex.getClass().getSimpleName();
        }
        response.setReturnCode(returnCode);
        response.setReturnLabel(returnLabel);
        return response;
    }

    /**
     * Same as initAuthentication under a different operation label.
     */
    public final SEAResponse initRegisterAf() {
        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.INIT_REGISTER_AF, false);
        final SEAResponse response = new SEAResponse();
        String returnCode = decryptString("").intern();
        String returnLabel = "";
        try {
            this.sdkConfig.prepare();
        } catch (Exception ex) {
            reporter.appendMessage(ex.getMessage());
            reporter.report();
            returnCode = decryptString("").intern();
            returnLabel = ex.getClass().getSimpleName();
        }
        response.setReturnCode(returnCode);
        response.setReturnLabel(returnLabel);
        return response;
    }
    /**
     * Runs the PIN and context check of authenticate without any server request, always
     * serializing through the SEAAuthData adapter with a null type name.
     */
    public final SEAResponse testAuthentication(final SEATrustedData currentPinSEATrust, final SEAAuthContext context,final SEAAuthData authData) {
        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.TEST_AUTHENTICATION, false);
        final SEAResponse response = new SEAResponse();
        String returnCode = decryptString("").intern();
        String returnLabel = "";
        try {

            boolean status = SeaTrustClient.verifyPin(this.sdkConfig.store, this.sdkConfig.getIdentifier(),currentPinSEATrust,this.authContextJson.toJson(context));

            if (status) {
                SEATrustedData currentPinSeaTrustedData = this.session.trustAuthentData(this.sdkConfig.getIdentifier(), this.authDataJson.toJson(authData), null);
                response.setSeatrustedData(currentPinSeaTrustedData);
            } else {
                returnCode = decryptString("").intern();
            }

        } catch (Exception ex) {
            reporter.appendMessage(ex.getMessage());
            reporter.report();
            returnCode = decryptString("").intern();
            returnLabel = ex.getClass().getSimpleName();
        }
        response.setReturnCode(returnCode);
        response.setReturnLabel(returnLabel);
        return response;
    }
    /**
     * Does not read the status: it passes REGISTERED to updateStatus and returns that call's
     * boolean.
     */
    public final boolean isRegistered() throws TextCodeError {
        return this.sdkConfig.updateStatus(SdkState.FidoRegistrationStatus.REGISTERED);
    }
    /**
     * Requests an operation token and keeps its result in resultToken, or null when the request is
     * not successful.
     */
    public final SEAResponse finalizeAuthentication(final String operationTokenUrl) {
        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.FINALIZE_AUTHENTICATION, false);
        final SEAResponse response = new SEAResponse();
        String returnCode = decryptString("").intern();
        String returnLabel = "";

        try {

            TRCResponse trcResponse = this.sdkConfig.request(operationTokenUrl);
            if(trcResponse.isSuccess()) {
                this.resultToken = trcResponse.getResult();
            } else {
                this.resultToken=null;
            }
        }
        catch (Exception ex) {
            reporter.appendMessage(ex.getMessage());
            reporter.report();
            returnCode = decryptString("").intern();
            returnLabel = ex.getClass().getSimpleName();
        }
        response.setReturnCode(returnCode);
        response.setReturnLabel(returnLabel);
        return response;
    }
    /**
     * Sets the registration status back to NOT_REGISTERED without removing keys or files;
     * uninstallSecrets does both.
     */
    public final void resetRegistration() throws TextCodeError {
        this.sdkConfig.changeStatus(SdkState.FidoRegistrationStatus.NOT_REGISTERED);
    }

    // Unknown status names fall back to UNKNOWN
    public final boolean changeRegistrationStatus(String status) throws TextCodeError {
        SdkState.FidoRegistrationStatus registrationStatus;
        try {
            // valueOf needs the exact enum constant name, so "registered" in lower case, like
            // null, falls back to UNKNOWN.
            registrationStatus = SdkState.FidoRegistrationStatus.valueOf(status);
        } catch (IllegalArgumentException | NullPointerException ex) {
            registrationStatus = SdkState.FidoRegistrationStatus.UNKNOWN;
        }
        return this.sdkConfig.changeStatus(registrationStatus);
    }

    /**
     * Returns the enum constant's name, which changeRegistrationStatus accepts back unchanged.
     */
    public final String getRegistrationStatus() throws TextCodeError {
        return this.sdkConfig.getStatus().name();
    }

    /**
     * Creates a 2048-bit key pair in the platform keystore under a prefixed alias and returns only
     * the public key; the private key stays in the keystore and needs user authentication before
     * use.
     */
    public final PublicKey generateFingerprintKey(String alias) throws MessageException {
        BiometricHelper helper = this.fingerprintKeys;
        Reporter reporter = app.trace.TraceFactory.create(ActivationConfig.TABUS.getValue(), Operation.GENERATE_FINGERPRINT_KEYS);
        // The same prefix is added in deleteFingerprintKeys, so both calls must be given the same
        // raw alias.
        String keyAlias = BiometricHelper.decode(0, 19, '\0').intern() + alias;
        PublicKey key;
        try {
            (helper.keyStore = KeyStore.getInstance(BiometricHelper.decode(19, 15, '\0').intern())).load(null);
            // KeyGenParameterSpec only exists from API 23, so older devices get a
            // MessageException; it is thrown inside the try but not caught below, so it is
            // reported only once.
            if (Build.VERSION.SDK_INT < 23) {
                reporter.appendMessage(BiometricHelper.decode(81, 27, '\0').intern());
                reporter.report();
                throw new MessageException(Operation.GENERATE_FINGERPRINT_KEYS.getLabel());
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance(BiometricHelper.decode(108, 3, '\u3e23').intern(),
                    BiometricHelper.decode(19, 15, '\0').intern());
            // Purpose 6 combines the platform's PURPOSE_DECRYPT (2) and PURPOSE_SIGN (4), so the
            // key can decrypt and sign but not encrypt or verify.
            generator.initialize(new KeyGenParameterSpec.Builder(keyAlias, 6)
                    .setDigests(BiometricHelper.decode(111, 5, '\u26ef').intern(),
                            BiometricHelper.decode(116, 7, '\u1789').intern(),
                            BiometricHelper.decode(123, 7, '\uf38e').intern())
                    .setEncryptionPaddings(BiometricHelper.decode(130, 11, '\u4b1e').intern())
                    .setSignaturePaddings(BiometricHelper.decode(141, 5, '\0').intern()).setKeySize(2048)
                    .setCertificateSubject(new X500Principal(
                            BiometricHelper.decode(146, 3, '\0').intern() + keyAlias))
                    .setUserAuthenticationRequired(true).build());
            key = generator.generateKeyPair().getPublic();
            reporter.send();
        } catch (NoSuchAlgorithmException | CertificateException | InvalidAlgorithmParameterException | IOException | KeyStoreException | NoSuchProviderException e) {
            reporter.appendMessage(e.getMessage());
            reporter.report();
            throw new MessageException(Operation.GENERATE_FINGERPRINT_KEYS.getLabel());
        }
        return key;
    }

    /**
     * Reloads the keystore into the helper's shared field and removes the entry under the same
     * prefixed alias that generateFingerprintKey creates.
     */
    public final void deleteFingerprintKeys(String alias) throws MessageException {
        BiometricHelper helper = this.fingerprintKeys;
        Reporter reporter = app.trace.TraceFactory.create(ActivationConfig.TABUS.getValue(), Operation.DELETE_FINGERPRINT_KEYS);
        try {
            (helper.keyStore = KeyStore.getInstance(BiometricHelper.decode(19, 15, '\0').intern())).load(null);
            helper.keyStore.deleteEntry(BiometricHelper.decode(0, 19, '\0').intern() + alias);
            reporter.send();
        } catch (Exception e) {
            // Unlike generateFingerprintKey, the exception message is not appended to the report
            // but becomes the message of the thrown MessageException.
            reporter.report();
            throw new MessageException(e.getMessage());
        }
    }

    public final void releaseFingerprintKeys() {
        this.fingerprintKeys.reset();
    }

    /**
     * Only passes the alias to the helper's initCipher; any failure propagates as MessageException
     * or BiometricException.
     */
    public final void reportFingerprintError(String alias) throws MessageException, BiometricException {
        this.fingerprintKeys.initCipher(alias);
    }

    public final String getCurrentIdentifier() throws TextCodeError
    {
        return this.sdkConfig.getIdentifier();
    }

    /**
     * Switches the current identifier, reloads its stored token and prepares the SDK state; the
     * stored session key is applied only when one exists, otherwise the session keeps its previous
     * key. Returns TRUE whenever no CodedException occurs.
     */
    public final Boolean setCurrentIdentifier(final String currentIdentifier) throws TextCodeError {
        try {
            this.sdkConfig.setIdentifier(currentIdentifier);
            this.resultToken = this.sdkConfig.store.fetchToken(currentIdentifier);
            this.sdkConfig.prepare();
            String sessionKey = this.sdkConfig.store.readSessionKey(currentIdentifier);
            if(sessionKey != null) {
                Gson gson = new Gson();
                SEASessionKeyData seaSessionKeyData = gson.fromJson(sessionKey, SEASessionKeyData.class);
                session.applySessionKey(seaSessionKeyData);
            }
        } catch (CodedException ex) {
            throw new TextCodeError(ex.getMessage(), Operation.SET_CURRENT_IDENTIFIER,
                    ResultCode.RC_81_DECRYPTION_FAILURE.getCode());
        }
        return(Boolean.TRUE);
    }

    /**
     * Applies the current identifier's stored session key, then wraps the PIN data; a
     * CodedException is rethrown as TextCodeError with the decryption-failure code.
     */
    public final SEATrustedData cipherPin(SEAPinData pinData) throws CryptoCheckedException, TextCodeError {
        SEATrustedData seaTrustedData = null;
        try {
            String currentIdentifier = this.sdkConfig.getIdentifier();
            String sessionKey = this.sdkConfig.store.readSessionKey(currentIdentifier);
            Gson gson = new Gson();
            SEASessionKeyData seaSessionKeyData = gson.fromJson(sessionKey, SEASessionKeyData.class);
            this.session.applySessionKey(seaSessionKeyData);
            seaTrustedData = this.session.trustPin(pinData, SEAPinData.class.getName());

        } catch (CodedException ex) {
            throw new TextCodeError(ex.getMessage(), Operation.CIPHER_PIN,
                    ResultCode.RC_81_DECRYPTION_FAILURE.getCode());
        }
        return seaTrustedData;
    }
    /**
     * Inverse of cipherPin: under the same stored session key it unwraps trusted data back into
     * PIN data.
     */
    public final SEAPinData decipherPin(SEATrustedData pinTrustedData) throws CryptoCheckedException, TextCodeError {
        SEAPinData seaPinData = null;
        try {
            String currentIdentifier = this.sdkConfig.getIdentifier();
            String sessionKey = this.sdkConfig.store.readSessionKey(currentIdentifier);
            Gson gson = new Gson();
            SEASessionKeyData seaSessionKeyData = gson.fromJson(sessionKey, SEASessionKeyData.class);
            this.session.applySessionKey(seaSessionKeyData);
            this.sdkConfig.getIdentifier();
            seaPinData = this.session.untrustPin(pinTrustedData);

        } catch (CodedException ex) {
            throw new TextCodeError(ex.getMessage(), Operation.DECIPHER_PIN,
                    ResultCode.RC_81_DECRYPTION_FAILURE.getCode());
        }
        return seaPinData;
    }
    public final List<String> getIdentifiers() throws TextCodeError {
        List<String> result = null;
        try {
            // Passes true, whereas uninstallSecrets lists identifiers with false.
            result = this.sdkConfig.store.listIdentifiers(true);
        } catch (CodedException ex) {
            throw new TextCodeError(ex.getMessage(), Operation.GET_IDENTIFIER,
                    ResultCode.RC_81_DECRYPTION_FAILURE.getCode());
        }
        return result;
    }

    // Decodes an obfuscated string literal
    public static String decryptString(String s) {
        // Treats the first character of s as a key j and returns a string one character shorter:
        // each later character at index i is XORed with i * j and with the low 16 bits of a fixed
        // long constant, since the char cast keeps only those bits. It also rewrites both static
        // counters.
        flowState = (flowToken + 9) % 128; {
            int i = 1;
            char[] ac;
            int j = (ac = s.toCharArray())[0];
            char[] ac1 = new char[ac.length - 1];
            do
            {
                if(i >= ac.length)
                    break;
                // flowToken is recomputed from flowState on every character, so its value after
                // the call depends on whether the loop ran at all.
                flowToken = (flowState + 123) % 128;
                ac1[i - 1] = (char)(ac[i] ^ i * j ^ 0x6ec66e2629354976L);
                i++;
            } while(true);
            return new String(ac1);
        }
    }

    /**
     * Returns whether the PIN matches the serialized auth context; an exception is reported and
     * gives FALSE instead of being thrown.
     */
    public final Boolean verifyContext(SEATrustedData currentPinSEATrust, final SEAAuthContext seaAuthContext) {
        flowToken = (flowState + 65) % 128;
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.VERIFY_CONTEXT, false);
        boolean match = false;
        try {
            match = SeaTrustClient.verifyPin(this.sdkConfig.store, this.sdkConfig.getIdentifier(), currentPinSEATrust, this.authContextJson.toJson(seaAuthContext));
        } catch (Exception e) {
            reporter.appendMessage(e.getMessage());
            reporter.report();
        }
        return match;
    }

    /**
     * Removes the current identifier's session key and two app-private files named after it,
     * commits the store, deletes one listed identifier and resets registration to NOT_REGISTERED;
     * with no current identifier it only reports and returns FALSE.
     */
    public final Boolean uninstallSecrets() throws TextCodeError {
        Reporter reporter = app.trace.TraceFactory.create(ActivationConfig.TABUS.getValue(), Operation.UNINSTALL_SECRETS);
        try {
            String currentIdentifier = this.sdkConfig.getIdentifier();
            if(currentIdentifier == null) {
                reporter.appendMessage(decryptString("").intern());
                reporter.report();
                return Boolean.FALSE;
            }
            else
            {
                this.sdkConfig.store.deleteSessionKey(currentIdentifier);
                // Context.deleteFile returns false for a missing file and that result is ignored,
                // so a missing file does not stop the uninstall.
                this.appContext.deleteFile(currentIdentifier + decryptString("").intern() + ConfigHolder.signatureName());
                this.appContext.deleteFile(currentIdentifier + decryptString("").intern()
                        + ConfigHolder.decodeText('\0', "", "", "", 0).intern());
                this.sdkConfig.store.commit();

                // Delete the first remaining identifier
                List<String> identifiers = this.sdkConfig.store.listIdentifiers(false);
                if(!identifiers.isEmpty()) {
                    // Flow-state counter update
                    flowState = (flowToken + 51) % 128;
                    if(flowState%2 != 0)   {
                        this.sdkConfig.store.deleteIdentifier(identifiers.get(1));
                    }
                    else
                    {
                        this.sdkConfig.store.deleteIdentifier(identifiers.get(0));
                    }
                }

                // Reset state
                this.sdkConfig.changeStatus(SdkState.FidoRegistrationStatus.NOT_REGISTERED);

            }

            reporter.send();
            return Boolean.TRUE;

        } catch (CodedException ex) {
            reporter.report();
            throw new TextCodeError(ex.getMessage(), Operation.UNINSTALL_SECRETS,
                    ResultCode.RC_81_DECRYPTION_FAILURE.getCode());
        }
    }

    /**
     * Derives a 16-byte key from the current identifier's stored Base64 seed and the given PIN
     * entropy, filling offsets 0 to 15 through KeyDerivation.
     */
    public final byte[] derivePinKey(final byte[] pinEntropyValue)
            throws NoSuchAlgorithmException, TextCodeError {
        byte[] pinKey = null;

        FidoStore cardStore = this.sdkConfig.store;
        String currentIdentifier = this.sdkConfig.getIdentifier();

        Reporter reporter = app.trace.TraceFactory.create(ActivationConfig.TACEC.getValue(), Operation.DERIVE_KEY);

        try {
            String seedKey = cardStore.loadKey(currentIdentifier);
            byte[] seed = CryptoHelper.decodeBase64Default(seedKey);

            KeyDerivation keyDerivation = new KeyDerivation(seed, pinEntropyValue);
            pinKey = new byte[16];
            keyDerivation.deriveKey(pinKey, 0, 16);

        } catch (CodedException ce) {
            reporter.report();
            throw new TextCodeError(ce.getMessage(), Operation.CIPHER_PIN,
                    ResultCode.RC_81_DECRYPTION_FAILURE.getCode());
        }
        return pinKey;
    }
}
