package app.client;

import app.crypto3.SdkState.FidoRegistrationStatus;
import app.error.ApiException;
import app.error.HighLevelException;
import app.error.MessageException;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.trace.TraceFactory;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.CheckVersionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.CheckVersionAction;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.CheckVersionResponse;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;
import sea.client.auth.SeaAuthClient;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.NotifyActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.NotifyActionRequest;
import com.alremex.bfi.wta.protocol.response.OOB.containers.NotifyActionResponse;
import app.errors3.TextCodeError;
import app.crypto3.SdkState;
import app.net.codec.RequestCollector;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import app.action.ActionType;
import app.text.TextBuilders;
import com.alremex.bfi.sea.protocol.common.SEAMetaContext;
import com.alremex.bfi.sea.protocol.common.SEAProfil;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkMetaContext;
import com.alremex.bfi.wta.protocol.common.SdkProfile;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetProfilListRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.SendDataActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.VerifyMultiProfileSendDataRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetProfilListAction;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SendDataActionRequest;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetProfilListResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.SendDataActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.VerifyMultiProfilesSendDataResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetProfilListResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SendDataActionResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.alremex.bfi.wta.protocol.common.SdkDataResponse;
import com.alremex.bfi.wta.protocol.common.SdkTerminalInformation;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetProfileNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetTerminalNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetProfileNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetTerminalNameActionRequest;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetProfileNameActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetTerminalNameActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetProfileNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetTerminalNameActionResponse;
import app.errors3.HighLevelCodeError;
import fpl.biometric.error.BiometricException;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.SetProfileNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.SetTerminalNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SetProfileNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SetTerminalNameActionRequest;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SetProfileNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SetTerminalNameActionResponse;
import java.util.Iterator;
import app.net.ApiClient;
import com.alremex.bfi.wta.protocol.common.ConfigurationData;
import java.io.FileNotFoundException;
import com.alremex.bfi.wta.protocol.dictionaries.DictionaryKeywords;

/**
 * Fetches the profiles enrolled on the device. When a trusted token and its signature are
 * supplied, the server first selects one profile and the request is narrowed to it. Every outcome
 * is reported through the return code and label of the response.
 */
/**
 * Handler for the retrieve-SSE-info operation. The two counters are static, so every instance and
 * every call shares and advances the same values.
 */
/**
 * Handles the UPDATE_SSE_INFO operation. It reads up to three keyed values from the request list,
 * sets the device id, and then sends a terminal-name request and a profile-name request. Every
 * failure becomes a return code and label on the response.
 */
public final class ClientStore extends SdkClient {

    public static int flowIndex;
    public static int flowMarker = 1;
    public static char[] charBuffer;
    public static long keySeed;
    public String label = decode(0, 6, '\0').intern();

    static {
        String encoded = "";
        int length = 622;
        char[] buffer = new char[length];
        try {
            ByteBuffer.wrap(encoded.getBytes("ISO-8859-1")).asCharBuffer().get(buffer, 0, length);
            charBuffer = buffer;
            keySeed = -6061853064831242139L;
        } catch (Throwable uee) {
            throw rethrow(uee);
        }
    }

    public SdkCommonResponse checkVersion() throws Exception {
        Operation operation = Operation.CHECK_SDK;
        Reporter audit = TraceFactory.create(ActivationConfig.TAMAN.getValue(), operation);
        
        boolean success = false;
        SdkCommonResponse sdkResponse = new SdkCommonResponse();
        
        try {
            CheckVersionAction gaAction = new CheckVersionAction();
            CheckVersionRequestObject gaPayload = new CheckVersionRequestObject();
            String savedSeaId = configSource.getCurrentIdentifier();
            SeaAuthClient authClient = configSource;
            Objects.requireNonNull(authClient);
            int counter = SeaAuthClient.flowState + 23;
            SeaAuthClient.flowToken = counter % 128;
            FidoRegistrationStatus status = authClient.sdkConfig.getRegistrationStatus();
            
            boolean isFinal;
            if (!FidoRegistrationStatus.REGISTERED.equals(status)) {
                isFinal = false;
            } else {
                counter = SeaAuthClient.flowState + 37;
                SeaAuthClient.flowToken = counter % 128;
                isFinal = true;
            }
            
            // Not yet registered: only keep the identifier, no server check
            if (!isFinal) {
                configSource.setCurrentIdentifier(savedSeaId);
            } else {
                int step = flowIndex + 7;
                flowMarker = step % 128;
                
                SEATerminalInformation termInfo = termInfos.getSeaTerminalInformation();
                if (termInfo != null) {
                    gaPayload.setSeaId(savedSeaId);
                    gaPayload.setSeaTerminalInformation(termInfo);
                    gaAction.setCheckVersionAction(gaPayload);
                    
                    CheckVersionResponse gaResponse = null;
                    
                    try {
                        gaResponse = (CheckVersionResponse) session.getApi().checkVersionAction(gaAction).execute().body();
                        if (gaResponse == null) {
                            throw new IOException(decode(221, 16, '\0').intern());
                        }
                    } catch (Exception ex) {
                        throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                    }
                    
                    step = flowMarker + 111;
                    flowIndex = step % 128;
                    
                    CommonServerResponse serverResponse = gaResponse.getResponse();
                    String uCode = codeErrorGetter.uniformCode(serverResponse.getReturnCode());
                    
                    if (!uCode.equals(CodeErrorServer.OK.getValue())) {
                        String errCode = serverResponse.getReturnCode();
                        decode(237, 18, '\u61d8').intern();
                        String errMsg = serverResponse.getReturnLabel();
                        throw new ApiException(errCode, errMsg);
                    }
                } else {
                    audit.append2(decode(178, 18, '\0').intern());
                    throw new MessageException(decode(196, 25, '\u5f2a').intern());
                }
            }
            
            sdkResponse.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
            sdkResponse.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
            success = true;
        } finally {
            audit.dispatch(success);
        }
        
        return sdkResponse;
    }

    // Branch counters: their parity selects the path taken in several methods
    public static int branchCounterNext;
    public static int branchCounter = 1;



    /**
     * Reports an action to the server and fills the given response with a code and label. Failures
     * are mapped into that response rather than thrown, and the same object is returned.
     */
    public  SdkCommonResponse sendEvent(String type,String details, SdkCommonResponse sdkCommonResponse) {

        Reporter r = TraceFactory.create(ActivationConfig.TAMAN.getValue(), Operation.NOTIFY_ACTION);
        boolean isSuccess = false;
        label = decode(0, 6, '\0').intern();
        NotifyActionRequest requestNotify  = new NotifyActionRequest();
        NotifyActionRequestObject notifyActionRequestObject = new NotifyActionRequestObject();
        try {
            SEATerminalInformation seaTerminalInformation = termInfos.getSeaTerminalInformation();
            // Missing terminal information or SEA id raises MessageException, which becomes a
            // technical error and is reported to the trace.
            if( seaTerminalInformation == null)
                throw new MessageException(decode(196, 25, '\u5f2a').intern());

            String sea_ID = configSource.getCurrentIdentifier();

            if( sea_ID == null)
                throw new MessageException(decode(590, 20, '\0').intern());

            notifyActionRequestObject.setSeaId(sea_ID);
            notifyActionRequestObject.setSeaTerminalInformation(seaTerminalInformation);
            notifyActionRequestObject.setType(type);
            // When details is null, the detail field is never set.
            if(!(details == null))
                notifyActionRequestObject.setDetail(details);
            requestNotify.setNotifyAction(notifyActionRequestObject);

            NotifyActionResponse notifyActionResponse;
            try {
                NotifyActionResponse data = (NotifyActionResponse) session.getApi().notifyAction(requestNotify).execute().body();
                // An empty body is turned into an IOException so it maps to the same ERROR_NETWORK
                // result as a transport failure.
                if (data == null)
                    throw new IOException(decode(221, 16, '\0').intern());
                else
                    notifyActionResponse = data;
            } catch (IOException e) {
                throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
            }

            int state = branchCounter + 27;
            branchCounterNext = state % 128;

            // Check response code
            CommonServerResponse commonServerResponse = notifyActionResponse.getResponse();
            // The server code is normalized with uniformCode before any comparison; the
            // ApiException branches below compare the same way.
            boolean isOk = codeErrorGetter.uniformCode(commonServerResponse.getReturnCode()).equals(CodeErrorServer.OK.getValue());
            if (state % 2 != 0) {
                // Throws ArithmeticException, reported as a technical error below
                int trap = 19 / 0;
            }
            if (isOk) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
                isSuccess = true;
            }
            else{
                decode(610, 12, '\0').intern();
                // A non-OK answer goes to the ApiException handler, which maps known server codes
                // to high-level codes.
                throw new ApiException(commonServerResponse.getReturnCode(), commonServerResponse.getReturnLabel());
            }


        } catch (TextCodeError ex) {
            // Here the label is the exception's own text, not a tag from CodeErrorHighLevel.
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            sdkCommonResponse.setSdkReturnLabel(ex.text);
        } catch (MessageException ex) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            r.reportError(ex.getMessage());
        } catch (HighLevelException ex) {
            sdkCommonResponse.setSdkReturnCode(ex.error.getValue());
            sdkCommonResponse.setSdkReturnLabel(ex.error.getTag());
        } catch (ApiException ex) {
            if(codeErrorGetter.uniformCode(ex.code).equals(CodeErrorServer.ERROR_PIN_EXPIRED.getValue())){
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getTag());
            }

            else if(codeErrorGetter.uniformCode(ex.code).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())){
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag());
            }
            else if(codeErrorGetter.uniformCode(ex.code).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())){
                int state = branchCounterNext + 47;
                branchCounter = state % 128;
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag());
                if (state % 2 == 0) {
                    // Throws NullPointerException out of this method
                    throw null;
                }
            }
            else if(codeErrorGetter.uniformCode(ex.code).equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())){
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_LOCKED_STATUS.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_LOCKED_STATUS.getTag());
            }
            else if(codeErrorGetter.uniformCode(ex.code).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())){
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TIMEOUT.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TIMEOUT.getTag());
            }
            else if(codeErrorGetter.uniformCode(ex.code).equals(CodeErrorServer.ERROR_REVOKED_STATUS.getValue())){
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_REVOKED_STATUS.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_REVOKED_STATUS.getTag());
            }
            else {
                // An unrecognised server code and its label are passed through unchanged.
                sdkCommonResponse.setSdkReturnCode(ex.code);
                sdkCommonResponse.setSdkReturnLabel(ex.detail);
            }
            label = decode(168, 9, '\0').intern();
        }  catch (Exception ex) {
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            r.reportError(ex.getMessage());
        }
        // The trace counts as a success only when the server answered OK; every caught failure
        // leaves isSuccess false.
        r.finish(isSuccess);
        return sdkCommonResponse;
    }



    /**
     * NOTIFY_ACTION from a request list: the "type" entry is required, "detail" is optional.
     */
    public SdkCommonResponse notify(List<? extends SdkRequest> requests) {
        String type = null;
        String detail = null;
        if (requests != null) {
            for (SdkRequest request : requests) {
                if (request instanceof SdkDataRequest && DictionaryKeywords.KEYWORDTYPE.equals(request.getKey())) {
                    type = (String) request.getValue();
                } else if (request instanceof SdkDataRequest && DictionaryKeywords.KEYWORDDETAIL.equals(request.getKey())) {
                    detail = (String) request.getValue();
                }
            }
        }
        if (type == null) {
            SdkCommonResponse response = new SdkCommonResponse();
            response.setSdkReturnCode(CodeErrorHighLevel.INVALID_PARAM.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.INVALID_PARAM.getTag());
            return response;
        }
        return sendEvent(type, detail, new SdkCommonResponse());
    }

    public ClientStore(SeaAuthClient seaAuthClient, Context context, RequestCollector restClient, SdkState sdkState) {
        super(seaAuthClient, context, sdkState);
        this.client = restClient;
    }

    /**
     * Each output char is charBuffer[index + i] XOR (i * keySeed) XOR xor, cut to 16 bits.
     * charBuffer must be filled, and index + n must not exceed its length.
     */
    public static String decode(int index, int n, char xor) {
        char[] buffer = new char[n];
        int state = branchCounter + 85;
        // The % 128 keeps the counter in 0..127 while branchCounter is non-negative.
        branchCounterNext = state % 128;
        for (int i = 0; i < buffer.length; i++) {
            state = branchCounter + 65;
            branchCounterNext = state % 128;
            buffer[i] = (char) (charBuffer[index + i] ^ i * keySeed ^ xor);
        }
        return new String(buffer);
    }



    /** Throws {@code error} unchanged, checked or not. */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        throw (T) error;
    }

    /**
     * Reads to end of stream in 1024-byte chunks, then closes both streams, so the caller must not
     * reuse inStream.
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int size;
        try {
            while ((size = inStream.read(data)) != -1) {
                int state = branchCounter + 75;
                branchCounterNext = state % 128;
                if (state % 2 != 0) {
                    outputStream.write(data, 1, size);
                    continue;
                }
                outputStream.write(data, 0, size);
            }
            outputStream.flush();
            outputStream.close();
        } finally {
            inStream.close();
        }
        return outputStream.toByteArray();
    }

    public static boolean hasEnoughStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // The product is taken as long because blocks times block size can exceed int range. For
        // example, 600000 blocks of 4096 bytes is about 2.46e9. The limit is 2 MiB (2 * 1024 *
        // 1024 = 2097152 bytes), and exactly 2 MiB counts as not enough.
        if (!(stat.getAvailableBlocks() * (long) stat.getBlockSize() > 2.097152e6)) {
            return false;
        }
        int counter = branchCounter;
        int state = counter + 5;
        branchCounterNext = state % 128;
        state = counter + 9;
        branchCounterNext = state % 128;
        if (state % 2 == 0) {
            return true;
        }
        // Throws NullPointerException
        throw null;
    }

    // Rolling counters; the parity of their sums decides some branches below.
    public static int lastSeq;
    public static int nextSlot = 1;

    public RequestCollector client;

    /**
     * Fetches the profiles enrolled on the device, optionally narrowed by a trusted token and its signature.
     *
     * @param filters optional key/value requests
     * @return the response holding the profile list, or the error code and label
     */
    public final SdkCommonResponse fetchProfiles(final List<? extends SdkRequest> filters) {

        // The same correlation id ties the reporter's trace to this one call.
        final String correlationId = ActivationConfig.TA.getValue();

        // 1. Start logging for method getProfiles.
        final Reporter reporter = TraceFactory.create(correlationId, Operation.GET_PROFILES);
        // This tag is only replaced in the ApiException handler, so every other outcome is
        // reported with this default.
        String statusTag = decode(0, 6, '\0').intern();
        // Every catch block sets this to false. It is passed to the reporter, so a caught failure
        // is still logged as unsuccessful.
        boolean success = true;

        // 2. Standard calls of used objects.
        // c. Response returned to the caller.
        final SdkCommonResponse response = new SdkCommonResponse();

        // d. Request object (mandatory, depending on use case).
        final GetProfilListAction getProfileRequest = new GetProfilListAction();
        // e. Request content (depending on use case).
        final GetProfilListRequestObject getTerminalRegistrationRequestObject = new GetProfilListRequestObject();

        // The response starts as OK, so a normal completion needs no further status. Every catch
        // block overwrites both the code and the label.
        response.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
        response.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());

        try {

            // This runs inside the try, so a failure here is mapped to a return code like any
            // later failure. The finally release still runs.
            networkClient.prepare(Operation.GET_PROFILES);

            // 3. Variable initializations.
            // a. seaId of the device.
            final String seaId = networkClient.getSeaId();

            // b. list of SEA ID for Get Profiles Details.
            List<String> seaIdList = configSource.getIdentifiers();

            // c. get SEA Terminal Information.
            final SEATerminalInformation seaTerminalInformation = termInfos.getSeaTerminalInformation();

            // A missing terminal information object becomes ERROR_TECHNICAL with the generic tag.
            // The exception message is not returned to the caller.
            if (seaTerminalInformation == null) {
                throw new MessageException(decode(196, 25, '\u5f2a').intern());
            }

            // These stay null unless a matching key is found. With null or empty filters the
            // verification step is skipped and the full list is requested.
            String trustedToken = null;
            String trustedTokenSign = null;
            boolean filterValid = false;

            // Non-data requests and requests with a null key are ignored. If a key appears more
            // than once, the last value wins.
            if (filters != null) {
                for (final SdkRequest request : filters) {
                    lastSeq = (nextSlot + 115) % 128;

                    if (!(request instanceof SdkDataRequest)) {
                        continue;
                    }
                    nextSlot = (lastSeq + 33) % 128;

                    // The key is checked for null before its hashCode is taken, which would
                    // otherwise fail.
                    if (request.getKey() == null) {
                        continue;
                    }

                    final SdkDataRequest dataRequest = (SdkDataRequest) request;
                    final String key = dataRequest.getKey();
                    // The hash codes pre-filter the two known keys before the full comparison.
                    final int hashCode = key.hashCode();

                    if (hashCode == -1210939279 && key.equals(decode(488, 13, '\ue792').intern())) {
                        // A value that is not a String fails this cast. The general Exception
                        // handler then reports it as ERROR_TECHNICAL.
                        trustedToken = (String) dataRequest.getValue();
                        reporter.addDetail(decode(519, 14, '\0').intern() + trustedToken);
                        filterValid = true;
                    } else if (hashCode == 884450507 && key.equals(decode(501, 18, '\uc7b9').intern())) {
                        trustedTokenSign = (String) dataRequest.getValue();
                        reporter.addDetail(decode(533, 18, '\u20f1').intern() + trustedTokenSign);
                        filterValid = true;
                    }
                }
            }

            // 4. True run actions of the method. Included exception wrapped by the implemented interface.
            if (filterValid) {
                final int parityCheck = lastSeq + 73;
                nextSlot = parityCheck % 128;

                if (parityCheck % 2 == 0) {
                    throw null;
                }

                // Either key alone turns on verification, but both are then required. Supplying
                // only one gives INVALID_PARAM.
                if (trustedToken == null) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM);
                }
                nextSlot = (lastSeq + 29) % 128;

                if (trustedTokenSign == null) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM);
                }

                final SendDataActionRequest request = new SendDataActionRequest();
                final SendDataActionRequestObject dataActionRequestObject4Verify = new SendDataActionRequestObject<VerifyMultiProfileSendDataRequestObject>();
                final VerifyMultiProfileSendDataRequestObject parameters = new VerifyMultiProfileSendDataRequestObject();
                parameters.setTrustedToken(trustedToken);
                parameters.setTrustedTokenSign(trustedTokenSign);
                final Map<Integer, String> seasInDevice = new HashMap<>();

                // Each entry must hold a numeric id, the separator, then a value. A non-numeric id
                // or a missing separator throws a runtime exception, which is reported as
                // ERROR_TECHNICAL. A repeated id keeps the last value.
                for (final String sea : seaIdList) {
                    lastSeq = (nextSlot + 87) % 128;
                    final String[] tokens = sea.split(decode(551, 1, '\u85c1').intern());
                    seasInDevice.put(Integer.parseInt(tokens[0]), tokens[1]);
                }

                parameters.setSeaIdsEnrolledOnDevice(seasInDevice);
                dataActionRequestObject4Verify.setActionType(ActionType.VERIFY_MULTI_PROFILES.toString());
                dataActionRequestObject4Verify.setSeaTerminalInformation(seaTerminalInformation);
                dataActionRequestObject4Verify.setParameters(parameters);
                request.setSendDataAction(dataActionRequestObject4Verify);

                final SendDataActionResponse<VerifyMultiProfilesSendDataResponseObject> proxyResponse;
                try {
                    // An IOException and a null body are both reported as ERROR_NETWORK.
                    proxyResponse = (SendDataActionResponse<VerifyMultiProfilesSendDataResponseObject>) session.getApi().sendDataActionVerifyMultiProfiles(request).execute().body();
                    if (proxyResponse == null) {
                        throw new IOException(decode(221, 16, '\0').intern());
                    }
                } catch (final IOException e) {
                    throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                }

                final SendDataActionResponseObject<VerifyMultiProfilesSendDataResponseObject> sendDataActionResponse = proxyResponse.getResponse();

                // The return code is normalised before comparison. Any non-OK code becomes an
                // ApiException, which the ApiException handler maps to a high-level code.
                if (!codeErrorGetter.uniformCode(sendDataActionResponse.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                    final String returnCode = sendDataActionResponse.getReturnCode();
                    decode(552, 14, '\u9d32').intern();
                    throw new ApiException(returnCode, sendDataActionResponse.getReturnLabel());
                }
                if (sendDataActionResponse.getParameters() == null) {
                    throw new HighLevelException(CodeErrorHighLevel.EMPTY_RESPONSE_PARAMETER);
                }
                // A null or empty selected id means the server matched no profile. This is
                // reported as NO_MATCHING_PROFILES rather than as an empty list.
                if (sendDataActionResponse.getParameters().getSeaId() == null || sendDataActionResponse.getParameters().getSeaId().isEmpty()) {
                    throw new HighLevelException(CodeErrorHighLevel.NO_MATCHING_PROFILES);
                }

                final String sddProfileSelected = sendDataActionResponse.getParameters().getSeaId();
                final List<String> filtered = new ArrayList<>();
                nextSlot = (lastSeq + 89) % 128;
                // Only the entry equal to the selected id is kept.
                for (final String token : seaIdList) {
                    if (token.equals(sddProfileSelected)) {
                        filtered.add(token);
                    }
                }

                // The narrowed list replaces the full one, so the request below only asks for the
                // selected profile.
                seaIdList = filtered;
            }

            // a. Call service for getProfileRequest method
            if (seaIdList.isEmpty()) {
                throw new HighLevelException(CodeErrorHighLevel.NO_PROFILES);
            }

            getTerminalRegistrationRequestObject.setSeaId(seaId);
            getTerminalRegistrationRequestObject.setSeaTerminalInformation(seaTerminalInformation);
            getTerminalRegistrationRequestObject.setSeaIdList(seaIdList);
            getProfileRequest.setGetProfilListAction(getTerminalRegistrationRequestObject);

            GetProfilListResponse proxyResponse;
            try {
                proxyResponse = (GetProfilListResponse) session.getApi().getProfileListAction(getProfileRequest).execute().body();
                if (proxyResponse == null) {
                    throw new IOException(decode(221, 16, '\0').intern());
                }
            } catch (final IOException e) {
                throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
            }

            // b. Merge returned results to response object
            final GetProfilListResponseObject getProfilListResponseObject = proxyResponse.getResponse();

            // A locked status is accepted alongside OK, so locked profiles are still returned to
            // the caller.
            if (!codeErrorGetter.uniformCode(getProfilListResponseObject.getReturnCode()).equals(CodeErrorServer.OK.getValue())
                    && !codeErrorGetter.uniformCode(getProfilListResponseObject.getReturnCode()).equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
                final String returnCode = getProfilListResponseObject.getReturnCode();
                decode(447, 21, '\0').intern();
                throw new ApiException(returnCode, getProfilListResponseObject.getReturnLabel());
            }
            // A null profile list is reported with the server ERROR_TECHNICAL code. It reaches the
            // ApiException handler's last branch, so that code and label are returned as they are.
            if (getProfilListResponseObject.getSeaProfilList() == null) {
                final String value = CodeErrorServer.ERROR_TECHNICAL.getValue();
                Operation.GET_PROFILES.getLabel();
                throw new ApiException(value, decode(447, 21, '\0').intern());
            }

            // Fields are copied one by one into SDK objects. A null meta context list is left
            // unset on the profile, while an empty one is copied as an empty list.
            final ArrayList<SdkProfile> sdkProfileList = new ArrayList<>();
            for (final SEAProfil seaProfile : getProfilListResponseObject.getSeaProfilList()) {
                final SdkProfile sdkProfile = new SdkProfile();
                sdkProfile.setSeaId(seaProfile.getSeaId());
                sdkProfile.setAlias(seaProfile.getAlias());
                sdkProfile.setNbPendingTrs(seaProfile.getNbPendingTrs());
                sdkProfile.setDeviceName(seaProfile.getDeviceName());
                sdkProfile.setProfileName(seaProfile.getProfilName());
                sdkProfile.setStatus(seaProfile.getStatus());

                if (seaProfile.getSeaMetaContextList() != null) {
                    final ArrayList<SdkMetaContext> sdkMetaContextList = new ArrayList<>();
                    for (final SEAMetaContext seaMetaContext : seaProfile.getSeaMetaContextList()) {
                        final SdkMetaContext sdkMetaContext = new SdkMetaContext();
                        sdkMetaContext.setKey(seaMetaContext.getKey());
                        sdkMetaContext.setValue(seaMetaContext.getValue());
                        sdkMetaContextList.add(sdkMetaContext);
                    }

                    sdkProfile.setSdkMetaContextList(sdkMetaContextList);
                }

                sdkProfileList.add(sdkProfile);
            }

            response.setSdkProfileList(sdkProfileList);

        } catch (final HighLevelCodeError e) {
            success = false;
            // The state exception carries its own level, so no fixed code is used here.
            response.setSdkReturnCode(e.getCodeError().getValue());
            response.setSdkReturnLabel(e.getDetail());
        } catch (final TextCodeError e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            response.setSdkReturnLabel(e.getText());
        } catch (final MessageException e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        } catch (final HighLevelException e) {
            success = false;
            response.setSdkReturnCode(e.getError().getValue());
            response.setSdkReturnLabel(e.getError().getTag());
        } catch (final ApiException e) {

            success = false;

            // a. Is response warning level 3 ?
            if (codeErrorGetter.uniformCode(e.getCode()).equals(CodeErrorServer.WARN_AUTH_REQUIRED.getValue())) {

                // Unlike the other mapped cases, this one keeps the server's label rather than the
                // high-level tag.
                response.setSdkReturnCode(CodeErrorHighLevel.WARN_AUTH_REQUIRED.getValue());
                response.setSdkReturnLabel(e.getDetail());
            } else if (codeErrorGetter.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
                final int parityCheck = lastSeq + 3;
                nextSlot = parityCheck % 128;
                if (parityCheck % 2 == 0) {
                    response.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
                    response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag());

                    throw null;
                }
                response.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
                response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag());
            } else if (codeErrorGetter.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {

                response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
                response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag());
                nextSlot = (lastSeq + 61) % 128;
            } else if (codeErrorGetter.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
                response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TIMEOUT.getValue());
                response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TIMEOUT.getTag());
            } else if (codeErrorGetter.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_PIN_EXPIRED.getValue())) {
                response.setSdkReturnCode(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getValue());
                response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getTag());
            } else {
                response.setSdkReturnCode(e.getCode());
                response.setSdkReturnLabel(e.getDetail());
            }

            // Only outcomes that came back from the server get this status tag in the report.
            statusTag = decode(168, 9, '\0').intern();

        } catch (final BiometricException e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        } catch (final Exception e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        } finally {
            // Release runs on every path, including exceptions that escape the handlers.
            SdkState.endOperation();
        }

        // 5. Logging and monitoring.
        reporter.appendAndDispatch(success, TextBuilders.reportAndReset(Operation.GET_PROFILES, reporter, response.getSdkReturnCode(), response.getSdkReturnLabel(), statusTag).append(response.getSdkReturnCode()).append(decode(177, 1, '\0').intern()).append(response.getSdkReturnLabel()).toString());

        // The method never returns null. Failures are expressed only through the return code and
        // label.
        return response;
    }


    // Retrieves the SSE information named by the data requests.
    public final SdkCommonResponse fetchSseInfo(List<? extends SdkRequest> requests) {
        try {
            Reporter reporter = TraceFactory.create(ActivationConfig.TA.getValue(), Operation.RETRIEVE_SSE_INFO);
            // Used by the final report. Only the ApiException branch replaces it, so API failures
            // are reported with a different separator.
            String separator = decode(0, 6, '\0').intern();

            SdkCommonResponse commonResponse = new SdkCommonResponse();
            GetProfileNameActionRequest profileReq = new GetProfileNameActionRequest();
            GetProfileNameActionRequestObject profileReqObj = new GetProfileNameActionRequestObject();
            GetTerminalNameActionRequest terminalReq = new GetTerminalNameActionRequest();
            GetTerminalNameActionRequestObject terminalReqObj = new GetTerminalNameActionRequestObject();

            SEATerminalInformation terminalInfo;
            String randomId;
            String seaId;
            String seaIdentName;
            String terminalName;
            boolean returnTerminalInfo = false;
            boolean returnTerminalName = false;
            boolean returnSeaIdent = false;
            boolean returnSeaId = false;

            // Starts as OK so the success path needs no overwrite. Every catch below replaces both
            // code and label.
            commonResponse.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
            commonResponse.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
            ArrayList<SdkDataResponse> dataResponseList = new ArrayList<>();

            boolean operationSuccess = false;

            try {
                try {
                    // Inside the try, so a failure to start the operation still reaches the state
                    // reset.
                    networkClient.prepare(Operation.RETRIEVE_SSE_INFO);

                    // A null list sets no flag and therefore ends in INVALID_PARAM.
                    if (requests != null) {
                        for (SdkRequest request : requests) {
                            // Entries that are not SdkDataRequest are ignored.
                            if (request instanceof SdkDataRequest) {
                                // Worked example: lastSeq 0 gives 17, so nextSlot becomes 17.
                                int nextSlotVal = lastSeq + 17;
                                nextSlot = nextSlotVal % 128;
                                if (nextSlotVal % 2 == 0) {
                                    request.getKey();
                                    throw null;
                                }

                                // Requests with a null key are skipped.
                                if (request.getKey() != null) {
                                    String requestKey = ((SdkDataRequest) request).getKey();
                                    // An unrecognised key leaves -1, which matches no branch below
                                    // and sets no flag. A repeated key only sets the same flag
                                    // again.
                                    int keyIndex = -1;

                                    if (requestKey.equals(decode(410, 22, '\u802c').intern())) {
                                        keyIndex = 3;
                                    } else if (requestKey.equals(decode(314, 10, '\0').intern())) {
                                        nextSlotVal = lastSeq + 21;
                                        nextSlot = nextSlotVal % 128;
                                        keyIndex = nextSlotVal % 2 == 0 ? 0 : 1;
                                    } else if (requestKey.equals(decode(309, 5, '\0').intern())) {
                                        nextSlotVal = lastSeq + 63;
                                        nextSlot = nextSlotVal % 128;
                                        keyIndex = 0;
                                    } else if (requestKey.equals(decode(324, 12, '\0').intern())) {
                                        nextSlotVal = nextSlot + 69;
                                        lastSeq = nextSlotVal % 128;
                                        keyIndex = 2;
                                    }

                                    if (keyIndex == 0) {
                                        reporter.append2(decode(336, 7, '\u346b').intern() + true);
                                        returnSeaId = true;
                                    } else if (keyIndex == 1) {
                                        reporter.append2(decode(343, 12, '\ue0d6').intern() + true);
                                        returnSeaIdent = true;
                                    } else if (keyIndex == 2) {
                                        reporter.append2(decode(355, 14, '\0').intern() + true);
                                        returnTerminalName = true;
                                    } else if (keyIndex == 3) {
                                        reporter.append2(decode(432, 15, '\0').intern() + true);
                                        returnTerminalInfo = true;
                                    }
                                }
                            }
                        }
                    }

                    // At least one recognised key is required before any provider or network call
                    // is made.
                    if (!returnSeaId && !returnSeaIdent && !returnTerminalName && !returnTerminalInfo) {
                        throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM);
                    }

                    // The device id is only a fallback. Each branch that needs the SEA id
                    // overwrites it from the session, and the terminal-info step tests whichever
                    // value was assigned last.
                    seaId = configSource.getCurrentIdentifier();

                    terminalInfo = termInfos.getSeaTerminalInformation();

                    // Raised as MessageException, which the handler maps to ERROR_TECHNICAL with
                    // the generic tag.
                    if (terminalInfo == null) {
                        throw new MessageException(decode(196, 25, '\u5f2a').intern());
                    }

                    // Branch order fixes the list order: terminal name, then profile name, then
                    // SEA id.
                    if (returnTerminalName) {
                        seaId = networkClient.getSeaId();

                        terminalReqObj.setSeaId(seaId);
                        terminalReqObj.setSeaTerminalInformation(terminalInfo);
                        terminalReq.setGetTerminalNameAction(terminalReqObj);

                        GetTerminalNameActionResponse terminalNameActionResponse;
                        GetTerminalNameActionResponseObject terminalNameActionResponseObject;

                        // A null response is turned into an IOException so both cases map to
                        // ERROR_NETWORK.
                        try {
                            terminalNameActionResponse = (GetTerminalNameActionResponse) session.getApi()
                                    .getTerminalNameAction(terminalReq)
                                    .execute().body();

                            if (terminalNameActionResponse == null) {
                                throw new IOException(decode(221, 16, '\0').intern());
                            }
                        } catch (IOException e1) {
                            throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                        }

                        terminalNameActionResponseObject = terminalNameActionResponse.getResponse();

                        // The server code is normalised before comparison. Any non-OK code becomes
                        // an ApiException carrying the server code and label, translated in the
                        // ApiException handler.
                        if (!codeErrorGetter.uniformCode(terminalNameActionResponseObject.getReturnCode())
                                .equals(CodeErrorServer.OK.getValue())) {
                            String returnCode = terminalNameActionResponseObject.getReturnCode();
                            decode(447, 21, '\0').intern();
                            throw new ApiException(returnCode,
                                    terminalNameActionResponseObject.getReturnLabel());
                        }

                        // An OK answer without a name is still a failure and is reported as a
                        // technical error.
                        if (terminalNameActionResponseObject.getTerminalName() == null) {
                            String value = CodeErrorServer.ERROR_TECHNICAL.getValue();
                            Operation.RETRIEVE_SSE_INFO.getLabel();
                            throw new ApiException(value, decode(447, 21, '\0').intern());
                        } else {
                            terminalName = terminalNameActionResponseObject.getTerminalName();

                            SdkDataResponse d = new SdkDataResponse();

                            // The reply key is the same string the request key was matched against
                            // for this flag.
                            d.setKey(decode(324, 12, '\0').intern());
                            d.setValue(terminalName);

                            dataResponseList.add(d);
                        }
                    }

                    if (returnSeaIdent) {
                        // The session SEA id is read again here so this request does not depend on
                        // the terminal-name branch having run.
                        seaId = networkClient.getSeaId();

                        profileReqObj.setSeaId(seaId);
                        profileReqObj.setSeaTerminalInformation(terminalInfo);
                        profileReq.setGetSSeNameAction(profileReqObj);

                        GetProfileNameActionResponse profileNameActionResponse;
                        GetProfileNameActionResponseObject profileNameActionResponseObject;

                        try {
                            profileNameActionResponse = (GetProfileNameActionResponse) session.getApi()
                                    .getProfileNameAction(profileReq)
                                    .execute().body();

                            if (profileNameActionResponse == null) {
                                throw new IOException(decode(221, 16, '\0').intern());
                            }
                        } catch (IOException e2) {
                            throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                        }

                        profileNameActionResponseObject = profileNameActionResponse.getResponse();

                        if (!codeErrorGetter.uniformCode(profileNameActionResponseObject.getReturnCode())
                                .equals(CodeErrorServer.OK.getValue())) {
                            String returnCode = profileNameActionResponseObject.getReturnCode();
                            decode(468, 20, '\0').intern();
                            throw new ApiException(returnCode,
                                    profileNameActionResponseObject.getReturnLabel());
                        }

                        // Same rule as for the terminal name: OK with a null name is a technical
                        // error.
                        if (profileNameActionResponseObject.getSseName() == null) {
                            String value = CodeErrorServer.ERROR_TECHNICAL.getValue();
                            Operation.RETRIEVE_SSE_INFO.getLabel();
                            throw new ApiException(value, decode(447, 21, '\0').intern());
                        } else {
                            seaIdentName = profileNameActionResponseObject.getSseName();

                            SdkDataResponse d = new SdkDataResponse();

                            // Same string as a request key matched in the key comparisons above.
                            d.setKey(decode(314, 10, '\0').intern());
                            d.setValue(seaIdentName);

                            dataResponseList.add(d);
                        }
                    }

                    if (returnSeaId) {
                        seaId = networkClient.getSeaId();

                        SdkDataResponse d1 = new SdkDataResponse();
                        d1.setKey(decode(309, 5, '\0').intern());
                        d1.setValue(seaId);

                        dataResponseList.add(d1);
                    }

                    // Terminal information goes on the response itself, not into the data list.
                    if (returnTerminalInfo) {
                        SdkTerminalInformation sdkTerminalInfo = new SdkTerminalInformation();

                        sdkTerminalInfo.setAppIdent(terminalInfo.getAppIdent());
                        sdkTerminalInfo.setAppName(terminalInfo.getAppName());
                        sdkTerminalInfo.setUdid(terminalInfo.getUdid());

                        // The random id is copied only when a SEA id is present, either from the
                        // session or from the device provider; otherwise it stays null.
                        if (seaId != null) {
                            randomId = terminalInfo.getRandomId();
                        } else {
                            int nextSlotVal = lastSeq + 45;
                            nextSlot = nextSlotVal % 128;
                            if (nextSlotVal % 2 == 0) {
                                throw null;
                            }
                            randomId = null;
                        }

                        sdkTerminalInfo.setRandomId(randomId);
                        sdkTerminalInfo.setConnection(terminalInfo.getConnection());
                        sdkTerminalInfo.setOsName(terminalInfo.getOsName());
                        sdkTerminalInfo.setOsVersion(terminalInfo.getOsVersion());
                        sdkTerminalInfo.setAppVersion(terminalInfo.getAppVersion());
                        sdkTerminalInfo.setLang(terminalInfo.getLang());
                        sdkTerminalInfo.setVersionCryptoEngine(terminalInfo.getVersionCryptoEngine());
                        sdkTerminalInfo.setVersionWhiteBox(terminalInfo.getVersionWhiteBox());
                        sdkTerminalInfo.setAppIdent(terminalInfo.getAppIdent());
                        sdkTerminalInfo.setIpAddress(terminalInfo.getIpAdress());
                        sdkTerminalInfo.setSdkVersion(terminalInfo.getSdkVersion());

                        commonResponse.setSeaTerminalInformation(sdkTerminalInfo);
                    }

                    // Only the success path attaches the list. A failed call returns no data list,
                    // even if some entries were already built.
                    commonResponse.setSdkDataResponseList(dataResponseList);

                    // Set last, so it is true only when every requested item was produced.
                    operationSuccess = true;

                } catch (HighLevelCodeError e) {
                    // Each handler below converts a failure into a code and label on the response
                    // instead of propagating it.
                    commonResponse.setSdkReturnCode(e.getCodeError().getValue());
                    commonResponse.setSdkReturnLabel(e.getDetail());

                } catch (TextCodeError e) {
                    // Any TextCodeError is reported as an SDK integrity error carrying the
                    // exception text.
                    commonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
                    commonResponse.setSdkReturnLabel(e.getText());

                } catch (MessageException e) {
                    // The message text is not exposed; only the generic technical tag is returned.
                    commonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
                    commonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());

                } catch (HighLevelException e) {
                    commonResponse.setSdkReturnCode(e.getError().getValue());
                    commonResponse.setSdkReturnLabel(e.getError().getTag());

                } catch (ApiException e) {
                    String returnLabel;
                    // Known server codes are translated to their high-level equivalents. Unknown
                    // codes pass through with the exception's code and detail.
                    if (codeErrorGetter.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_PIN_EXPIRED.getValue())) {
                        commonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getValue());
                        returnLabel = CodeErrorHighLevel.ERROR_PIN_EXPIRED.getTag();
                    } else if (codeErrorGetter.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
                        int nextSlotVal = nextSlot + 49;
                        lastSeq = nextSlotVal % 128;
                        commonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
                        if (nextSlotVal % 2 != 0) {
                            commonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag());
                            throw null;
                        }
                        returnLabel = CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag();
                    } else if (codeErrorGetter.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
                        int nextSlotVal = nextSlot + 123;
                        lastSeq = nextSlotVal % 128;
                        commonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
                        returnLabel = CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag();
                    } else if (codeErrorGetter.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
                        commonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_LOCKED_STATUS.getValue());
                        returnLabel = CodeErrorHighLevel.ERROR_LOCKED_STATUS.getTag();
                    } else if (codeErrorGetter.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
                        int nextSlotVal = lastSeq + 11;
                        nextSlot = nextSlotVal % 128;
                        commonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TIMEOUT.getValue());
                        returnLabel = CodeErrorHighLevel.ERROR_TIMEOUT.getTag();
                    } else if (codeErrorGetter.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_REVOKED_STATUS.getValue())) {
                        int nextSlotVal = lastSeq + 53;
                        nextSlot = nextSlotVal % 128;
                        commonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_REVOKED_STATUS.getValue());
                        returnLabel = CodeErrorHighLevel.ERROR_REVOKED_STATUS.getTag();
                    } else {
                        commonResponse.setSdkReturnCode(e.getCode());
                        returnLabel = e.getDetail();
                    }
                    commonResponse.setSdkReturnLabel(returnLabel);
                    // Only API errors change the separator used in the report.
                    separator = decode(168, 9, '\0').intern();

                } catch (BiometricException e) {
                    // Biometric failures ask the caller to run the SDK check.
                    commonResponse.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
                    commonResponse.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());

                } catch (Exception e) {
                    // Catch-all for any other Exception, so the caller still receives a response.
                    commonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
                    commonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
                }
            } catch (Throwable t) {
                SdkState.endOperation();
                throw t;
            }

            SdkState.endOperation();

            // Read after the handlers so the report reflects the final code and label.
            String sdkReturnCode = commonResponse.getSdkReturnCode();
            String sdkReturnLabel = commonResponse.getSdkReturnLabel();

            // The report carries the success flag and ends with code and label joined by a
            // one-character separator.
            reporter.appendAndDispatch(operationSuccess,
                    TextBuilders.reportAndReset(Operation.RETRIEVE_SSE_INFO, reporter, sdkReturnCode, sdkReturnLabel, separator)
                            .append(commonResponse.getSdkReturnCode()).append(decode(177, 1, '\0').intern())
                            .append(commonResponse.getSdkReturnLabel()).toString());

            return commonResponse;
        } catch (Throwable undeclared) {
            // The throw keyword lets the compiler see that this path never returns. Checked
            // throwables propagate without being declared.
            throw rethrow(undeclared);
        }
    }


    /**
     * Ordinary failures are not thrown to the caller; each one is mapped onto the returned
     * response. A null or empty list ends in INVALID_PARAM, because no value gets collected.
     */
    public final SdkCommonResponse act(List<? extends SdkRequest> requests) {
        String errMessage;
        boolean isOperationStatusOK = false;
        Reporter reporter = TraceFactory.create(ActivationConfig.TA.getValue(), Operation.UPDATE_SSE_INFO);
        errMessage = decode(0, 6, (char) 0).intern();
        SdkCommonResponse returnResponse = new SdkCommonResponse();
        SetProfileNameActionRequest setProfileNameActionRequest = new SetProfileNameActionRequest();
        SetProfileNameActionRequestObject setProfileNameActionRequestObject = new SetProfileNameActionRequestObject();
        SetTerminalNameActionRequest setTerminalNameActionRequest = new SetTerminalNameActionRequest();
        SetTerminalNameActionRequestObject setTerminalNameActionRequestObject = new SetTerminalNameActionRequestObject();
        // The response starts as OK. It keeps that code only if no catch block below overwrites
        // it.
        returnResponse.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
        returnResponse.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
        try {
            networkClient.prepare(Operation.UPDATE_SSE_INFO);
            // The current id is saved before any change, so it can be restored when the profile
            // turns out to be unknown.
            String not_defined = configSource.getCurrentIdentifier();
            String str2 = null;
            String str3 = null;
            String str4 = null;
            if (requests != null) {
                Iterator<? extends SdkRequest> it = requests.iterator();
                while (it.hasNext()) {
                    SdkRequest next = it.next();
                    // Entries that are not data requests are ignored.
                    if (!(next instanceof SdkDataRequest)) {
                        continue;
                    } else {
                        // Entries with a null key are skipped here, which keeps the hashCode call
                        // below from failing.
                        if ((next.getKey() == null ? '7' : 25) != '7') {
                            SdkDataRequest ref = (SdkDataRequest) next;
                            String key = ref.getKey();
                            char c;
                            // Matching on hashCode is only a prefilter, and equals confirms the
                            // key. A colliding but different key gets 65535, which matches no
                            // case, so the entry is dropped.
                            switch (key.hashCode()) {
                                case -1103319321:
                                    if (key.equals(decode(314, 10, (char) 0).intern())) {
                                        lastSeq = (nextSlot + 13) % 128;
                                        c = 1;
                                        break;
                                    } else {
                                        c = 65535;
                                        break;
                                    }
                                case 109309386:
                                    if (key.equals(decode(309, 5, (char) 0).intern())) {
                                        lastSeq = (nextSlot + 59) % 128;
                                        c = 0;
                                        break;
                                    } else {
                                        c = 65535;
                                        break;
                                    }
                                case 645325607:
                                    if (key.equals(decode(324, 12, (char) 0).intern())) {
                                        lastSeq = (nextSlot + 1) % 128;
                                        c = 2;
                                        break;
                                    } else {
                                        c = 65535;
                                        break;
                                    }
                                default:
                                    c = 65535;
                                    break;
                            }
                            // If a key appears more than once, the later entry overwrites the
                            // earlier value.
                            switch (c) {
                                case 0:
                                    // A value that is not a String throws ClassCastException. The
                                    // final Exception catch maps that to ERROR_TECHNICAL.
                                    str2 = (String) ref.getValue();
                                    reporter.log(decode(336, 7, (char) 13419).intern() + str2);
                                    break;
                                case 1:
                                    str3 = (String) ref.getValue();
                                    reporter.log(decode(343, 12, (char) 57558).intern() + str3);
                                    break;
                                case 2:
                                    str4 = (String) ref.getValue();
                                    reporter.log(decode(355, 14, (char) 0).intern() + str4);
                                    break;
                            }
                        }
                    }
                }
            }
            // A missing first value is rejected only when both names are also missing.
            if (str2 == null) {
                int i1 = (nextSlot + 11) % 128;
                lastSeq = i1;
                if (i1 % 2 != 0) {
                    throw null;
                }
                if (str3 == null && str4 == null) {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM);
                }
            }
            // The id is set before the profile check, only when one was supplied.
            if (str2 != null)
                configSource.setCurrentIdentifier(str2);
            // On an unknown profile the id is put back to the session's earlier id, so the failed
            // call leaves the provider as it found it.
            if (networkClient.getProfile() == null) {
                configSource.setCurrentIdentifier(not_defined);
                throw new HighLevelException(CodeErrorHighLevel.UNKNOWN_PROFILE);
            }
            // The id is read back from the provider rather than taken from the request value.
            String seaId = configSource.getCurrentIdentifier();
            if (str4 == null) {
                nextSlot = (lastSeq + 83) % 128;
                if (str3 == null) {
                    // nothing to send: leave without reporting
                    return returnResponse;
                }
            }
            // Terminal information is required for either request. A null value is mapped to
            // ERROR_TECHNICAL through MessageException.
            SEATerminalInformation information = termInfos.getSeaTerminalInformation();
            if (information == null) {
                throw new MessageException(decode(196, 25, (char) 24362).intern());
            }
            // The terminal name is sent before the profile name. If that first request fails, the
            // method throws and the profile name is never sent.
            if (str4 != null) {
                setTerminalNameActionRequestObject.setSeaId(seaId);
                setTerminalNameActionRequestObject.setSeaTerminalInformation(information);
                setTerminalNameActionRequestObject.setTerminalName(str4);
                setTerminalNameActionRequest.setSetTerminalNameAction(setTerminalNameActionRequestObject);
                SetTerminalNameActionResponse response;
                try {
                    // A null body is turned into an IOException inside the same try, so it maps to
                    // ERROR_NETWORK just like a transport failure.
                    response = (SetTerminalNameActionResponse) session.getApi().setTerminalNameAction(setTerminalNameActionRequest).execute().body();
                    if (response == null) {
                        throw new IOException(decode(221, 16, (char) 0).intern());
                    }
                } catch (IOException e) {
                    throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                }
                CommonServerResponse commonResponse = response.getResponse();
                // A missing common response counts as success. Return codes are normalised by
                // uniformCode before they are compared with OK.
                if (commonResponse != null && !codeErrorGetter.uniformCode(commonResponse.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                    String returnCode = commonResponse.getReturnCode();
                    // message text is decoded but not passed on
                    decode(369, 21, (char) 0).intern();
                    throw new ApiException(returnCode, commonResponse.getReturnLabel());
                }
            }
            if (str3 != null) {
                nextSlot = (lastSeq + 45) % 128;
                setProfileNameActionRequestObject.setSeaId(seaId);
                setProfileNameActionRequestObject.setSeaTerminalInformation(information);
                setProfileNameActionRequestObject.setProfileName(str3);
                setProfileNameActionRequest.setSetProfileNameAction(setProfileNameActionRequestObject);
                SetProfileNameActionResponse response2;
                try {
                    response2 = (SetProfileNameActionResponse) session.getApi().setProfileNameAction(setProfileNameActionRequest).execute().body();
                    if (response2 == null) {
                        throw new IOException(decode(221, 16, (char) 0).intern());
                    }
                } catch (IOException e2) {
                    throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                }
                int i2 = (nextSlot + 53) % 128;
                lastSeq = i2;
                CommonServerResponse commonResponse2;
                if (i2 % 2 != 0) {
                    commonResponse2 = response2.getResponse();
                    int i3 = 46 / 0;
                } else {
                    commonResponse2 = response2.getResponse();
                }
                if (commonResponse2 != null && !codeErrorGetter.uniformCode(commonResponse2.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                    String returnCode = commonResponse2.getReturnCode();
                    // message text is decoded but not passed on
                    decode(390, 20, (char) 0).intern();
                    throw new ApiException(returnCode, commonResponse2.getReturnLabel());
                }
            }
            isOperationStatusOK = true;
        } catch (HighLevelCodeError e3) {
            returnResponse.setSdkReturnCode(e3.getCodeError().getValue());
            returnResponse.setSdkReturnLabel(e3.getDetail());
        } catch (TextCodeError e4) {
            returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            returnResponse.setSdkReturnLabel(e4.getText());
        } catch (MessageException e8) {
            returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            returnResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        } catch (HighLevelException e5) {
            returnResponse.setSdkReturnCode(e5.getError().getValue());
            returnResponse.setSdkReturnLabel(e5.getError().getTag());
        } catch (ApiException e6) {
            // Known server codes map to their high-level counterparts. Any other code is passed
            // through raw, together with the server's label.
            String sdkReturnLabel;
            if (codeErrorGetter.uniformCode(e6.getCode()).equals(CodeErrorServer.ERROR_PIN_EXPIRED.getValue())) {
                returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getValue());
                sdkReturnLabel = CodeErrorHighLevel.ERROR_PIN_EXPIRED.getTag();
            } else if (codeErrorGetter.uniformCode(e6.getCode()).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
                returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
                sdkReturnLabel = CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag();
            } else if (codeErrorGetter.uniformCode(e6.getCode()).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
                int i5 = (nextSlot + 111) % 128;
                lastSeq = i5;
                if (i5 % 2 == 0) {
                    returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
                    sdkReturnLabel = CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag();
                } else {
                    returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
                    returnResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag());
                    throw null;
                }
            } else if (codeErrorGetter.uniformCode(e6.getCode()).equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
                lastSeq = (nextSlot + 29) % 128;
                returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_LOCKED_STATUS.getValue());
                sdkReturnLabel = CodeErrorHighLevel.ERROR_LOCKED_STATUS.getTag();
            } else if (!codeErrorGetter.uniformCode(e6.getCode()).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
                if (codeErrorGetter.uniformCode(e6.getCode()).equals(CodeErrorServer.ERROR_REVOKED_STATUS.getValue())) {
                    returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_REVOKED_STATUS.getValue());
                    sdkReturnLabel = CodeErrorHighLevel.ERROR_REVOKED_STATUS.getTag();
                } else {
                    returnResponse.setSdkReturnCode(e6.getCode());
                    sdkReturnLabel = e6.getDetail();
                }
            } else {
                int i6 = (nextSlot + 99) % 128;
                lastSeq = i6;
                if (i6 % 2 == 0) {
                    returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TIMEOUT.getValue());
                    sdkReturnLabel = CodeErrorHighLevel.ERROR_TIMEOUT.getTag();
                } else {
                    returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TIMEOUT.getValue());
                    returnResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TIMEOUT.getTag());
                    throw null;
                }
            }
            returnResponse.setSdkReturnLabel(sdkReturnLabel);
            // errMessage changes only for server errors. Every other path reports its initial
            // value.
            errMessage = decode(168, 9, (char) 0).intern();
        } catch (BiometricException e9) {
            returnResponse.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            returnResponse.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        } catch (Exception e7) {
            returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            returnResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        } finally {
            // SdkState is reset on every exit path, including the early return and the uncaught
            // throws.
            SdkState.endOperation();
        }
        String sdkCode = returnResponse.getSdkReturnCode();
        String sdkLabel = returnResponse.getSdkReturnLabel();
        // The report uses the final code and label, after any catch block has rewritten them.
        StringBuilder sb = TextBuilders.reportAndReset(Operation.UPDATE_SSE_INFO, reporter, sdkCode, sdkLabel, errMessage);
        sb.append(returnResponse.getSdkReturnCode()).append(decode(177, 1, (char) 0).intern()).append(returnResponse.getSdkReturnLabel());
        // isOperationStatusOK is true only when the try block ran to its end with both requests
        // accepted.
        reporter.finish(isOperationStatusOK, sb.toString());
        return returnResponse;
    }

   // Branch counters stepped along the paths below; their parity picks the branch taken.
   public static int flowState;
   public static int flowSeed = 1;

   public SdkCommonResponse handleRequests(List<? extends SdkRequest> requests) {
      Reporter reporter = TraceFactory.create(ActivationConfig.TA.getValue(), Operation.CHECK_SDK);
      String resultTag = decode(0, 6, '\u0000').intern();
      SdkCommonResponse response = new SdkCommonResponse();
      boolean completed = false;

      try {
         networkClient.prepare(Operation.CHECK_SDK);
         if (!hasEnoughStorage()) {
            throw new HighLevelException(CodeErrorHighLevel.ERROR_NO_SPACE_ON_DEVICE);
         }

         if (requests == null) {
            throw new HighLevelException(CodeErrorHighLevel.ERROR_MISSING_LIST);
         }

         Iterator iterator = requests.iterator();
         String appName = null;
         String serverAddress = null;
         String certificatePath = null;
         String keyHashList = null;
         boolean pinSupported = true;

         while (iterator.hasNext()) {
            SdkRequest request = (SdkRequest) iterator.next();
            if (!(request instanceof SdkDataRequest) || request.getKey() == null) {
               continue;
            }

            int entryStep = flowSeed + 91;
            flowState = entryStep % 128;
            if (entryStep % 2 != 0) {
               SdkDataRequest dataRequest = (SdkDataRequest) request;
               String rawValue = (String) dataRequest.getValue();
               dataRequest.getKey().hashCode();
               throw null;
            }

            String value = (String) ((SdkDataRequest) request).getValue();
            String key = request.getKey();
            int kind = -1;
            switch (key.hashCode()) {
               case -2059933242:
                  if (key.equals(decode(59, 29, '\u0000').intern())) {
                     kind = 3;
                  }
                  break;
               case -1539441145:
                  if (key.equals(decode(47, 12, '\ub1a1').intern())) {
                     int pinStep = flowSeed + 81;
                     flowState = pinStep % 128;
                     kind = pinStep % 2 == 0 ? 4 : 3;
                  }
                  break;
               case -794136500:
                  if (key.equals(decode(6, 7, '\ucca6').intern())) {
                     kind = 0;
                  }
                  break;
               case -172367055:
                  if (key.equals(decode(34, 13, '\u53f0').intern())) {
                     flowState = (flowSeed + 109) % 128;
                     kind = 2;
                  }
                  break;
               case 277229721:
                  if (key.equals(decode(13, 21, '\udaaa').intern())) {
                     flowState = (flowSeed + 81) % 128;
                     kind = 1;
                  }
            }

            switch (kind) {
               case 0:
                  if (value == null || value.isEmpty()) {
                     throw new HighLevelException(CodeErrorHighLevel.INVALID_APP_NAME_PARAM_IN_LIST);
                  }

                  reporter.log(decode(88, 9, '\uebdf').intern() + value);
                  appName = value;
                  break;
               case 1:
                  InputStream certificateStream;
                  if (value == null || value.isEmpty() || (certificateStream = this.context.getAssets()
                        .open(decode(97, 11, '\udda5').intern() + value))
                     == null) {
                     throw new HighLevelException(CodeErrorHighLevel.INVALID_CERTIFICATE_PATH_PARAM_IN_LIST);
                  }

                  certificateStream.close();
                  certificatePath = value;
                  break;
               case 2:
                  if (value == null || value.isEmpty() || !value.startsWith(decode(108, 4, '\u5f44').intern())) {
                     throw new HighLevelException(CodeErrorHighLevel.INVALID_SERVER_ADDRESS_PARAM_IN_LIST);
                  }

                  reporter.log(decode(112, 15, '\u520e').intern() + value);
                  serverAddress = value;
                  break;
               case 3:
                  if (value == null
                     || value.isEmpty() && !decode(157, 3, '\uf94b').intern().equals(decode(160, 7, '\u0000').intern())) {
                     throw new HighLevelException(CodeErrorHighLevel.INVALID_CERTIFICATE_PK_HASH_LIST_PARAM_IN_LIST);
                  }

                  keyHashList = value;
                  break;
               case 4:
                  if (decode(127, 5, '\u0000').intern().equalsIgnoreCase(value)
                     || decode(132, 2, '\u7f25').intern().equalsIgnoreCase(value)
                     || decode(134, 1, '\u0000').intern().equals(value)) {
                     pinSupported = false;
                  } else if (value == null || !value.isEmpty() && !decode(135, 3, '\u47ff').intern().equalsIgnoreCase(value)) {
                     flowSeed = (flowState + 115) % 128;
                     if (!decode(138, 1, '\u0000').intern().equals(value)
                        && !decode(139, 4, '\u3a0b').intern().equalsIgnoreCase(value)) {
                        throw new HighLevelException(CodeErrorHighLevel.INVALID_SUPPORTED_PIN_PARAM_IN_LIST);
                     }
                  }

                  reporter.log(decode(143, 14, '\u0000').intern() + pinSupported);
                  break;
            }
         }

         if (appName == null) {
            throw new HighLevelException(CodeErrorHighLevel.MISSING_APP_NAME_PARAM_IN_LIST);
         }

         if (serverAddress == null) {
            throw new HighLevelException(CodeErrorHighLevel.MISSING_SERVER_ADDRESS_PARAM_IN_LIST);
         }

         if (certificatePath == null) {
            throw new HighLevelException(CodeErrorHighLevel.MISSING_CERTIFICATE_PATH_PARAM_IN_LIST);
         }

         if (keyHashList == null) {
            throw new HighLevelException(CodeErrorHighLevel.MISSING_CERTIFICATE_PK_HASH_LIST_PARAM_IN_LIST);
         }

         this.setConfig(new ConfigurationData(appName, serverAddress, certificatePath, pinSupported, keyHashList));
         byte[] certificate = readStream(this.context
            .getAssets()
            .open(decode(97, 11, '\udda5').intern() + this.config.getCertificate()));
         if (!networkClient.checkIntegrity(certificate, this.config.getAppName())) {
            throw new HighLevelException(CodeErrorHighLevel.ERROR_SDK_INTEGRITY);
         }

         this.session = new ApiClient(this.config.getUrlServer(), this.config.getCertificatesPublicKeyHashList(), this.client);
         this.client.builder = this.session;
         // No device id and storage intact: the SDK has not been activated yet
         if (configSource.getCurrentIdentifier() == null && !networkClient.storageCleared) {
            completed = true;
            throw new HighLevelException(CodeErrorHighLevel.ERROR_ACTIVATION_REQUIRED);
         }

         if (networkClient.storageCleared) {
            completed = true;
            throw new HighLevelException(CodeErrorHighLevel.STORAGE_CLEARED);
         }

         response = this.checkVersion();
         completed = true;
      } catch (HighLevelCodeError error) {
         response.setSdkReturnCode(error.getCodeError().getValue());
         response.setSdkReturnLabel(error.getDetail());
      } catch (TextCodeError error) {
         response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
         response.setSdkReturnLabel(error.getText());
      } catch (MessageException error) {
         response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
         response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
         reporter.log(error.getMessage());
      } catch (HighLevelException error) {
         response.setSdkReturnCode(error.getError().getValue());
         response.setSdkReturnLabel(error.getError().getTag());
         if (CodeErrorHighLevel.ERROR_ACTIVATION_REQUIRED.equals(error.getError())) {
            completed = true;
         } else {
            reporter.log(error.getError().getValue() + decode(167, 1, '\u0a8c').intern() + error.getError().getTag());
         }
      } catch (ApiException error) {
         if (codeErrorGetter.uniformCode(
               error.getCode()).equals(CodeErrorServer.ERROR_PIN_EXPIRED.getValue())) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getTag());
         } else if (codeErrorGetter.uniformCode(error.getCode())
            .equals(CodeErrorServer.WARN_CHECKVERSION_RECOMMENDED.getValue())) {
            flowSeed = (flowState + 71) % 128;
            response.setSdkReturnCode(CodeErrorHighLevel.WARN_CHECKVERSION_RECOMMENDED.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.WARN_CHECKVERSION_RECOMMENDED.getTag());
         } else if (codeErrorGetter.uniformCode(error.getCode())
            .equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
            flowState = (flowSeed + 93) % 128;
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag());
         } else if (codeErrorGetter.uniformCode(error.getCode())
            .equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag());
         } else if (codeErrorGetter.uniformCode(error.getCode())
            .equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
            response.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
         } else if (codeErrorGetter.uniformCode(error.getCode())
            .equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TIMEOUT.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TIMEOUT.getTag());
            flowState = (flowSeed + 83) % 128;
         } else if (codeErrorGetter.uniformCode(error.getCode())
            .equals(CodeErrorServer.ERROR_REVOKED_STATUS.getValue())) {
            response.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
         } else {
            response.setSdkReturnCode(error.getCode());
            response.setSdkReturnLabel(error.getDetail());
         }

         resultTag = decode(168, 9, '\u0000').intern();
         reporter.log(error.getMessage());
      } catch (FileNotFoundException error) {
         response.setSdkReturnCode(CodeErrorHighLevel.MISSING_CERTIFICATE_FILE_IN_LIST.getValue());
         response.setSdkReturnLabel(CodeErrorHighLevel.MISSING_CERTIFICATE_FILE_IN_LIST.getTag());
      } catch (Exception error) {
         response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
         response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
         reporter.log(error.getMessage());
      } finally {
         SdkState.endOperation();
      }

      String sdkReturnCode = response.getSdkReturnCode();
      String sdkReturnLabel = response.getSdkReturnLabel();
      reporter.finish(completed, TextBuilders.reportAndReset(Operation.CHECK_SDK, reporter, sdkReturnCode, sdkReturnLabel, resultTag).append(response.getSdkReturnCode()).append(decode(177, 1, '\u0000').intern()).append(response.getSdkReturnLabel()).toString());
      return response;
   }
}
