package app.client;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkDataResponse;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.common.SdkTerminalInformation;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetProfileNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetTerminalNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetProfileNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetTerminalNameActionRequest;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetProfileNameActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetTerminalNameActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetProfileNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetTerminalNameActionResponse;
import app.core.CoreComponent;
import app.crypto3.SdkState;
import app.errors3.HighLevelCodeError;
import app.errors3.TextCodeError;
import app.error.ApiException;
import app.error.HighLevelException;
import app.error.MessageException;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.text.TextBuilders;
import app.trace.TraceFactory;
import fpl.biometric.error.BiometricException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handler for the retrieve-SSE-info operation. The two counters are static, so every instance and
 * every call shares and advances the same values.
 */
public final class ClientStore extends BaseActionHandler {
    // Rolling counters advanced along the branches of the methods below.
    public static int lastSeq;
    /**
     * Each update stores a value modulo 128. While the sums stay non-negative, both counters stay
     * in 0..127.
     */
    public static int nextSlot = 1;
    public CoreComponent coreComponent;

    // Retrieves the SSE information named by the data requests.
    public final SdkCommonResponse fetchSseInfo(List<? extends SdkRequest> requests) {
        try {
            Reporter reporter = TraceFactory.create(ActivationConfig.TA.getKey(), Operation.RETRIEVE_SSE_INFO);
            // Used by the final report. Only the ApiException branch replaces it, so API failures
            // are reported with a different separator.
            String separator = decodeString(0, 6, '\0').intern();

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
                    SessionManager.startOperation(Operation.RETRIEVE_SSE_INFO);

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

                                    if (requestKey.equals(decodeString(410, 22, '\u802c').intern())) {
                                        keyIndex = 3;
                                    } else if (requestKey.equals(decodeString(314, 10, '\0').intern())) {
                                        nextSlotVal = lastSeq + 21;
                                        nextSlot = nextSlotVal % 128;
                                        keyIndex = nextSlotVal % 2 == 0 ? 0 : 1;
                                    } else if (requestKey.equals(decodeString(309, 5, '\0').intern())) {
                                        nextSlotVal = lastSeq + 63;
                                        nextSlot = nextSlotVal % 128;
                                        keyIndex = 0;
                                    } else if (requestKey.equals(decodeString(324, 12, '\0').intern())) {
                                        nextSlotVal = nextSlot + 69;
                                        lastSeq = nextSlotVal % 128;
                                        keyIndex = 2;
                                    }

                                    if (keyIndex == 0) {
                                        reporter.append2(decodeString(336, 7, '\u346b').intern() + true);
                                        returnSeaId = true;
                                    } else if (keyIndex == 1) {
                                        reporter.append2(decodeString(343, 12, '\ue0d6').intern() + true);
                                        returnSeaIdent = true;
                                    } else if (keyIndex == 2) {
                                        reporter.append2(decodeString(355, 14, '\0').intern() + true);
                                        returnTerminalName = true;
                                    } else if (keyIndex == 3) {
                                        reporter.append2(decodeString(432, 15, '\0').intern() + true);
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
                    seaId = DeviceIdProvider.getDeviceId();

                    terminalInfo = TerminalInfoProvider.getSeaTerminalInformation();

                    // Raised as MessageException, which the handler maps to ERROR_TECHNICAL with
                    // the generic tag.
                    if (terminalInfo == null) {
                        throw new MessageException(decodeString(196, 25, '\u5f2a').intern());
                    }

                    // Branch order fixes the list order: terminal name, then profile name, then
                    // SEA id.
                    if (returnTerminalName) {
                        seaId = SessionManager.getSeaId();

                        terminalReqObj.setSeaId(seaId);
                        terminalReqObj.setSeaTerminalInformation(terminalInfo);
                        terminalReq.setGetTerminalNameAction(terminalReqObj);

                        GetTerminalNameActionResponse terminalNameActionResponse;
                        GetTerminalNameActionResponseObject terminalNameActionResponseObject;

                        // A null response is turned into an IOException so both cases map to
                        // ERROR_NETWORK.
                        try {
                            terminalNameActionResponse = (GetTerminalNameActionResponse) ApiServiceProvider.getService()
                                    .getTerminalNameAction(terminalReq)
                                    .c()
                                    .a();

                            if (terminalNameActionResponse == null) {
                                throw new IOException(decodeString(221, 16, '\0').intern());
                            }
                        } catch (IOException e1) {
                            throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                        }

                        terminalNameActionResponseObject = terminalNameActionResponse.getResponse();

                        // The server code is normalised before comparison. Any non-OK code becomes
                        // an ApiException carrying the server code and label, translated in the
                        // ApiException handler.
                        if (!ResponseCodes.uniformCode(terminalNameActionResponseObject.getReturnCode())
                                .equals(CodeErrorServer.OK.getValue())) {
                            String returnCode = terminalNameActionResponseObject.getReturnCode();
                            decodeString(447, 21, '\0').intern();
                            throw new ApiException(returnCode,
                                    terminalNameActionResponseObject.getReturnLabel());
                        }

                        // An OK answer without a name is still a failure and is reported as a
                        // technical error.
                        if (terminalNameActionResponseObject.getTerminalName() == null) {
                            String value = CodeErrorServer.ERROR_TECHNICAL.getValue();
                            Operation.RETRIEVE_SSE_INFO.getDescription();
                            throw new ApiException(value, decodeString(447, 21, '\0').intern());
                        } else {
                            terminalName = terminalNameActionResponseObject.getTerminalName();

                            SdkDataResponse d = new SdkDataResponse();

                            // The reply key is the same string the request key was matched against
                            // for this flag.
                            d.setKey(decodeString(324, 12, '\0').intern());
                            d.setValue(terminalName);

                            dataResponseList.add(d);
                        }
                    }

                    if (returnSeaIdent) {
                        // The session SEA id is read again here so this request does not depend on
                        // the terminal-name branch having run.
                        seaId = SessionManager.getSeaId();

                        profileReqObj.setSeaId(seaId);
                        profileReqObj.setSeaTerminalInformation(terminalInfo);
                        profileReq.setGetSSeNameAction(profileReqObj);

                        GetProfileNameActionResponse profileNameActionResponse;
                        GetProfileNameActionResponseObject profileNameActionResponseObject;

                        try {
                            profileNameActionResponse = (GetProfileNameActionResponse) ApiServiceProvider.getService()
                                    .getProfileNameAction(profileReq)
                                    .c()
                                    .a();

                            if (profileNameActionResponse == null) {
                                throw new IOException(decodeString(221, 16, '\0').intern());
                            }
                        } catch (IOException e2) {
                            throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                        }

                        profileNameActionResponseObject = profileNameActionResponse.getResponse();

                        if (!ResponseCodes.uniformCode(profileNameActionResponseObject.getReturnCode())
                                .equals(CodeErrorServer.OK.getValue())) {
                            String returnCode = profileNameActionResponseObject.getReturnCode();
                            decodeString(468, 20, '\0').intern();
                            throw new ApiException(returnCode,
                                    profileNameActionResponseObject.getReturnLabel());
                        }

                        // Same rule as for the terminal name: OK with a null name is a technical
                        // error.
                        if (profileNameActionResponseObject.getSseName() == null) {
                            String value = CodeErrorServer.ERROR_TECHNICAL.getValue();
                            Operation.RETRIEVE_SSE_INFO.getDescription();
                            throw new ApiException(value, decodeString(447, 21, '\0').intern());
                        } else {
                            seaIdentName = profileNameActionResponseObject.getSseName();

                            SdkDataResponse d = new SdkDataResponse();

                            // Same string as a request key matched in the key comparisons above.
                            d.setKey(decodeString(314, 10, '\0').intern());
                            d.setValue(seaIdentName);

                            dataResponseList.add(d);
                        }
                    }

                    if (returnSeaId) {
                        seaId = SessionManager.getSeaId();

                        SdkDataResponse d1 = new SdkDataResponse();
                        d1.setKey(decodeString(309, 5, '\0').intern());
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
                    if (ResponseCodes.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_PIN_EXPIRED.getValue())) {
                        commonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getValue());
                        returnLabel = CodeErrorHighLevel.ERROR_PIN_EXPIRED.getTag();
                    } else if (ResponseCodes.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
                        int nextSlotVal = nextSlot + 49;
                        lastSeq = nextSlotVal % 128;
                        commonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
                        if (nextSlotVal % 2 != 0) {
                            commonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag());
                            throw null;
                        }
                        returnLabel = CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag();
                    } else if (ResponseCodes.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
                        int nextSlotVal = nextSlot + 123;
                        lastSeq = nextSlotVal % 128;
                        commonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
                        returnLabel = CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag();
                    } else if (ResponseCodes.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
                        commonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_LOCKED_STATUS.getValue());
                        returnLabel = CodeErrorHighLevel.ERROR_LOCKED_STATUS.getTag();
                    } else if (ResponseCodes.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
                        int nextSlotVal = lastSeq + 11;
                        nextSlot = nextSlotVal % 128;
                        commonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TIMEOUT.getValue());
                        returnLabel = CodeErrorHighLevel.ERROR_TIMEOUT.getTag();
                    } else if (ResponseCodes.uniformCode(e.getCode()).equals(CodeErrorServer.ERROR_REVOKED_STATUS.getValue())) {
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
                    separator = decodeString(168, 9, '\0').intern();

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
                SdkState.reset();
                throw t;
            }

            SdkState.reset();

            // Read after the handlers so the report reflects the final code and label.
            String sdkReturnCode = commonResponse.getSdkReturnCode();
            String sdkReturnLabel = commonResponse.getSdkReturnLabel();

            // The report carries the success flag and ends with code and label joined by a
            // one-character separator.
            reporter.appendAndDispatch(operationSuccess,
                    TextBuilders.reportAndReset(Operation.RETRIEVE_SSE_INFO, reporter, sdkReturnCode, sdkReturnLabel, separator)
                            .append(commonResponse.getSdkReturnCode()).append(decodeString(177, 1, '\0').intern())
                            .append(commonResponse.getSdkReturnLabel()).toString());

            return commonResponse;
        } catch (Throwable undeclared) {
            // The throw keyword lets the compiler see that this path never returns. Checked
            // throwables propagate without being declared.
            throw sneakyThrow(undeclared);
        }
    }

}
