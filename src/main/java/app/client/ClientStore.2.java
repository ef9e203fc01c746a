package app.client;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.NotifyActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.NotifyActionRequest;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.NotifyActionResponse;
import app.error.ApiException;
import app.error.HighLevelException;
import app.error.MessageException;
import app.errors3.TextCodeError;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.crypto3.SdkState;
import app.net.codec.RequestCollector;
import sea.client.auth.SeaAuthClient;
import app.trace.TraceFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ClientStore extends BaseActionHandler {

    // Branch counters: their parity selects the path taken in several methods
    public static int branchCounterNext;
    public static int branchCounter = 1;
    public static char[] charBuffer;
    public static long keySeed;
    public String statusTag = decodeString(0, 6, '\0').intern();
    public SdkState sdkState;



    /**
     * Reports an action to the server and fills the given response with a code and label. Failures
     * are mapped into that response rather than thrown, and the same object is returned.
     */
    public  SdkCommonResponse NotifyAction(String type,String details, SdkCommonResponse sdkCommonResponse) {

        Reporter r = TraceFactory.startTrace(ActivationConfig.TAMAN.getCode(), Operation.NOTIFY_ACTION);
        boolean isSuccess = false;
        statusTag = decodeString(0, 6, '\0').intern();
        NotifyActionRequest requestNotify  = new NotifyActionRequest();
        NotifyActionRequestObject notifyActionRequestObject = new NotifyActionRequestObject();
        try {
            SEATerminalInformation seaTerminalInformation = terminalInfoProvider.getSeaTerminalInformation();
            // Missing terminal information or SEA id raises MessageException, which becomes a
            // technical error and is reported to the trace.
            if( seaTerminalInformation == null)
                throw new MessageException(decodeString(196, 25, '\u5f2a').intern());

            String sea_ID = DeviceIdProvider.getSeaId();

            if( sea_ID == null)
                throw new MessageException(decodeString(590, 20, '\0').intern());

            notifyActionRequestObject.setSeaId(sea_ID);
            notifyActionRequestObject.setSeaTerminalInformation(seaTerminalInformation);
            notifyActionRequestObject.setType(type);
            // When details is null, the detail field is never set.
            if(!(details == null))
                notifyActionRequestObject.setDetail(details);
            requestNotify.setNotifyAction(notifyActionRequestObject);

            NotifyActionResponse notifyActionResponse;
            try {
                NotifyActionResponse data = (NotifyActionResponse) serviceClient.api().notifyAction(requestNotify).execute().body;
                // An empty body is turned into an IOException so it maps to the same ERROR_NETWORK
                // result as a transport failure.
                if (data == null)
                    throw new IOException(decodeString(221, 16, '\0').intern());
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
            boolean isOk = ResponseCodes.uniformCode(commonServerResponse.getReturnCode()).equals(CodeErrorServer.OK.getValue());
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
                decodeString(610, 12, '\0').intern();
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
            if(ResponseCodes.uniformCode(ex.code).equals(CodeErrorServer.ERROR_PIN_EXPIRED.getValue())){
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getTag());
            }

            else if(ResponseCodes.uniformCode(ex.code).equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())){
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag());
            }
            else if(ResponseCodes.uniformCode(ex.code).equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())){
                int state = branchCounterNext + 47;
                branchCounter = state % 128;
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag());
                if (state % 2 == 0) {
                    // Throws NullPointerException out of this method
                    throw null;
                }
            }
            else if(ResponseCodes.uniformCode(ex.code).equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())){
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_LOCKED_STATUS.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_LOCKED_STATUS.getTag());
            }
            else if(ResponseCodes.uniformCode(ex.code).equals(CodeErrorServer.ERROR_TIMEOUT.getValue())){
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_TIMEOUT.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TIMEOUT.getTag());
            }
            else if(ResponseCodes.uniformCode(ex.code).equals(CodeErrorServer.ERROR_REVOKED_STATUS.getValue())){
                sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.ERROR_REVOKED_STATUS.getValue());
                sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.ERROR_REVOKED_STATUS.getTag());
            }
            else {
                // An unrecognised server code and its label are passed through unchanged.
                sdkCommonResponse.setSdkReturnCode(ex.code);
                sdkCommonResponse.setSdkReturnLabel(ex.detail);
            }
            statusTag = decodeString(168, 9, '\0').intern();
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



    public ClientStore(SeaAuthClient seaAuthClient, Context context, RequestCollector restClient, SdkState sdkState) {
        super(seaAuthClient, context, restClient);
        this.sdkState = sdkState;
    }

    /**
     * Each output char is charBuffer[index + i] XOR (i * keySeed) XOR xor, cut to 16 bits.
     * charBuffer must be filled, and index + n must not exceed its length.
     */
    public static String decodeString(int index, int n, char xor) {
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



    /**
     * Reads to end of stream in 1024-byte chunks, then closes both streams, so the caller must not
     * reuse inStream.
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int size;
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
        inStream.close();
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

}
