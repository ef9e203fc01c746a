package app.client;

import app.errors3.HighLevelCodeError;
import app.errors3.TextCodeError;
import app.error.ApiException;
import app.error.HighLevelException;
import app.error.MessageException;
import app.crypto3.SdkState;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.text.TextBuilders;
import app.trace.TraceFactory;
import fpl.biometric.error.BiometricException;
import com.alremex.bfi.sea.protocol.common.SEAMetaContext;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEATransaction;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkMetaContext;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.common.SdkTransaction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetTransactionListActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetTransactionListActionRequest;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetTransactionListActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetTransactionListActionResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContextListAction extends BaseActionHandler {
    public static int tokenIndex = 0;

    public static int wrapperParity = 1;

    public String label;

    /**
     * Builds the transaction-list response. Failures never propagate: each one becomes a return
     * code and label on the returned object. The report is dispatched once, with success true only
     * when the server answered OK.
     */
    public final SdkCommonResponse fetchTransactionList(List<? extends SdkRequest> context) {
            String configCode = ActivationConfig.TA.getCode();
            Operation operation = Operation.GET_TRANSACTIONS;
            Reporter reporter = TraceFactory.create(configCode, operation);
            // Default report suffix. Only the ApiException branch replaces it.
            String reportSuffix = decodeString(0, 6, (char) 0).intern();
            SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
            GetTransactionListActionRequestObject getTransactionsRequestObject = new GetTransactionListActionRequestObject();
            GetTransactionListActionRequest getTransactionsRequest = new GetTransactionListActionRequest();
            boolean success = false;
            String type = null;
            try {
                networkClient.startOperation(operation);
                String seaId = networkClient.getSeaId();
                SEATerminalInformation sEATerminalInformation = termInfos.getSeaTerminalInformation();
                // Terminal information must exist before any request is sent. Without it the call
                // ends as ERROR_TECHNICAL through MessageException.
                if (sEATerminalInformation == null) {
                    String message = decodeString(6, 25, (char) 52858).intern();
                    throw new MessageException(message);
                } else if (context != null) {
                    Iterator<? extends SdkRequest> iterator = context.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        SdkRequest sdkRequest = iterator.next();
                        // Only SdkDataRequest entries are inspected; other request types are
                        // skipped.
                        if (sdkRequest instanceof SdkDataRequest) {
                            int step = tokenIndex + 67;
                            // The result always stays in 0..127. For example, with tokenIndex 0
                            // the step is 67 and wrapperParity becomes 67.
                            wrapperParity = step % 128;
                            int parity = step % 2;
                            SdkDataRequest sdkDataRequest = (SdkDataRequest) sdkRequest;
                            // If several entries carry the matching key, the last one wins because
                            // type is overwritten each time. A non-String value fails the cast
                            // below, reaches the generic catch and yields ERROR_TECHNICAL.
                            if (decodeString(31, 4, (char) 0).intern().equals(sdkDataRequest.getKey())) {
                                String value = (String) sdkDataRequest.getValue();
                                type = value;
                                StringBuilder sb = new StringBuilder();
                                String prefix = decodeString(35, 6, (char) 0).intern();
                                sb.append(prefix).append(value);
                                reporter.append2(sb.toString());
                            }
                        }
                    }
                    // A request list without the type key gives INVALID_PARAM, and nothing is sent
                    // to the server.
                    if (type == null) {
                        throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM);
                    }
                    getTransactionsRequestObject.setSeaId(seaId);
                    getTransactionsRequestObject.setType(type);
                    getTransactionsRequestObject.setSeaTerminalInformation(sEATerminalInformation);
                    getTransactionsRequest.setGetTransactionListAction(getTransactionsRequestObject);
                    GetTransactionListActionResponse getTransactionsResponse;
                    // A null response is raised as an IOException, so a missing body and a
                    // transport failure both map to ERROR_NETWORK.
                    try {
                        getTransactionsResponse = (GetTransactionListActionResponse) session.getApi().getTransactionListAction(getTransactionsRequest).c().a();
                        if (getTransactionsResponse == null) {
                            String message = decodeString(41, 16, (char) 56850).intern();
                            throw new IOException(message);
                        }
                    } catch (IOException e) {
                        throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                    }
                    int step = wrapperParity + 1;
                    // Continuing the example, wrapperParity 67 gives a step of 68, and tokenIndex
                    // returns to 0.
                    tokenIndex = step % 128;
                    int parity = step % 2;
                    GetTransactionListActionResponseObject getTransactionsResponseObject = getTransactionsResponse.getResponse();
                    // The server return code is normalised through uniformCode before being
                    // compared with the OK value.
                    if (codeErrorGetter.uniformCode(getTransactionsResponseObject.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                        // A null or empty server list leaves the transaction list unset on the
                        // response, which is still reported as OK.
                        if (getTransactionsResponseObject.getSeaTransactionList() != null && getTransactionsResponseObject.getSeaTransactionList().size() != 0) {
                            getTransactionsResponseObject.getSeaTransactionList().size();
                            ArrayList<SdkTransaction> arrayList = new ArrayList<>();
                            for (SEATransaction sEATransaction : getTransactionsResponseObject.getSeaTransactionList()) {
                                SdkTransaction sdkTransactionInfos = new SdkTransaction();
                                sdkTransactionInfos.setTransactionDate(sEATransaction.getTransactionDate());
                                sdkTransactionInfos.setTransactionId(sEATransaction.getTransactionId());
                                sdkTransactionInfos.setTransactionStatus(sEATransaction.getTransactionStatus());
                                sdkTransactionInfos.setTransactionTitle(sEATransaction.getTransactionTitle());
                                sdkTransactionInfos.setTransactionType(sEATransaction.getTransactionType());
                                sdkTransactionInfos.setLogo(sEATransaction.getLogo());
                                ArrayList<SdkMetaContext> arrayList2 = new ArrayList<>();
                                // A transaction whose meta-context list is null throws here, and
                                // the whole call then ends as ERROR_TECHNICAL.
                                for (SEAMetaContext sEAMetaContext : sEATransaction.getSeaMetaContextList()) {
                                    SdkMetaContext sdkMetaContext = new SdkMetaContext();
                                    sdkMetaContext.setKey(sEAMetaContext.getKey());
                                    sdkMetaContext.setValue(sEAMetaContext.getValue());
                                    arrayList2.add(sdkMetaContext);
                                }
                                sdkTransactionInfos.setSdkMetaContextList(arrayList2);
                                arrayList.add(sdkTransactionInfos);
                            }
                            sdkCommonResponse.setSdkTransactionInfosList(arrayList);
                        }
                        CodeErrorHighLevel codeErrorHighLevel = CodeErrorHighLevel.OK;
                        sdkCommonResponse.setSdkReturnCode(codeErrorHighLevel.getValue());
                        sdkCommonResponse.setSdkReturnLabel(codeErrorHighLevel.getTag());
                        success = true;
                    } else {
                        String returnCode = getTransactionsResponseObject.getReturnCode();
                        decodeString(57, 24, (char) 57938).intern();
                        String returnLabel = getTransactionsResponseObject.getReturnLabel();
                        // A non-OK answer leaves through ApiException so the catch below can
                        // translate the known server codes.
                        throw new ApiException(returnCode, returnLabel);
                    }
                } else {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM);
                }
            } catch (HighLevelCodeError e6) {
                sdkCommonResponse.setSdkReturnCode(e6.getCodeError().getValue());
                sdkCommonResponse.setSdkReturnLabel(e6.getTag());
            } catch (TextCodeError e7) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
                sdkCommonResponse.setSdkReturnLabel(e7.getTag());
            } catch (MessageException e4) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            } catch (HighLevelException e3) {
                sdkCommonResponse.setSdkReturnCode(e3.getError().getValue());
                sdkCommonResponse.setSdkReturnLabel(e3.getError().getTag());
            } catch (ApiException e2) {
                // Five server codes map to their high-level equivalents. Any other code and label
                // is passed through unchanged.
                String tag;
                if (codeErrorGetter.uniformCode(e2.getCode()).equals(CodeErrorServer.ERROR_PIN_EXPIRED.getValue())) {
                    sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getValue());
                    tag = CodeErrorHighLevel.ERROR_PIN_EXPIRED.getTag();
                } else if (codeErrorGetter.uniformCode(e2.getCode()).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
                    sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
                    tag = CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag();
                } else if (codeErrorGetter.uniformCode(e2.getCode()).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
                    sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
                    tag = CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag();
                } else if (codeErrorGetter.uniformCode(e2.getCode()).equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
                    sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_LOCKED_STATUS.getValue());
                    tag = CodeErrorHighLevel.ERROR_LOCKED_STATUS.getTag();
                } else if (codeErrorGetter.uniformCode(e2.getCode()).equals(CodeErrorServer.ERROR_REVOKED_STATUS.getValue())) {
                    sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_REVOKED_STATUS.getValue());
                    tag = CodeErrorHighLevel.ERROR_REVOKED_STATUS.getTag();
                } else {
                    sdkCommonResponse.setSdkReturnCode(e2.getCode());
                    tag = e2.getLabel();
                }
                sdkCommonResponse.setSdkReturnLabel(tag);
                reportSuffix = decodeString(81, 9, (char) 51963).intern();
            } catch (BiometricException e5) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
            } catch (Exception e8) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            } finally {
                // Released on every exit path, whether the call succeeded or failed.
                SdkState.release();
            }
            // Read after the try block so the report carries the code and label set by whichever
            // branch ran.
            String returnCode = sdkCommonResponse.getSdkReturnCode();
            String returnLabel = sdkCommonResponse.getSdkReturnLabel();
            reporter.appendAndDispatch(success, TextBuilders.reportAndReset(Operation.GET_TRANSACTIONS, reporter, returnCode, returnLabel, reportSuffix).append(sdkCommonResponse.getSdkReturnCode()).append(decodeString(90, 1, (char) 0).intern()).append(sdkCommonResponse.getSdkReturnLabel()).toString());
            return sdkCommonResponse;
    }
}
