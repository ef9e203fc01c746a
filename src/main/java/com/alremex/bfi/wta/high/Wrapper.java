/*
 * Builds one set of handlers and forwards each public call to one of them, returning that
 * handler's SdkCommonResponse. All the handlers share a single SdkState and SeaAuthClient, and the
 * constructor gives the ActivationManager the ClientStore after both exist. checkSDK first reads a
 * configuration file and turns its values into keyword requests for the ClientStore. registerAF
 * and isAFAvailable first check that the requests name the fingerprint factor. Errors found here
 * come back as responses carrying a code and label instead of being thrown.
 */
package com.alremex.bfi.wta.high;

import android.content.Context;

import app.client.ActivationManager;
import app.client.BiometricAuthenticator;
import app.client.ChangePinAction;
import app.client.ClientStore;
import app.client.ContextListAction;
import app.crypto3.SdkState;
import app.error.HighLevelException;
import app.net.codec.RequestCollector;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.common.ConfigurationData;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.dictionaries.DictionaryKeywords;
import java.util.ArrayList;
import java.util.List;
import sea.client.auth.SeaAuthClient;

/**
 * The SDK facade: builds the handlers once and hands each call to the handler that does that work.
 */
public class Wrapper {

    /**
     * The same instance is passed to every handler built in the constructor.
     */
    public SdkState sdkState;
    public SeaAuthClient seaAuthClient;
    /**
     * Shared only by the ClientStore and the BiometricAuthenticator.
     */
    public RequestCollector requestCollector;
    public ClientStore clientStore;
    public ContextListAction contextListAction;
    public ActivationManager activationManager;
    public ChangePinAction changePinAction;
    public BiometricAuthenticator biometricAuthenticator;

    public Wrapper(Context context) {
        sdkState = new SdkState(context);
        seaAuthClient = new SeaAuthClient(context, sdkState);
        requestCollector = new RequestCollector();
        clientStore = new ClientStore(seaAuthClient, context, requestCollector, sdkState);
        contextListAction = new ContextListAction(seaAuthClient, context, sdkState);
        activationManager = new ActivationManager(seaAuthClient, context, sdkState);
        // Assigned after construction, so clientStore must already be built, which the
        // constructor's order ensures.
        activationManager.clientStore = clientStore;
        changePinAction = new ChangePinAction(seaAuthClient, context, sdkState);
        biometricAuthenticator = new BiometricAuthenticator(seaAuthClient, context, sdkState, requestCollector);
    }

    /** Reads the SDK properties file and runs CHECK_SDK with its values. */
    public SdkCommonResponse checkSDK(String sdkConfigFile) {
        ConfigurationData data;
        try {
            // A HighLevelException from reading the file becomes a response carrying its error,
            // and no request reaches the ClientStore.
            data = clientStore.confReader.getProperties(sdkConfigFile);
        } catch (HighLevelException e) {
            return response(e.getError());
        }
        List<SdkRequest> requests = new ArrayList<>();
        requests.add(entry(DictionaryKeywords.KEYWORDAPPNAME, data.getAppName()));
        requests.add(entry(DictionaryKeywords.KEYWORDSERVERADDRESS, data.getUrlServer()));
        requests.add(entry(DictionaryKeywords.KEYWORDSERVERCERTIFICATEPATH, data.getCertificate()));
        requests.add(entry(DictionaryKeywords.KEYWORDCERTIFICATESPUBLICKEYHASHLIST, data.getCertificatesPublicKeyHashList()));
        // The boolean is sent as the text "true" or "false".
        requests.add(entry(DictionaryKeywords.KEYWORDSUPPORTEDPIN, String.valueOf(data.isSupportedPin())));
        // The five entries go to the ClientStore in one call, in this order.
        return clientStore.handleRequests(requests);
    }

    public SdkCommonResponse initActivation() {
        return activationManager.initActivation(null);
    }

    public SdkCommonResponse pushActivationData(List<? extends SdkRequest> requests) {
        return activationManager.pushActivationData(requests);
    }

    public SdkCommonResponse registerPin(List<? extends SdkRequest> requests) {
        return activationManager.registerPin(requests);
    }

    public SdkCommonResponse activate(List<? extends SdkRequest> requests) {
        return activationManager.activate(requests);
    }

    public SdkCommonResponse getStatusActivation() {
        return activationManager.checkState();
    }

    public SdkCommonResponse deactivate(boolean notifyServer) {
        return activationManager.deactivate(notifyServer);
    }

    public SdkCommonResponse initChangePin() {
        return changePinAction.initChangePin();
    }

    /** Checks the current PIN: the second step of the PIN change. */
    public SdkCommonResponse checkPin(List<? extends SdkRequest> requests) {
        return changePinAction.changePin(requests);
    }

    /** Sets the new PIN: the last step of the PIN change. */
    public SdkCommonResponse changePin(List<? extends SdkRequest> requests) {
        return changePinAction.finalizeChangePin(requests);
    }

    public SdkCommonResponse initRegisterAF(List<? extends SdkRequest> requests) {
        return biometricAuthenticator.initRegisterAf(requests);
    }

    public SdkCommonResponse registerAF(List<? extends SdkRequest> requests) {
        CodeErrorHighLevel invalid = fingerprintType(requests);
        // Validation runs before the handler; once it passes, registerFingerprint is called
        // without the requests.
        return invalid != null ? response(invalid) : biometricAuthenticator.fingerprintHandler.registerFingerprint();
    }

    public SdkCommonResponse unregisterAF(List<? extends SdkRequest> requests) {
        return biometricAuthenticator.unregisterAf(requests);
    }

    public SdkCommonResponse isAFAvailable(List<? extends SdkRequest> requests) {
        CodeErrorHighLevel invalid = fingerprintType(requests);
        return invalid != null ? response(invalid) : biometricAuthenticator.fingerprintHandler.isFingerprintAvailable();
    }

    public SdkCommonResponse initAuthentication(List<? extends SdkRequest> requests) {
        return biometricAuthenticator.initAuthentication(requests);
    }

    public SdkCommonResponse notify(List<? extends SdkRequest> requests) {
        return clientStore.notify(requests);
    }

    public SdkCommonResponse retrieveSSEInfo(List<? extends SdkRequest> requests) {
        return clientStore.fetchSseInfo(requests);
    }

    public SdkCommonResponse updateSSEInfo(List<? extends SdkRequest> requests) {
        return clientStore.act(requests);
    }

    public SdkCommonResponse getProfiles(List<? extends SdkRequest> requests) {
        return clientStore.fetchProfiles(requests);
    }

    public SdkCommonResponse refuse(List<? extends SdkRequest> requests) {
        return contextListAction.refuseRequests(requests);
    }

    public SdkCommonResponse getTransactions(List<? extends SdkRequest> requests) {
        return contextListAction.fetchTransactionList(requests);
    }

    public SdkCommonResponse getContexts(List<? extends SdkRequest> requests) {
        return contextListAction.getContexts(requests);
    }

    public SdkCommonResponse accept(List<? extends SdkRequest> requests) {
        return contextListAction.accept(requests);
    }

    /** Null when the "type" entry names the fingerprint factor, else the error to answer. */
    private static CodeErrorHighLevel fingerprintType(List<? extends SdkRequest> requests) {
        // A null list is answered with the missing-list error.
        if (requests == null) {
            return CodeErrorHighLevel.INVALID_PARAM_MISSING_LIST;
        }
        for (SdkRequest request : requests) {
            // Only the first type entry counts: if it names another factor, the unknown-type error
            // is returned even when a later entry names the fingerprint factor.
            if (DictionaryKeywords.KEYWORDTYPE.equals(request.getKey())) {
                return DictionaryKeywords.KEYWORDFINGERPRINT.equals(request.getValue()) ? null : CodeErrorHighLevel.INVALID_PARAM_UNKNOWN_TYPE;
            }
        }
        // No type entry at all, an empty list included, gives the missing-type error.
        return CodeErrorHighLevel.INVALID_PARAM_MISSING_TYPE;
    }

    private static SdkDataRequest entry(String key, String value) {
        SdkDataRequest request = new SdkDataRequest();
        request.setKey(key);
        request.setValue(value);
        return request;
    }

    private static SdkCommonResponse response(CodeErrorHighLevel code) {
        SdkCommonResponse response = new SdkCommonResponse();
        // Only the code and label are set; every other response field keeps its default.
        response.setSdkReturnCode(code.getValue());
        response.setSdkReturnLabel(code.getTag());
        return response;
    }
}
