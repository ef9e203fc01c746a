/*
 * Reports header operations: setHeaders passes a request list to the collector and traces each
 * data request as key, separator and value, while resetHeaders clears the collector. Both open the
 * operation on the context, turn a caught HighLevelCodeError into the returned code and label, and
 * in finally close the operation, then register and dispatch the trace. The static counters are
 * shared by all instances and updated by each method, so their values depend on call order.
 */
package sdk.fido.auth;

import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkRequest;

import app.net.codec.RequestCollector;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.crypto3.SdkState;
import app.errors3.HighLevelCodeError;
import sea.client.auth.SeaAuthClient;
import app.trace.TraceFactory;
import app.cipher.BitUtils;

import java.util.Iterator;
import java.util.List;

public final class HeaderSdkHandler extends SdkHandlerBase {
    // Counters stepped along the control flow
    public static int seedCounter = 1;
    public SeaAuthClient logger;
    /**
     * Written modulo 128, so it stays in 0..127; resetHeaders feeds it into seedCounter.
     */
    public static int stateCounter;

    public HeaderSdkHandler(final SeaAuthClient logger, final SdkState context, final RequestCollector channel) {
        super(context, channel);
        this.logger = logger;
    }

    /**
     * Returns OK unless a HighLevelCodeError is thrown; a null list still reaches collectParams
     * and, if that returns, skips tracing.
     */
    public final SdkCommonResponse setHeaders(final List<? extends SdkRequest> configurationRequestList) {
        final Reporter reporter = TraceFactory.create(ActivationConfig.TA.getValue(),
                Operation.SET_HEADERS);
        final SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        boolean status = false;

        try {
            context.startOperation(Operation.SET_HEADERS);

            channel.collectParams(configurationRequestList);

            if (configurationRequestList != null) {
                // With seedCounter 1 this is 122, so stateCounter becomes 122 before the next step
                // sets it to 68.
                int value = seedCounter + 121;
                stateCounter = value % 128;
                int parity = value % 2;
                final Iterator<? extends SdkRequest> iterator = configurationRequestList.iterator();
                int value2 = seedCounter + 67;
                stateCounter = value2 % 128;
                int parity2 = value2 % 2;
                while (iterator.hasNext()) {
                    // seedCounter does not change inside the loop, so each pass computes the same
                    // step; at seedCounter 1 it is 82, which is even.
                    int step = seedCounter + 81;
                    stateCounter = step % 128;
                    if (step % 2 != 0) {
                        boolean isDataRequest = iterator.next() instanceof SdkDataRequest;
                        throw null;
                    }
                    final SdkRequest request = iterator.next();
                    // Only SdkDataRequest entries are traced; the value is cast to String, so any
                    // other value type throws ClassCastException, which the catch below does not
                    // handle.
                    if (request instanceof SdkDataRequest) {
                        final SdkDataRequest sdkDataRequest = (SdkDataRequest) request;
                        reporter.append(new StringBuilder().append(sdkDataRequest.getKey()).append(stringDecrypt("", 0, '\u5359', "", "").intern()).append((String) sdkDataRequest.getValue()).toString());
                    }
                }
            }

            // Set only after all tracing ends, so every failure dispatches false.
            status = true;
            sdkCommonResponse.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
            sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());

        } catch (final HighLevelCodeError sdkLowLevelErrorCodeException) {
            sdkCommonResponse.setSdkReturnLabel(sdkLowLevelErrorCodeException.detail);
            sdkCommonResponse.setSdkReturnCode(sdkLowLevelErrorCodeException.codeError.getValue());
        } finally {
            SdkState.endOperation();
            reporter.register(sdkCommonResponse.getSdkReturnCode(),
                    sdkCommonResponse.getSdkReturnLabel(),
                    Operation.SET_HEADERS.getLabel(),
                    stringDecrypt("", 0, '\u63e6', "", "").intern());
            reporter.appendAndDispatch(status,
                    new StringBuilder().append(sdkCommonResponse.getSdkReturnCode()).append(stringDecrypt("", 968237704, '\u60c2', "", "").intern()).append(sdkCommonResponse.getSdkReturnLabel()).toString());
        }

        return sdkCommonResponse;
    }

    /**
     * Same wrapper as setHeaders, with clearing the collector as its only work.
     */
    public final SdkCommonResponse resetHeaders() {
        final Reporter reporter = TraceFactory.create(ActivationConfig.TA.getValue(), Operation.RESET_HEADERS);
        final SdkCommonResponse configurationComplete = new SdkCommonResponse();
        boolean status = false;
        try {
            context.startOperation(Operation.RESET_HEADERS);
            channel.reset();

            status = true;
            configurationComplete.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
            configurationComplete.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
        } catch (final HighLevelCodeError highLevelCodeError) {
            configurationComplete.setSdkReturnLabel(highLevelCodeError.detail);
            configurationComplete.setSdkReturnCode(highLevelCodeError.codeError.getValue());
        } finally {
            SdkState.endOperation();
            reporter.register(configurationComplete.getSdkReturnCode(),
                    configurationComplete.getSdkReturnLabel(), Operation.RESET_HEADERS.getLabel(), stringDecrypt("", 0, '\u63e6', "", "").intern());

            reporter.appendAndDispatch(status, new StringBuilder().append(configurationComplete.getSdkReturnCode()).append(stringDecrypt("", 968237704, '\u60c2', "", "").intern()).append(configurationComplete.getSdkReturnLabel()).toString());
        }
        // Skipped when an uncaught exception leaves the method; otherwise feeds stateCounter into
        // seedCounter, e.g. 122 + 7 = 129, and 129 % 128 = 1.
        int value = stateCounter + 7;
        seedCounter = value % 128;
        int parity = value % 2;
        return configurationComplete;
    }

    // Decodes an obfuscated string from its data, offset, seed, key and state
    public static String stringDecrypt(String data, int offset, char seed, String keyText, String stateText) {
        // Continues only when seedCounter is odd, making seedCounter + 59 even; with seedCounter 1
        // the value is 60.
        int value = seedCounter + 59;
        stateCounter = value % 128;
        if (value % 2 == 0) {
            char[] state = stateText.toCharArray();
            char[] key = keyText.toCharArray();
            char[] input = data.toCharArray();
            char[] stateCopy = state.clone();
            char[] keyCopy = key.clone();
            // stateText needs at least one char here and four once data is non-empty, and keyText
            // needs three for slot 2.
            stateCopy[0] = (char) (seed ^ stateCopy[0]);
            keyCopy[2] += (char) offset;
            int length = input.length;
            char[] output = new char[length];
            int index = 0;
            // Runs while index < length; empty data yields an empty string without calling
            // BitUtils.advance.
            while ((index < length ? 66 : 68) != 68) {
                BitUtils.advance(stateCopy, keyCopy, index);
                // Each output char is the input char XOR state slot (index + 3) % 4, just advanced
                // for this index, XOR a fixed mask; the 0L and 0 terms change nothing.
                output[index] = (char) (int) (input[index] ^ stateCopy[(index + 3) % 4] ^ 0L ^ 0 ^ 24591);
                index++;
                // Steps stateCounter per character; seedCounter stays unchanged.
                int step = seedCounter + 15;
                stateCounter = step % 128;
                int parity = step % 2;
            }
            return new String(output);
        }
        throw null;
    }

}
