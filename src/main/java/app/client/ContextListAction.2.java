package app.client;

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

import app.crypto3.SdkState;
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
import app.util.StringUtils;
import fpl.biometric.error.BiometricException;

/**
 * Action handler sending refusal requests for the SDK
 *
 */
public final class ContextListAction extends BaseActionHandler {
	public static int callCount=0;
	public static int FlowState=1;
	public String svcID;

	/**
	 * Implementation of refusal request with a list of requests
	 *
	 * @param sdkDataRequestList the list of request for this action
	 * @return the result of the operation
	 */
	public final SdkCommonResponse refuseRequests(List<? extends SdkRequest> sdkDataRequestList) {
		// The reporter is created before the try so that every outcome, failures included, is
		// reported once after the finally block.
		Reporter reporter = StringUtils.createReporter(
			ActivationConfig.TA.getCode(), Operation.REFUSE
		);
		// This is the default reference passed to reportAndReset. Only the ApiException handler
		// replaces it.
		String reference = decode(0, 6, '\0').intern();
		boolean success = true;
		SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
		RefusalActionRequestObject refusalActionRequestObject = new RefusalActionRequestObject();
		RefusalActionRequest refusalActionRequest = new RefusalActionRequest();
		// Declared outside the try so the success log at the end can include it.
		String seaId = null;
		try {
			networkClient.setOperation(Operation.REFUSE);
			seaId = networkClient.getSeaId();
			SEATerminalInformation infos = TerminalInformationNew.getSeaTerminalInformationWithLvl1();
			// A missing terminal information record reaches the MessageException handler and is
			// reported as ERROR_TECHNICAL.
			if (infos == null) throw new MessageException(decode(109, 33, '\0').intern());
			String contextId = null;
			// A null list is accepted here. It leaves contextId null, so the check after the loop
			// rejects it.
			if (sdkDataRequestList!=null) { for (Iterator<? extends SdkRequest> iterator = sdkDataRequestList.iterator(); iterator.hasNext(); )
			{
				// counter-driven branching: only the odd branch reads the request normally
				int state = callCount + 39;
				FlowState = state % 128;
				if (state % 2 != 0) {
					SdkRequest sdkRequest = iterator.next();

					// Entries that are not SdkDataRequest, or whose key does not match, are
					// skipped. If the key appears more than once, the last match wins.
					if (sdkRequest instanceof SdkDataRequest) {
						SdkDataRequest sdkDataRequest = (SdkDataRequest) sdkRequest;
						String strdkDataRequestParamCtxIdKey = (decode(270, 9, '\u7dbc').intern());
						if (strdkDataRequestParamCtxIdKey.equals(sdkDataRequest.getKey())) {
							// The value must be a String. Any other type throws
							// ClassCastException, which the generic handler turns into
							// ERROR_TECHNICAL.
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
			// A null list, an empty list and a list without the context key all end here as
			// INVALID_PARAM.
			if (contextId == null) throw new HighLevelException(CodeErrorHighLevel.INVALID_PARAM);


			refusalActionRequestObject.setSeaId(seaId);
			refusalActionRequestObject.setContextId(contextId);
			refusalActionRequestObject.setSeaTerminalInformation(infos);

			refusalActionRequest.setRefusalAction(refusalActionRequestObject);

			RefusalActionResponse refusalActionResponse = null;
			try {
				refusalActionResponse =
					SdkServiceClient.getService().
					refusalAction(refusalActionRequest).
					c().
					a();

				// A null response is turned into an IOException so that it maps to ERROR_NETWORK
				// like a transport failure.
				if (refusalActionResponse == null) throw new IOException(decode(41, 16, '\ude12').intern());
			} catch (IOException ioException) {
				throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
			}

			RefusalActionResponseObject refusalActionResponseObject = refusalActionResponse .getResponse();
			// Return codes are compared after uniformCode normalisation. Any non-OK code is raised
			// as ApiException so the server-code mapping below applies.
			if (!ResponseCodes.uniformCode(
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
			// The proof is optional. Without one, the response carries no SdkProof.
			if (refusalActionResponseObject.getSeaProof() != null) {
				SdkProof sdkProof = new SdkProof();
				sdkProof.setProof(refusalActionResponseObject.getSeaProof().getProof());
				List<SdkMetaContext> sdkMetaContextProofList = new ArrayList<SdkMetaContext>();
				// Each meta context entry is copied into an SDK type, keeping the server's order.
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

			// The OK code set here is what later triggers the feedback log.
			sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
			sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
			success = true;
		} catch (HighLevelCodeError highLevelAppError) {
			sdkCommonResponse.setSdkReturnCode(highLevelAppError.getCodeError().getValue());
			sdkCommonResponse.setSdkReturnLabel(highLevelAppError.getLabel());
			success = false;
		} catch (TextCodeError textAppError) {
			sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
			sdkCommonResponse.setSdkReturnLabel(textAppError.getLabel());
			success = false;
		} catch (MessageException messageException) {
			sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
			sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
			success = false;
		} catch (HighLevelException highLevelSdkException) {
			sdkCommonResponse.setSdkReturnCode(highLevelSdkException.getLevel().getValue());
			sdkCommonResponse.setSdkReturnLabel(highLevelSdkException.getLevel().getTag());
			success = false;
		} catch (ApiException apiException) {
			// Known server codes are translated to their high-level equivalents. Any other code
			// and its detail are passed through unchanged.
			if ((ResponseCodes.uniformCode(apiException.getCode())).equals(CodeErrorServer.ERROR_PIN_EXPIRED.getValue())) {
				sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getValue());
				sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getTag());
			} else if ((ResponseCodes.uniformCode(apiException.getCode())).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
				FlowState = (callCount + 59) % 128;
				sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
				sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag());
			} else if ((ResponseCodes.uniformCode(apiException.getCode())).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
				sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
				sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag());
			} else if ((ResponseCodes.uniformCode(apiException.getCode())).equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
				sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_LOCKED_STATUS.getValue());
				sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_LOCKED_STATUS.getTag());
			} else if ((ResponseCodes.uniformCode(apiException.getCode())).equals(CodeErrorServer.ERROR_REVOKED_STATUS.getValue())) {
				sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_REVOKED_STATUS.getValue());
				sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_REVOKED_STATUS.getTag());
			} else if ((ResponseCodes.uniformCode(apiException.getCode())).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
				sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TIMEOUT.getValue());
				sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TIMEOUT.getTag());
			} else if ((ResponseCodes.uniformCode(apiException.getCode())).equals(CodeErrorServer.ERROR_TRS_NOT_AVAILABLE.getValue())) {
				int state = FlowState + 21;
				callCount = state % 128;
				if (state % 2 != 0) {
					sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TRS_NOT_AVAILABLE.getValue());
					sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TRS_NOT_AVAILABLE.getTag());
					throw null;
				}
				sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TRS_NOT_AVAILABLE.getValue());
				sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TRS_NOT_AVAILABLE.getTag());
			} else {
				sdkCommonResponse.setSdkReturnCode(apiException.getCode());
				sdkCommonResponse.setSdkReturnLabel(apiException.getDetail());
			}
			// Only server-reported errors replace the default reference used in the report.
			reference = decode(81, 9, '\ucafb').intern();
			success = false;
		} catch (BiometricException biometricException) {
			sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
			sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
			success = false;
		} catch (Exception exception) {
			// Any other Exception from the try body is reported as ERROR_TECHNICAL.
			sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
			sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
			success = false;
		} finally {
			// released on every exit path, including uncaught throwables
			SdkState.release();
		}
		// The report is built from the final code and label, after the finally block has run.
		String code = sdkCommonResponse.getSdkReturnCode();
		String label = sdkCommonResponse.getSdkReturnLabel();
		String rep = TextBuilders.
			reportAndReset(Operation.REFUSE, reporter, code, label, reference).
			append(sdkCommonResponse.getSdkReturnCode()).
			append((decode(90, 1, '\0').intern())).
			append(sdkCommonResponse.getSdkReturnLabel()).toString()
		;
		reporter.appendAndDispatch(success, rep);
		// The feedback log is sent only when the final code is OK, so seaId has been read by then.
		if ((CodeErrorHighLevel.OK.getValue()).equals(sdkCommonResponse.getSdkReturnCode())) {
			String num = decode(762, 21, '\u2a38').intern();
			StringBuilder feedBack = new StringBuilder();
			String prefix = decode(723, 6, '\0').intern();
			String middle = decode(729, 11, '\0').intern();
			feedBack.append(prefix).append(currentTimestamp()).append(middle).append(AppInfo.getDeviceKey());
			String ending = decode(740, 9, '\0').intern();
			feedBack.append(ending).append(seaId);
			reporter.submitLog(num, feedBack.toString(), ActivationConfig.TA.getCode(),false);
		}
		return sdkCommonResponse;
	}
}
