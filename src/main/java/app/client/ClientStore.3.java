package app.client;

import app.action.ActionType;
import app.crypto3.SdkState;
import app.crypto3.failure.IntegrityException;
import app.crypto3.failure.SdkStateException;
import app.error.ApiException;
import app.error.HighLevelException;
import app.error.MessageException;
import app.net.codec.RequestCollector;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.security.CheckRequiredException;
import app.text.TextBuilders;
import app.trace.TraceFactory;
import com.alremex.bfi.sea.protocol.common.SEAMetaContext;
import com.alremex.bfi.sea.protocol.common.SEAProfil;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the profiles enrolled on the device. When a trusted token and its signature are
 * supplied, the server first selects one profile and the request is narrowed to it. Every outcome
 * is reported through the return code and label of the response.
 */
public final class ClientStore extends SdkClient {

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
        final String correlationId = ActivationConfig.TA.getCode();

        // 1. Start logging for method getProfiles.
        final Reporter reporter = TraceFactory.createReporter(correlationId, Operation.GET_PROFILES);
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
            NetworkClient.prepare(Operation.GET_PROFILES);

            // 3. Variable initializations.
            // a. seaId of the device.
            final String seaId = NetworkClient.getSeaId();

            // b. list of SEA ID for Get Profiles Details.
            List<String> seaIdList = ConfigSource.getSeaIdList();

            // c. get SEA Terminal Information.
            final SEATerminalInformation seaTerminalInformation = TerminalInfoProvider.getSeaTerminalInformation();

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
                    proxyResponse = (SendDataActionResponse<VerifyMultiProfilesSendDataResponseObject>) SdkServiceClient.getApi().sendDataActionVerifyMultiProfiles(request).c().a();
                    if (proxyResponse == null) {
                        throw new IOException(decode(221, 16, '\0').intern());
                    }
                } catch (final IOException e) {
                    throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                }

                final SendDataActionResponseObject<VerifyMultiProfilesSendDataResponseObject> sendDataActionResponse = proxyResponse.getResponse();

                // The return code is normalised before comparison. Any non-OK code becomes an
                // ApiException, which the ApiException handler maps to a high-level code.
                if (!CodeUtils.uniformCode(sendDataActionResponse.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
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
                // Only entries that begin with the selected id are kept, in their original order.
                for (final String token : seaIdList) {
                    if (token.startsWith(sddProfileSelected)) {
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
                proxyResponse = (GetProfilListResponse) SdkServiceClient.getApi().getProfileListAction(getProfileRequest).c().a();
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
            if (!CodeUtils.uniformCode(getProfilListResponseObject.getReturnCode()).equals(CodeErrorServer.OK.getValue())
                    && !CodeUtils.uniformCode(getProfilListResponseObject.getReturnCode()).equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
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
            final List<SdkProfile> sdkProfileList = new ArrayList<>();
            for (final SEAProfil seaProfile : getProfilListResponseObject.getSeaProfilList()) {
                final SdkProfile sdkProfile = new SdkProfile();
                sdkProfile.setSeaId(seaProfile.getSeaId());
                sdkProfile.setAlias(seaProfile.getAlias());
                sdkProfile.setNbPendingTrs(seaProfile.getNbPendingTrs());
                sdkProfile.setDeviceName(seaProfile.getDeviceName());
                sdkProfile.setProfileName(seaProfile.getProfilName());
                sdkProfile.setStatus(seaProfile.getStatus());

                if (seaProfile.getSeaMetaContextList() != null) {
                    final List<SdkMetaContext> sdkMetaContextList = new ArrayList<>();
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

        } catch (final SdkStateException e) {
            success = false;
            // The state exception carries its own level, so no fixed code is used here.
            response.setSdkReturnCode(e.getLevel().getValue());
            response.setSdkReturnLabel(e.getLabel());
        } catch (final IntegrityException e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            response.setSdkReturnLabel(e.getLabel());
        } catch (final MessageException e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        } catch (final HighLevelException e) {
            success = false;
            response.setSdkReturnCode(e.getLevel().getValue());
            response.setSdkReturnLabel(e.getLevel().getTag());
        } catch (final ApiException e) {

            success = false;

            // a. Is response warning level 3 ?
            if (CodeUtils.uniformCode(e.getCode()).equals(CodeErrorServer.WARN_AUTH_REQUIRED.getValue())) {

                // Unlike the other mapped cases, this one keeps the server's label rather than the
                // high-level tag.
                response.setSdkReturnCode(CodeErrorHighLevel.WARN_AUTH_REQUIRED.getValue());
                response.setSdkReturnLabel(e.getLabel());
            } else if (CodeUtils.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
                final int parityCheck = lastSeq + 3;
                nextSlot = parityCheck % 128;
                if (parityCheck % 2 == 0) {
                    response.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
                    response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag());

                    throw null;
                }
                response.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
                response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag());
            } else if (CodeUtils.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {

                response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
                response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag());
                nextSlot = (lastSeq + 61) % 128;
            } else if (CodeUtils.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
                response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TIMEOUT.getValue());
                response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TIMEOUT.getTag());
            } else if (CodeUtils.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_PIN_EXPIRED.getValue())) {
                response.setSdkReturnCode(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getValue());
                response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getTag());
            } else {
                response.setSdkReturnCode(e.getCode());
                response.setSdkReturnLabel(e.getLabel());
            }

            // Only outcomes that came back from the server get this status tag in the report.
            statusTag = decode(168, 9, '\0').intern();

        } catch (final CheckRequiredException e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        } catch (final Exception e) {
            success = false;
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        } finally {
            // Release runs on every path, including exceptions that escape the handlers.
            SdkState.release();
        }

        // 5. Logging and monitoring.
        reporter.appendAndDispatch(success, TextBuilders.reportAndReset(Operation.GET_PROFILES, reporter, response.getSdkReturnCode(), response.getSdkReturnLabel(), statusTag).append(response.getSdkReturnCode()).append(decode(177, 1, '\0').intern()).append(response.getSdkReturnLabel()).toString());

        // The method never returns null. Failures are expressed only through the return code and
        // label.
        return response;
    }

}
