/*
 * Sends out-of-band actions to a server API and converts each answer into an SdkCommonResponse.
 * The actions refuse a context, list transactions, fetch the contexts of one transaction, and
 * accept one of those contexts by authenticating it. Each action calls networkClient.prepare,
 * reads its inputs from keyed SdkRequest entries, builds a request with the SEA id and terminal
 * information, runs it through session.getApi(), and maps server return codes onto
 * CodeErrorHighLevel values. Each action also calls SdkState.endOperation in a finally block.
 * getContexts stores the context list and its transaction id on the instance, and accept reads
 * both, so accept only succeeds after a successful getContexts.
 */
package app.client;

import android.content.Context;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetContextListActionResponseObject;
import com.alremex.bfi.sea.protocol.common.SEAAuthData;
import com.alremex.bfi.sea.protocol.common.SEAContext;
import com.alremex.bfi.sea.protocol.common.SEAFingerprintAuthData;
import com.alremex.bfi.sea.protocol.common.SEAPlainAuthData;
import com.alremex.bfi.sea.protocol.common.SEAResponse;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorLowLevel;
import com.alremex.bfi.wta.protocol.common.SdkContext;
import com.alremex.bfi.wta.protocol.common.SdkDataResponse;
import com.alremex.bfi.wta.protocol.dictionaries.DictionaryKeywords;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.AuthenticationActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.FinalizeAuthenticationActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetContextListActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetDynamicKeyboardActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.AuthenticationActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.FinalizeAuthenticationRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetContextListActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetDynamicKeyboardActionRequest;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.AuthenticationActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.containers.AuthenticationActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.FinalizeAuthenticationActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetContextListActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetDynamicKeyboardActionResponse;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import sea.client.auth.SeaAuthClient;
import app.crypto3.FidoTouchSession;
import app.crypto3.SdkState;
import com.alremex.bfi.sea.protocol.common.SEAMetaContext;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkMetaContext;
import com.alremex.bfi.wta.protocol.common.SdkProof;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.RefusalActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.RefusalActionRequest;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.RefusalActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.containers.RefusalActionResponse;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import app.error.ApiException;
import app.error.HighLevelException;
import app.error.MessageException;
import app.errors3.HighLevelCodeError;
import app.errors3.TextCodeError;
import app.info.AppInfo;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.text.TextBuilders;
import fpl.biometric.error.BiometricException;
import app.trace.TraceFactory;
import com.alremex.bfi.sea.protocol.common.SEATransaction;
import com.alremex.bfi.wta.protocol.common.SdkTransaction;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetTransactionListActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetTransactionListActionRequest;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetTransactionListActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetTransactionListActionResponse;

/**
 * Action handler holding a context list response.
 */
/**
 * Action handler sending refusal requests for the SDK
 *
 */
public final class ContextListAction extends SdkClient {

    /**
     * Static counter shared by decode and formatCurrentDate; its value only feeds the modulo-128
     * and parity arithmetic in those methods.
     */
    public static int controlFlowSeed;
    /**
     * Static counter updated alongside controlFlowSeed; it is kept in the range 0 to 127 by the
     * modulo 128 wherever it is written.
     */
    public static int controlFlowIndex = 1;
    /**
     * Character table filled once by the static initializer; decode reads slices of it by offset
     * and length.
     */
    public static char[] charTable;
    /**
     * Multiplied by the character position inside decode, so each position of a slice is combined
     * with a different value.
     */
    public static long xorKey;
    /**
     * The last context list that getContexts received with an OK server code; accept looks up the
     * chosen context here and takes the encrypted script and seed from it, and clears it once the
     * whole authentication succeeds.
     */
    public GetContextListActionResponseObject contextListResponse;
    /**
     * Transaction id stored together with contextListResponse; accept sends it in the finalisation
     * request rather than reading it from its own inputs.
     */
    public String seaTransactionId;
    public FidoTouchSession callback;
    public String label;

    static {
        try {
            // 804 is the highest slice end any caller asks for: formatCurrentDate reads offset 783
            // with length 21, and 783 + 21 = 804.
            char[] table = new char[804];
            // asCharBuffer reads two bytes per char in big-endian order, so the 804 chars need
            // 1608 bytes from the ISO-8859-1 encoding.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 804);
            charTable = table;
            // The key is set after the table, so decode needs both assignments of this block to
            // have completed.
            xorKey = 1847659490470395392L;
        } catch (Throwable undeclared) {
            // Any failure here, including the checked exception getBytes declares, is thrown on
            // unchanged through rethrow, and class initialization then fails.
            throw rethrow(undeclared);
        }
    }

    /**
     * Only delegates to SdkClient; networkClient, termInfos, session, codeErrorGetter, config and
     * configSource used by the actions are inherited members.
     */
    public ContextListAction(SeaAuthClient client, Context context, SdkState state) {
        super(client, context, state);
    }

    /**
     * Decodes {@code length} characters of the character table starting at {@code offset},
     * XOR-ing each with its position times the key and with {@code salt}.
     */
    public static String decode(int offset, int length, char salt) {
        // The counters advance on every call, but the returned string depends only on the table,
        // offset, length, key and salt.
        int step = controlFlowSeed + 115;
        controlFlowIndex = step % 128;
        int parity = step % 2;
        char[] result = new char[length];
        int index = 0;
        // Runs while index < length; a length of 0 skips the loop and returns an empty string, and
        // offset + length above 804 fails with an index-out-of-bounds error.
        while ((index < length ? 0 : 1) != 1) {
            int loopStep = controlFlowIndex + 51;
            int seed = controlFlowSeed = loopStep % 128;
            int loopParity = loopStep % 2;
            // The product index * xorKey is computed as a long, and the casts keep only its low 16
            // bits; at index 0 the product is 0, so the first char is the table char XOR salt, and
            // a salt of '\0' leaves the other terms unchanged.
            result[index] = (char) (int) (charTable[offset + index] ^ index * xorKey ^ salt);
            index++;
            int nextStep = seed + 13;
            controlFlowIndex = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        return new String(result);
    }

    /** Throws {@code error} unchanged, checked or not. */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        // T is inferred as an unchecked type at each call site, so checked throwables pass without
        // a throws clause; the RuntimeException return type lets callers write throw rethrow(e) so
        // the compiler sees the block end.
        throw (T) error;
    }

    /**
     * Formats the current date with the decoded date pattern.
     */
    public static String formatCurrentDate() {
        Date date = new Date();
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between callers.
        String formatted = new SimpleDateFormat(decode(783, 21, '\u3ddd').intern()).format(date);
        int step = controlFlowSeed + 63;
        controlFlowIndex = step % 128;
        // For example, with controlFlowSeed at 0, step is 63, which is odd, so the formatted date
        // is returned; an even step takes the path below instead.
        if ((step % 2 == 0 ? 53 : 43) == 43) {
            return formatted;
        }
        try {
            // Throwing null raises a NullPointerException, which the catch rethrows, so on an even
            // step the caller receives that exception instead of a date.
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

	/**
	 * Static counter read by the request loop of refuseRequests and rewritten in its
	 * ERROR_TRS_NOT_AVAILABLE branch, so one call can change how the next call reads its requests.
	 */
	public static int callCount=0;
	/**
	 * Static counter paired with callCount; it is written as a value modulo 128 and later read to
	 * derive callCount.
	 */
	public static int FlowState=1;

	/**
	 * Implementation of refusal request with a list of requests
	 *
	 * @param sdkDataRequestList the list of request for this action
	 * @return the result of the operation
	 */
	public final SdkCommonResponse refuseRequests(List<? extends SdkRequest> sdkDataRequestList) {
		// The reporter gathers trace text during the call and is dispatched once at the end,
		// whatever the outcome.
		Reporter reporter = TraceFactory.create(
			ActivationConfig.TA.getValue(), Operation.REFUSE
		);
		// Default suffix passed to the final report; it is replaced only when the failure is an
		// ApiException.
		String reference = decode(0, 6, '\0').intern();
		// Starts true, but each catch sets it to false, so it reaches the report as true only when
		// the try block completes.
		boolean success = true;
		SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
		RefusalActionRequestObject refusalActionRequestObject = new RefusalActionRequestObject();
		RefusalActionRequest refusalActionRequest = new RefusalActionRequest();
		String seaId = null;
		try {
			// prepare runs before getSeaId, so the id is read only after the client has been set
			// up for the REFUSE operation.
			networkClient.prepare(Operation.REFUSE);
			seaId = networkClient.getSeaId();
			SEATerminalInformation infos = termInfos.getSeaTerminalInformationWithLvl1();
			// A missing level-1 terminal information becomes a MessageException, which the catch
			// below reports as ERROR_TECHNICAL.
			if (infos == null) throw new MessageException(decode(109, 33, '\0').intern());
			String contextId = null;
			// A null list skips the loop, leaves contextId null, and ends in INVALID_PARAM.
			if (sdkDataRequestList!=null) { for (Iterator<? extends SdkRequest> iterator = sdkDataRequestList.iterator(); iterator.hasNext(); )
			{
				// counter-driven branching: only the odd branch reads the request normally
				int state = callCount + 39;
				// callCount does not change inside the loop, so every iteration takes the same
				// branch; for example, callCount 0 gives state 39, which is odd, so each element
				// is read, while an odd callCount ends the loop with a NullPointerException that
				// maps to ERROR_TECHNICAL.
				FlowState = state % 128;
				if (state % 2 != 0) {
					SdkRequest sdkRequest = iterator.next();

					if (sdkRequest instanceof SdkDataRequest) {
						SdkDataRequest sdkDataRequest = (SdkDataRequest) sdkRequest;
						String strdkDataRequestParamCtxIdKey = (decode(270, 9, '\u7dbc').intern());
						// The loop does not stop at the first match, so when several entries carry
						// this key, the last one supplies the context id.
						if (strdkDataRequestParamCtxIdKey.equals(sdkDataRequest.getKey())) {
							contextId = (String) sdkDataRequest.getValue();
							reporter.append((decode(329, 11, '\u0ebb').intern()) + contextId);
						}
					}
					continue;
				}
				boolean isDataRequest = iterator.next() instanceof SdkDataRequest;
				throw null;
			}
			}
			// Checked after the loop so that an empty list and a list without the key fail the
			// same way.
			if (contextId == null) throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM);


			refusalActionRequestObject.setSeaId(seaId);
			refusalActionRequestObject.setContextId(contextId);
			refusalActionRequestObject.setSeaTerminalInformation(infos);

			refusalActionRequest.setRefusalAction(refusalActionRequestObject);

			RefusalActionResponse refusalActionResponse = null;
			try {
				// A null body is turned into an IOException, so a transport failure and an empty
				// answer both end as ERROR_NETWORK.
				refusalActionResponse =
					session.getApi().
					refusalAction(refusalActionRequest).
					execute().
					body();

				if (refusalActionResponse == null) throw new IOException(decode(41, 16, '\ude12').intern());
			} catch (IOException ioException) {
				throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
			}

			RefusalActionResponseObject refusalActionResponseObject = refusalActionResponse .getResponse();
			// The comparison uses the normalised code, but the raw code is put into the
			// ApiException, and the ApiException catch normalises it again before mapping.
			if (!codeErrorGetter.uniformCode(
				refusalActionResponseObject.getReturnCode()
			).equals(CodeErrorServer.OK.getValue()))
			{
				String returnCode = refusalActionResponseObject.getReturnCode();
				decode(749, 13, '\0').intern();
				throw new ApiException(
					returnCode,
					refusalActionResponseObject.getReturnLabel()
				);
			}
			// The proof is copied only when the server sent one; its meta-context list is then
			// iterated without a null check, and a null list would surface as ERROR_TECHNICAL.
			if (refusalActionResponseObject.getSeaProof() != null) {
				SdkProof sdkProof = new SdkProof();
				sdkProof.setProof(refusalActionResponseObject.getSeaProof().getProof());
				ArrayList<SdkMetaContext> sdkMetaContextProofList = new ArrayList<SdkMetaContext>();
				for (Iterator<SEAMetaContext> it = refusalActionResponseObject.getSeaProof().getSeaMetaContextListProof().iterator(); it.hasNext(); ) {
					SEAMetaContext element = it.next();
					SdkMetaContext sdkMetaContext = new SdkMetaContext();
					sdkMetaContext.setKey(element.getKey());
					sdkMetaContext.setValue(element.getValue());
					sdkMetaContextProofList.add(sdkMetaContext);
				}
				sdkProof.setSdkMetaContextProofList(sdkMetaContextProofList);
				sdkCommonResponse.setSdkProof(sdkProof);
			}

			// Reached only when the server code was OK and every earlier step completed.
			sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
			sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
			success = true;
		} catch (HighLevelCodeError highLevelAppError) {
			// Each catch turns one kind of failure into a code and label pair, and the final
			// Exception catch maps anything else to ERROR_TECHNICAL.
			sdkCommonResponse.setSdkReturnCode(highLevelAppError.getCodeError().getValue());
			sdkCommonResponse.setSdkReturnLabel(highLevelAppError.getDetail());
			success = false;
		} catch (TextCodeError textAppError) {
			sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
			sdkCommonResponse.setSdkReturnLabel(textAppError.getText());
			success = false;
		} catch (MessageException messageException) {
			sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
			sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
			success = false;
		} catch (HighLevelException highLevelSdkException) {
			sdkCommonResponse.setSdkReturnCode(highLevelSdkException.getError().getValue());
			sdkCommonResponse.setSdkReturnLabel(highLevelSdkException.getError().getTag());
			success = false;
		} catch (ApiException apiException) {
			// The server code is normalised once per comparison and checked against seven known
			// server errors; any other code is passed through raw together with the exception
			// detail.
			if ((codeErrorGetter.uniformCode(apiException.getCode())).equals(CodeErrorServer.ERROR_PIN_EXPIRED.getValue())) {
				sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getValue());
				sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getTag());
			} else if ((codeErrorGetter.uniformCode(apiException.getCode())).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
				FlowState = (callCount + 59) % 128;
				sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
				sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag());
			} else if ((codeErrorGetter.uniformCode(apiException.getCode())).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
				sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
				sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag());
			} else if ((codeErrorGetter.uniformCode(apiException.getCode())).equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
				sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_LOCKED_STATUS.getValue());
				sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_LOCKED_STATUS.getTag());
			} else if ((codeErrorGetter.uniformCode(apiException.getCode())).equals(CodeErrorServer.ERROR_REVOKED_STATUS.getValue())) {
				sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_REVOKED_STATUS.getValue());
				sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_REVOKED_STATUS.getTag());
			} else if ((codeErrorGetter.uniformCode(apiException.getCode())).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
				sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TIMEOUT.getValue());
				sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TIMEOUT.getTag());
			} else if ((codeErrorGetter.uniformCode(apiException.getCode())).equals(CodeErrorServer.ERROR_TRS_NOT_AVAILABLE.getValue())) {
				// For example, FlowState 39 gives state 60, which is even, so the plain mapping
				// runs and callCount becomes 60; on the next call the loop then computes 60 + 39 =
				// 99, which is odd, so requests are read.
				int state = FlowState + 21;
				callCount = state % 128;
				if (state % 2 != 0) {
					sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TRS_NOT_AVAILABLE.getValue());
					sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TRS_NOT_AVAILABLE.getTag());
					// This throw happens inside a catch clause, so the sibling catches do not
					// handle it; the NullPointerException leaves the method after the finally
					// block, with no report dispatched.
					throw null;
				}
				sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TRS_NOT_AVAILABLE.getValue());
				sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TRS_NOT_AVAILABLE.getTag());
			} else {
				sdkCommonResponse.setSdkReturnCode(apiException.getCode());
				sdkCommonResponse.setSdkReturnLabel(apiException.getDetail());
			}
			// API failures use a different report suffix from every other outcome.
			reference = decode(81, 9, '\ucafb').intern();
			success = false;
		} catch (BiometricException biometricException) {
			// Biometric failures are reported as CHECK_SDK_REQUIRED rather than as a technical
			// error.
			sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
			sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
			success = false;
		} catch (Exception exception) {
			sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
			sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
			success = false;
		} finally {
			// released on every exit path, including uncaught throwables
			SdkState.endOperation();
		}
		// From here on, code runs outside the try, so a failure while reporting reaches the caller
		// directly.
		String code = sdkCommonResponse.getSdkReturnCode();
		String label = sdkCommonResponse.getSdkReturnLabel();
		// The report text is the result of reportAndReset, followed by the code, a one-character
		// separator read from the table, and the label.
		String rep = TextBuilders.
			reportAndReset(Operation.REFUSE, reporter, code, label, reference).
			append(sdkCommonResponse.getSdkReturnCode()).
			append((decode(90, 1, '\0').intern())).
			append(sdkCommonResponse.getSdkReturnLabel()).toString()
		;
		reporter.appendAndDispatch(success, rep);
		// The extra feedback log is written only on success, and it joins the current date, the
		// device key and the SEA id read during the call.
		if ((CodeErrorHighLevel.OK.getValue()).equals(sdkCommonResponse.getSdkReturnCode())) {
			String num = decode(762, 21, '\u2a38').intern();
			StringBuilder feedBack = new StringBuilder();
			String prefix = decode(723, 6, '\0').intern();
			String middle = decode(729, 11, '\0').intern();
			// formatCurrentDate can throw on an even counter step, and because this line is
			// outside the try, the exception would reach the caller after the report has already
			// been dispatched.
			feedBack.append(prefix).append(formatCurrentDate()).append(middle).append(AppInfo.getDeviceKey());
			String ending = decode(740, 9, '\0').intern();
			feedBack.append(ending).append(seaId);
			reporter.submitLog(num, feedBack.toString(), ActivationConfig.TA.getValue(),false);
		}
		return sdkCommonResponse;
	}

    /**
     * Static counter for fetchTransactionList; it is advanced once for each data request read and
     * once after the network call.
     */
    public static int tokenIndex = 0;

    /**
     * Static counter paired with tokenIndex; its values do not change which branch
     * fetchTransactionList takes.
     */
    public static int wrapperParity = 1;


    /**
     * Reads the transaction type from the keyed requests, asks the server for the transactions of
     * that type, and converts each SEATransaction, with its meta contexts, into an SdkTransaction.
     */
    public final SdkCommonResponse fetchTransactionList(List<? extends SdkRequest> context) {
            String configCode = ActivationConfig.TA.getValue();
            Operation operation = Operation.GET_TRANSACTIONS;
            Reporter reporter = TraceFactory.create(configCode, operation);
            String reportSuffix = decode(0, 6, (char) 0).intern();
            SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
            GetTransactionListActionRequestObject getTransactionsRequestObject = new GetTransactionListActionRequestObject();
            GetTransactionListActionRequest getTransactionsRequest = new GetTransactionListActionRequest();
            // Starts false and becomes true only on the OK path, so every caught failure is
            // reported as unsuccessful without setting the flag in each catch.
            boolean success = false;
            String type = null;
            try {
                networkClient.prepare(operation);
                String seaId = networkClient.getSeaId();
                // Unlike refuseRequests and getContexts, this action sends terminal information
                // without the level-1 variant.
                SEATerminalInformation sEATerminalInformation = termInfos.getSeaTerminalInformation();
                if (sEATerminalInformation == null) {
                    String message = decode(6, 25, (char) 52858).intern();
                    throw new MessageException(message);
                } else if (context != null) {
                    Iterator<? extends SdkRequest> iterator = context.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        SdkRequest sdkRequest = iterator.next();
                        if (sdkRequest instanceof SdkDataRequest) {
                            int step = tokenIndex + 67;
                            wrapperParity = step % 128;
                            int parity = step % 2;
                            SdkDataRequest sdkDataRequest = (SdkDataRequest) sdkRequest;
                            // Every matching entry overwrites type and appends its own trace line,
                            // so the last match is the one sent.
                            if (decode(31, 4, (char) 0).intern().equals(sdkDataRequest.getKey())) {
                                String value = (String) sdkDataRequest.getValue();
                                type = value;
                                StringBuilder sb = new StringBuilder();
                                String prefix = decode(35, 6, (char) 0).intern();
                                sb.append(prefix).append(value);
                                reporter.append2(sb.toString());
                            }
                        }
                    }
                    if (type == null) {
                        throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM);
                    }
                    getTransactionsRequestObject.setSeaId(seaId);
                    getTransactionsRequestObject.setType(type);
                    getTransactionsRequestObject.setSeaTerminalInformation(sEATerminalInformation);
                    getTransactionsRequest.setGetTransactionListAction(getTransactionsRequestObject);
                    GetTransactionListActionResponse getTransactionsResponse;
                    try {
                        // The body is cast to the expected response type; a null body becomes an
                        // IOException and so maps to ERROR_NETWORK.
                        getTransactionsResponse = (GetTransactionListActionResponse) session.getApi().getTransactionListAction(getTransactionsRequest).execute().body();
                        if (getTransactionsResponse == null) {
                            String message = decode(41, 16, (char) 56850).intern();
                            throw new IOException(message);
                        }
                    } catch (IOException e) {
                        throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                    }
                    int step = wrapperParity + 1;
                    tokenIndex = step % 128;
                    int parity = step % 2;
                    GetTransactionListActionResponseObject getTransactionsResponseObject = getTransactionsResponse.getResponse();
                    if (codeErrorGetter.uniformCode(getTransactionsResponseObject.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                        // A null or empty transaction list leaves the response list unset while
                        // still returning OK.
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
                                // Each transaction's meta-context list is iterated without a null
                                // check; a null list would end the call as ERROR_TECHNICAL.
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
                        decode(57, 24, (char) 57938).intern();
                        String returnLabel = getTransactionsResponseObject.getReturnLabel();
                        // The raw server code goes into the exception, and the catch below
                        // normalises it again for mapping.
                        throw new ApiException(returnCode, returnLabel);
                    }
                } else {
                    throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM);
                }
            } catch (HighLevelCodeError e6) {
                sdkCommonResponse.setSdkReturnCode(e6.getCodeError().getValue());
                sdkCommonResponse.setSdkReturnLabel(e6.getDetail());
            } catch (TextCodeError e7) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
                sdkCommonResponse.setSdkReturnLabel(e7.getText());
            } catch (MessageException e4) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            } catch (HighLevelException e3) {
                sdkCommonResponse.setSdkReturnCode(e3.getError().getValue());
                sdkCommonResponse.setSdkReturnLabel(e3.getError().getTag());
            } catch (ApiException e2) {
                // Only five server errors get a dedicated high-level code here; timeout and
                // TRS-unavailable codes fall to the raw pass-through, unlike in refuseRequests.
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
                    tag = e2.getDetail();
                }
                sdkCommonResponse.setSdkReturnLabel(tag);
                // As in refuseRequests, only API failures switch the report suffix.
                reportSuffix = decode(81, 9, (char) 51963).intern();
            } catch (BiometricException e5) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
            } catch (Exception e8) {
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
            } finally {
                SdkState.endOperation();
            }
            String returnCode = sdkCommonResponse.getSdkReturnCode();
            String returnLabel = sdkCommonResponse.getSdkReturnLabel();
            // The report is built the same way as in refuseRequests, but no feedback log follows,
            // even on success.
            reporter.appendAndDispatch(success, TextBuilders.reportAndReset(Operation.GET_TRANSACTIONS, reporter, returnCode, returnLabel, reportSuffix).append(sdkCommonResponse.getSdkReturnCode()).append(decode(90, 1, (char) 0).intern()).append(sdkCommonResponse.getSdkReturnLabel()).toString());
            return sdkCommonResponse;
    }

    /**
     * GET_CONTEXTS: the contexts of one transaction ("transactionId"), kept with the transaction id
     * for accept, plus the registered authentication factors and, when the PIN is supported, the
     * keyboard.
     */
    public final SdkCommonResponse getContexts(List<? extends SdkRequest> requests) {
        SdkCommonResponse response = new SdkCommonResponse();
        try {
            // prepare is called with the GET_TRANSACTIONS operation, the same operation
            // fetchTransactionList uses.
            networkClient.prepare(Operation.GET_TRANSACTIONS);
            String transactionId = valueOf(requests, DictionaryKeywords.KEYWORDTRANSACTIONID);
            if (transactionId == null) {
                // A missing transaction id gets its own error code, not the generic INVALID_PARAM.
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM_MISSING_TRANSACTION_ID);
            }
            String seaId = networkClient.getSeaId();
            // The same level-1 terminal information is sent in both the context-list request and
            // the keyboard request.
            SEATerminalInformation information = termInfos.getSeaTerminalInformationWithLvl1();
            GetContextListActionRequestObject requestObject = new GetContextListActionRequestObject();
            requestObject.setSeaId(seaId);
            requestObject.setTransactionId(transactionId);
            requestObject.setSeaTerminalInformation(information);
            GetContextListActionRequest request = new GetContextListActionRequest();
            request.setGetContextListAction(requestObject);
            GetContextListActionResponse answer;
            try {
                answer = session.getApi().getContextListAction(request).execute().body();
                if (answer == null) {
                    // A null body is turned into an IOException so that it maps to ERROR_NETWORK
                    // together with transport failures.
                    throw new IOException();
                }
            } catch (IOException e) {
                throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
            }
            GetContextListActionResponseObject contexts = answer.getResponse();
            if (!codeErrorGetter.uniformCode(contexts.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                throw new ApiException(contexts.getReturnCode(), contexts.getReturnLabel());
            }
            // The context list and transaction id are stored only after an OK server code, so a
            // failed call leaves the previous values in place for accept.
            contextListResponse = contexts;
            seaTransactionId = transactionId;
            ArrayList<SdkContext> sdkContexts = new ArrayList<>();
            // A missing context list yields an empty list in the response rather than null.
            if (contexts.getSeaContextList() != null) {
                for (SEAContext seaContext : contexts.getSeaContextList()) {
                    SdkContext sdkContext = new SdkContext();
                    sdkContext.setContextId(seaContext.getContextId());
                    sdkContext.setTransactionId(transactionId);
                    sdkContext.setTransactionType(seaContext.getTransactionType());
                    sdkContext.setTransactionDate(seaContext.getTransactionDate());
                    // The acceptance HTML is copied only when an auth context is present;
                    // otherwise the context text stays unset.
                    if (seaContext.getSeaAuthContext() != null) {
                        sdkContext.setContext(seaContext.getSeaAuthContext().getAcceptanceHTML());
                    }
                    ArrayList<SdkMetaContext> metas = new ArrayList<>();
                    // A missing meta-context list becomes an empty list, unlike
                    // fetchTransactionList, which iterates without this check.
                    if (seaContext.getSeaMetaContextList() != null) {
                        for (SEAMetaContext seaMetaContext : seaContext.getSeaMetaContextList()) {
                            SdkMetaContext meta = new SdkMetaContext();
                            meta.setKey(seaMetaContext.getKey());
                            meta.setValue(seaMetaContext.getValue());
                            metas.add(meta);
                        }
                    }
                    sdkContext.setSdkMetaContextList(metas);
                    sdkContexts.add(sdkContext);
                }
            }
            response.setSdkContextList(sdkContexts);
            response.setSdkAuthenticationFactorList(contexts.getAuthenticationFactorList());
            // The keyboard request is made only when the PIN factor is supported; if it fails, the
            // whole response reports the error even though the contexts were already stored at
            // this point.
            if (config.isSupportedPin()) {
                GetDynamicKeyboardActionRequestObject keyboardObject = new GetDynamicKeyboardActionRequestObject();
                keyboardObject.setSeaId(seaId);
                keyboardObject.setSeaTerminalInformation(information);
                GetDynamicKeyboardActionRequest keyboardRequest = new GetDynamicKeyboardActionRequest();
                keyboardRequest.setGetDynamicKeyboardAction(keyboardObject);
                GetDynamicKeyboardActionResponse keyboard;
                try {
                    keyboard = session.getApi().getDynamicKeyboard(keyboardRequest).execute().body();
                    if (keyboard == null) {
                        throw new IOException();
                    }
                } catch (IOException e) {
                    throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                }
                if (!codeErrorGetter.uniformCode(keyboard.getResponse().getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                    throw new ApiException(keyboard.getResponse().getReturnCode(), keyboard.getResponse().getReturnLabel());
                }
                SdkDataResponse position = new SdkDataResponse();
                // The keyboard result is returned as a single keyed data entry holding the CVD
                // position.
                position.setKey(DictionaryKeywords.KEYWORDSPOSITIONCVD);
                position.setValue(keyboard.getResponse().getPositionCVD());
                ArrayList<SdkDataResponse> data = new ArrayList<>();
                data.add(position);
                response.setSdkDataResponseList(data);
            }
            setResult(response, CodeErrorHighLevel.OK);
        } catch (Exception e) {
            // Every failure, including API, parameter and network errors, goes through setError,
            // so this action has no per-code mapping of its own.
            setError(response, e);
        } finally {
            SdkState.endOperation();
        }
        return response;
    }

    /**
     * ACCEPT: authenticates the context "contextId" of the last getContexts with the PIN ("pin") or
     * the fingerprint challenge ("fingerprint"), then sends the authentication and its finalisation.
     */
    public final SdkCommonResponse accept(List<? extends SdkRequest> requests) {
        SdkCommonResponse response = new SdkCommonResponse();
        try {
            networkClient.prepare(Operation.AUTHENTICATION);
            // All three values are read up front, and any of them may be null when its key is
            // absent.
            String contextId = valueOf(requests, DictionaryKeywords.KEYWORDCONTEXTID);
            String pin = valueOf(requests, DictionaryKeywords.KEYWORDPIN);
            String challenge = valueOf(requests, DictionaryKeywords.KEYWORDFINGERPRINT);
            SEAContext seaContext = null;
            // A null stored list, whether getContexts never succeeded or an earlier accept cleared
            // it, leaves seaContext null and ends in INVALID_PARAM.
            if (contextListResponse != null && contextListResponse.getSeaContextList() != null) {
                for (SEAContext candidate : contextListResponse.getSeaContextList()) {
                    // The loop does not stop at the first match, so with duplicate ids the last
                    // matching context is used.
                    if (candidate.getContextId() != null && candidate.getContextId().equals(contextId)) {
                        seaContext = candidate;
                    }
                }
            }
            // At least one factor is required; when both a fingerprint challenge and a PIN are
            // given, the challenge wins below.
            if (seaContext == null || (pin == null && challenge == null)) {
                throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM);
            }
            // Both factor types are assigned to SEAPlainAuthData, so a single setAuthContext call
            // covers either one.
            SEAPlainAuthData authData;
            if (challenge != null) {
                SEAFingerprintAuthData fingerprintData = new SEAFingerprintAuthData();
                fingerprintData.setChallenge(challenge);
                authData = fingerprintData;
            } else {
                SEAAuthData pinData = new SEAAuthData();
                pinData.setPin(pin);
                authData = pinData;
            }
            authData.setAuthContext(seaContext.getSeaAuthContext());
            // The local authentication step combines the stored encrypted script and seed with the
            // chosen context's trusted and plain auth contexts.
            SEAResponse authentication = configSource.authenticate(contextListResponse.getEncryptedScriptTRCLevel2(),
                    seaContext.getSeaTrustedAuthContext(), seaContext.getSeaAuthContext(), authData, contextListResponse.getSeed());
            if (!codeErrorGetter.uniformCode(authentication.getReturnCode()).equals(CodeErrorLowLevel.OK.getValue())) {
                // Any non-OK local result is reported as ERROR_INVALID_PIN, including when the
                // fingerprint factor was used.
                throw new HighLevelException(CodeErrorHighLevel.ERROR_INVALID_PIN);
            }
            String seaId = networkClient.getSeaId();
            AuthenticationActionRequestObject requestObject = new AuthenticationActionRequestObject();
            requestObject.setContextId(contextId);
            requestObject.setSeaId(seaId);
            requestObject.setSeaTrustedAuthData(authentication.getSeatrustedData());
            // The authentication request carries the level-2 check variant of the terminal
            // information, and the finalisation below uses the level-2 result variant.
            requestObject.setSeaTerminalInformation(termInfos.getSeaTerminalInformationWithLvl2Check());
            AuthenticationActionRequest request = new AuthenticationActionRequest();
            request.setAuthenticationAction(requestObject);
            AuthenticationActionResponse answer;
            try {
                answer = session.getApi().authenticationAction(request).execute().body();
                if (answer == null) {
                    throw new IOException();
                }
            } catch (IOException e) {
                throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
            }
            AuthenticationActionResponseObject authenticated = answer.getResponse();
            if (!codeErrorGetter.uniformCode(authenticated.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                throw new ApiException(authenticated.getReturnCode(), authenticated.getReturnLabel());
            }
            // The server's plaintext script is finalised locally before the finalisation request
            // is sent; a local failure maps to ERROR_SECURITY_TRC.
            SEAResponse finalized = configSource.finalizeAuthentication(authenticated.getPlaintextScriptTRCLevel2());
            if (!codeErrorGetter.uniformCode(finalized.getReturnCode()).equals(CodeErrorLowLevel.OK.getValue())) {
                throw new HighLevelException(CodeErrorHighLevel.ERROR_SECURITY_TRC);
            }
            FinalizeAuthenticationActionRequestObject finalObject = new FinalizeAuthenticationActionRequestObject();
            finalObject.setSeaId(seaId);
            // The transaction id comes from the last successful getContexts, not from this call's
            // requests.
            finalObject.setTransactionId(seaTransactionId);
            finalObject.setSeaTerminalInformation(termInfos.getSeaTerminalInformationWithLvl2Result());
            FinalizeAuthenticationRequest finalRequest = new FinalizeAuthenticationRequest();
            finalRequest.setFinalizeAuthenticationAction(finalObject);
            FinalizeAuthenticationActionResponse finalAnswer;
            try {
                finalAnswer = session.getApi().finalizeAuthenticationAction(finalRequest).execute().body();
                if (finalAnswer == null) {
                    throw new IOException();
                }
            } catch (IOException e) {
                throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
            }
            // A non-OK finalisation answer is raised with the raw server code and label.
            if (!codeErrorGetter.uniformCode(finalAnswer.getResponse().getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                throw new ApiException(finalAnswer.getResponse().getReturnCode(), finalAnswer.getResponse().getReturnLabel());
            }
            // The stored list is cleared only after both server calls and both local steps
            // succeed, so a failed accept can be retried on the same contexts, while a successful
            // one requires a new getContexts.
            contextListResponse = null;
            setResult(response, CodeErrorHighLevel.OK);
        } catch (Exception e) {
            // Local, network and server failures all reach the caller through setError.
            setError(response, e);
        } finally {
            SdkState.endOperation();
        }
        return response;
    }
}
