package app.client;
import app.check.CheckRequiredException;
import app.error.ApiException;
import app.error.HighLevelException;
import app.error.MessageException;
import app.net.codec.RequestCollector;
import app.crypto3.SdkState;
import app.errors3.HighLevelCodeError;
import app.errors3.TextCodeError;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.status.OperationStatus;
import app.tracing.TraceFactory;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.SetProfileNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.SetTerminalNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SetProfileNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SetTerminalNameActionRequest;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SetProfileNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SetTerminalNameActionResponse;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Handles the UPDATE_SSE_INFO operation. It reads up to three keyed values from the request list,
 * sets the device id, and then sends a terminal-name request and a profile-name request. Every
 * failure becomes a return code and label on the response.
 */
public final class ClientStore extends BaseActionHandler {

    public String label = decodeText(0, 6, (char) 0).intern();
    public RequestCollector client;
    // counters stepped along the way; their parity drives the unreachable branches below
    public static int lastSeq;
    public static int nextSlot = 1;

    /**
     * Ordinary failures are not thrown to the caller; each one is mapped onto the returned
     * response. A null or empty list ends in INVALID_PARAM, because no value gets collected.
     */
    public final SdkCommonResponse act(List<? extends SdkRequest> requests) {
        String errMessage;
        boolean isOperationStatusOK = false;
        Reporter reporter = TraceFactory.create(ActivationConfig.TA.getCode(), Operation.UPDATE_SSE_INFO);
        errMessage = decodeText(0, 6, (char) 0).intern();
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
            this.sessionManager.begin(Operation.UPDATE_SSE_INFO);
            // The current id is saved before any change, so it can be restored when the profile
            // turns out to be unknown.
            String not_defined = this.sessionManager.getCurrentId();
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
                                    if (key.equals(decodeText(314, 10, (char) 0).intern())) {
                                        lastSeq = (nextSlot + 13) % 128;
                                        c = 1;
                                        break;
                                    } else {
                                        c = 65535;
                                        break;
                                    }
                                case 109309386:
                                    if (key.equals(decodeText(309, 5, (char) 0).intern())) {
                                        lastSeq = (nextSlot + 59) % 128;
                                        c = 0;
                                        break;
                                    } else {
                                        c = 65535;
                                        break;
                                    }
                                case 645325607:
                                    if (key.equals(decodeText(324, 12, (char) 0).intern())) {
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
                                    reporter.log(decodeText(336, 7, (char) 13419).intern() + str2);
                                    break;
                                case 1:
                                    str3 = (String) ref.getValue();
                                    reporter.log(decodeText(343, 12, (char) 57558).intern() + str3);
                                    break;
                                case 2:
                                    str4 = (String) ref.getValue();
                                    reporter.log(decodeText(355, 14, (char) 0).intern() + str4);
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
            // The id is set before the profile check. It can be null here when only a name was
            // supplied.
            this.deviceIdProvider.setId(str2);
            // On an unknown profile the id is put back to the session's earlier id, so the failed
            // call leaves the provider as it found it.
            if (sessionManager.getProfile() == null) {
                this.deviceIdProvider.setId(not_defined);
                throw new HighLevelException(CodeErrorHighLevel.UNKNOWN_PROFILE);
            }
            // The id is read back from the provider rather than taken from the request value.
            String seaId = this.deviceIdProvider.getId();
            if (str4 == null) {
                nextSlot = (lastSeq + 83) % 128;
                if (str3 == null) {
                    // nothing to send: leave without reporting
                    return returnResponse;
                }
            }
            // Terminal information is required for either request. A null value is mapped to
            // ERROR_TECHNICAL through MessageException.
            SEATerminalInformation information = this.terminalInfoProvider.getSeaTerminalInformation();
            if (information == null) {
                throw new MessageException(decodeText(196, 25, (char) 24362).intern());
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
                    response = (SetTerminalNameActionResponse) this.sdkServiceClient.getService().setTerminalNameAction(setTerminalNameActionRequest).c().a();
                    if (response == null) {
                        throw new IOException(decodeText(221, 16, (char) 0).intern());
                    }
                } catch (IOException e) {
                    throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                }
                CommonServerResponse commonResponse = response.getResponse();
                // A missing common response counts as success. Return codes are normalised by
                // uniformCode before they are compared with OK.
                if (commonResponse != null && !ResponseCodes.uniformCode(commonResponse.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                    String returnCode = commonResponse.getReturnCode();
                    // message text is decoded but not passed on
                    decodeText(369, 21, (char) 0).intern();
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
                    response2 = (SetProfileNameActionResponse) this.sdkServiceClient.getService().setProfileNameAction(setProfileNameActionRequest).c().a();
                    if (response2 == null) {
                        throw new IOException(decodeText(221, 16, (char) 0).intern());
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
                if (commonResponse2 != null && !ResponseCodes.uniformCode(commonResponse2.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                    String returnCode = commonResponse2.getReturnCode();
                    // message text is decoded but not passed on
                    decodeText(390, 20, (char) 0).intern();
                    throw new ApiException(returnCode, commonResponse2.getReturnLabel());
                }
            }
            isOperationStatusOK = true;
        } catch (HighLevelCodeError e3) {
            returnResponse.setSdkReturnCode(e3.getLevel().getValue());
            returnResponse.setSdkReturnLabel(e3.getLabel());
        } catch (TextCodeError e4) {
            returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            returnResponse.setSdkReturnLabel(e4.getLabel());
        } catch (MessageException e8) {
            returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            returnResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        } catch (HighLevelException e5) {
            returnResponse.setSdkReturnCode(e5.getLevel().getValue());
            returnResponse.setSdkReturnLabel(e5.getLevel().getTag());
        } catch (ApiException e6) {
            // Known server codes map to their high-level counterparts. Any other code is passed
            // through raw, together with the server's label.
            String sdkReturnLabel;
            if (ResponseCodes.uniformCode(e6.getCode()).equals(CodeErrorServer.ERROR_PIN_EXPIRED.getValue())) {
                returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getValue());
                sdkReturnLabel = CodeErrorHighLevel.ERROR_PIN_EXPIRED.getTag();
            } else if (ResponseCodes.uniformCode(e6.getCode()).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
                returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
                sdkReturnLabel = CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag();
            } else if (ResponseCodes.uniformCode(e6.getCode()).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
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
            } else if (ResponseCodes.uniformCode(e6.getCode()).equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
                lastSeq = (nextSlot + 29) % 128;
                returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_LOCKED_STATUS.getValue());
                sdkReturnLabel = CodeErrorHighLevel.ERROR_LOCKED_STATUS.getTag();
            } else if (!ResponseCodes.uniformCode(e6.getCode()).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
                if (ResponseCodes.uniformCode(e6.getCode()).equals(CodeErrorServer.ERROR_REVOKED_STATUS.getValue())) {
                    returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_REVOKED_STATUS.getValue());
                    sdkReturnLabel = CodeErrorHighLevel.ERROR_REVOKED_STATUS.getTag();
                } else {
                    returnResponse.setSdkReturnCode(e6.getCode());
                    sdkReturnLabel = e6.getLabel();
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
            errMessage = decodeText(168, 9, (char) 0).intern();
        } catch (CheckRequiredException e9) {
            returnResponse.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
            returnResponse.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        } catch (Exception e7) {
            returnResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
            returnResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
        } finally {
            // SdkState is reset on every exit path, including the early return and the uncaught
            // throws.
            SdkState.reset();
        }
        String sdkCode = returnResponse.getSdkReturnCode();
        String sdkLabel = returnResponse.getSdkReturnLabel();
        // The report uses the final code and label, after any catch block has rewritten them.
        StringBuilder sb = OperationStatus.reportAndReset(Operation.UPDATE_SSE_INFO, reporter, sdkCode, sdkLabel, errMessage);
        sb.append(returnResponse.getSdkReturnCode()).append(decodeText(177, 1, (char) 0).intern()).append(returnResponse.getSdkReturnLabel());
        // isOperationStatusOK is true only when the try block ran to its end with both requests
        // accepted.
        reporter.finish(isOperationStatusOK, sb.toString());
        return returnResponse;
    }
}
