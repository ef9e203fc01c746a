package app.client;

import app.core.CoreModule;
import app.crypto3.FidoRegistrationStatus;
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

public final class ClientStore extends BaseActionHandler {

    public static int flowIndex;
    public static int flowMarker = 1;
    public static char[] charBuffer;
    public static long keySeed;
    public String label = decode(0, 6, '\0').intern();
    public CoreModule coreModule;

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
        Reporter audit = TraceFactory.startTrace(ActivationConfig.TAMAN.getCode(), operation);
        
        boolean success = false;
        SdkCommonResponse sdkResponse = new SdkCommonResponse();
        
        try {
            CheckVersionAction gaAction = new CheckVersionAction();
            CheckVersionRequestObject gaPayload = new CheckVersionRequestObject();
            String savedSeaId = seaAuthClient.getCurrentIdentifier();
            SeaAuthClient authClient = seaAuthClient;
            Objects.requireNonNull(authClient);
            int counter = SeaAuthClient.flowIndex + 23;
            SeaAuthClient.flowMarker = counter % 128;
            FidoRegistrationStatus status = authClient.sdkConfig.getRegistrationStatus();
            
            boolean isFinal;
            if (!FidoRegistrationStatus.REGISTERED.equals(status)) {
                isFinal = false;
            } else {
                counter = SeaAuthClient.flowIndex + 37;
                SeaAuthClient.flowMarker = counter % 128;
                isFinal = true;
            }
            
            // Not yet registered: only keep the identifier, no server check
            if (!isFinal) {
                seaAuthClient.setCurrentIdentifier(savedSeaId);
            } else {
                int step = flowIndex + 7;
                flowMarker = step % 128;
                
                SEATerminalInformation termInfo = terminalInformationSource.getSeaTerminalInformation();
                if (termInfo != null) {
                    gaPayload.setSeaId(savedSeaId);
                    gaPayload.setSeaTerminalInformation(termInfo);
                    gaAction.setCheckVersionAction(gaPayload);
                    
                    CheckVersionResponse gaResponse = null;
                    
                    try {
                        gaResponse = (CheckVersionResponse) ApiClient.getService().checkVersionAction(gaAction).execute().body;
                        if (gaResponse == null) {
                            throw new IOException(decode(221, 16, '\0').intern());
                        }
                    } catch (Exception ex) {
                        throw new HighLevelException(CodeErrorHighLevel.ERROR_NETWORK);
                    }
                    
                    step = flowMarker + 111;
                    flowIndex = step % 128;
                    
                    CommonServerResponse serverResponse = gaResponse.getResponse();
                    String uCode = ResponseCodes.uniformCode(serverResponse.getReturnCode());
                    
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

}
