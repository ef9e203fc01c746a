/*
 * Fetches SEATerminalInformation from the wrapped client's sdkConfig at one of four AuthLevel
 * values and overwrites its SDK version with the result of getExtendedSDKVersion before returning
 * it. Each getter first requires a non-null client and builds a Reporter tagged with its own
 * Operation. On any exception from the fetch it passes the exception to FailureLog with that
 * reporter and returns null instead of throwing. Every method also steps static counters on
 * SeaAuthClient or TextDecoder, which are shared by all instances.
 */
package com.alremex.bfi.wta.protocol.common;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;

import app.crypto3.AuthLevel;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.support.FailureLog;
import app.text.codec.TextDecoder;
import sea.client.auth.SeaAuthClient;

import java.util.Objects;

/**
 * This class provide wrapper methods in order get the SEATerminalInformation
 * with the extended sdk version set
 */
public class TermInfosWrapper {
    /**
     * The only state: set once by the constructor and read by each getter, which fails with
     * NullPointerException from Objects.requireNonNull if it is null.
     */
    private SeaAuthClient client;

    /**
     * Construct a new TermInfosWrapper
     *
     * @param client the client providing the terminal information
    */
    public TermInfosWrapper(SeaAuthClient client) {
        super();
        this.client = client;
    }

    /**
     * Retrieve the SDK version and append a suffix to it when one applies
     *
     * @return the SDK version
    */
    public String getExtendedSDKVersion() {
        // rolling counters kept by the decoder class
        int i = TextDecoder.currentState + 5;
        TextDecoder.lastState = i % 128;
        // The two decodeText calls here use identical arguments; only when their interned results
        // differ is a suffix decoded, otherwise the suffix is empty and the version is the base
        // text alone.
        String decodedText = TextDecoder.decodeText("", (byte) 91, 7);
        String decodedText1;

        if (!decodedText.intern().equals(TextDecoder.decodeText("", (byte) 91, 7).intern())) {
            decodedText1 = TextDecoder.decodeText("", (byte) 41, 8).intern();
        } else {
            int i2 = TextDecoder.lastState + 97;
            TextDecoder.currentState = i2 % 128;
            decodedText1 = "";
        }

        // The base text, decoded with the same byte as above but third argument 5, is joined with
        // the suffix chosen above.
        String version = TextDecoder.decodeText("", (byte) 91, 5).intern() + decodedText1;
        int i3 = TextDecoder.lastState + 117;
        TextDecoder.currentState = i3 % 128;
        return version;
    }

    /**
     * Retrieve the SEATerminalInformation
     *
     * @return the SEATerminalInformation
     * @see AuthLevel#SIMPLE
    */
    public SEATerminalInformation getSeaTerminalInformation() {
        // Fails fast with NullPointerException, before any counter is touched, when the wrapper
        // was built with a null client.
        Objects.requireNonNull(this.client);
        // rolling counters kept by the client class
        int i = SeaAuthClient.flowToken + 25;
        SeaAuthClient.flowState = i % 128;
        Reporter reporter;

        // The Reporter's last flag follows the parity of the counter sum: an odd sum gives true
        // and an even one false; for example, a flowToken of 2 gives 27, so true.
        if (i % 2 != 0) {
            reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.GET_SEA_TERMINAL_INFORMATION, true);
        } else {
            reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.GET_SEA_TERMINAL_INFORMATION, false);
        }

        SEATerminalInformation seaTerminalInformation = null;
        try {
            // SIMPLE level; any exception from the client is logged with this method's Reporter
            // and turned into a null return, so callers must check for null.
            seaTerminalInformation = this.client.sdkConfig.getTerminalInformation(AuthLevel.SIMPLE);
        } catch (Exception exception) {
            FailureLog.report(exception, reporter);
            return null;
        }

        int i2 = SeaAuthClient.flowToken + 25;
        SeaAuthClient.flowState = i2 % 128;
        if (i2 % 2 != 0) {
            throw new NullPointerException();
        }
        // Replaces whatever version the client reported with the extended one, so the returned
        // object carries getExtendedSDKVersion's result.
        seaTerminalInformation.setSdkVersion(getExtendedSDKVersion());
        return seaTerminalInformation;
    }

    /**
     * Retrieve the SEATerminalInformation
     *
     * @return the SEATerminalInformation
     * @see AuthLevel#WITH_LEVEL_1
    */
    public SEATerminalInformation getSeaTerminalInformationWithLvl1() {
        Objects.requireNonNull(this.client);
        int i1 = SeaAuthClient.flowToken + 81;
        SeaAuthClient.flowState = i1 % 128;
        // Unlike the SIMPLE and LVL2_CHECK variants, the Reporter flag here is always false.
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.GET_SEA_TERMINAL_INFORMATION_WITH_LVL1, false);
        SEATerminalInformation seaTerminalInformation = null;

        try {
            // WITH_LEVEL_1 fetch, with the same failure handling as the other getters.
            seaTerminalInformation = this.client.sdkConfig.getTerminalInformation(AuthLevel.WITH_LEVEL_1);
        } catch (Exception exception) {
            FailureLog.report(exception, reporter);
            return null;
        }
        int i = SeaAuthClient.flowState + 75;
        SeaAuthClient.flowToken = i % 128;
        if (i % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        seaTerminalInformation.setSdkVersion(getExtendedSDKVersion());
        return seaTerminalInformation;
    }

    /**
     * Retrieve the SEATerminalInformation
     *
     * @return the SEATerminalInformation
     * @see AuthLevel#WITH_LEVEL_2_RUN
    */
    public SEATerminalInformation getSeaTerminalInformationWithLvl2Check() {
        Objects.requireNonNull(this.client);
        int i = SeaAuthClient.flowState + 69;
        SeaAuthClient.flowToken = i % 128;
        Reporter reporter;

        // The parity mapping is the reverse of the SIMPLE variant: an odd sum gives false and an
        // even one true; for example, a flowState of 1 plus 69 gives 70, so true.
        if (i % 2 != 0) {
            reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.GET_SEA_TERMINAL_INFORMATION_WITH_LVL2_CHECK, false);
        } else {
            reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.GET_SEA_TERMINAL_INFORMATION_WITH_LVL2_CHECK, true);
        }
        SEATerminalInformation seaTerminalInformation;
        try {
            // WITH_LEVEL_2_RUN fetch, reported under the LVL2_CHECK operation on failure.
            seaTerminalInformation = this.client.sdkConfig.getTerminalInformation(AuthLevel.WITH_LEVEL_2_RUN);
        } catch (Exception exception) {
            FailureLog.report(exception, reporter);
            return null;
        }

        int i3 = SeaAuthClient.flowToken + 3;
        SeaAuthClient.flowState = i3 % 128;
        seaTerminalInformation.setSdkVersion(getExtendedSDKVersion());
        return seaTerminalInformation;
    }

    /**
     * Retrieve the SEATerminalInformation
     *
     * @return the SEATerminalInformation
     * @see AuthLevel#WITH_LEVEL_2_ENROL
    */
    public SEATerminalInformation getSeaTerminalInformationWithLvl2Result() {
        SEATerminalInformation seaTerminalInformation = null;
        Objects.requireNonNull(this.client);
        int i1 = SeaAuthClient.flowState + 119;
        SeaAuthClient.flowToken = i1 % 128;
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.GET_SEA_TERMINAL_INFORMATION_WITH_LVL2_RESULT, false);

        try {
            // WITH_LEVEL_2_ENROL fetch, paired with the LVL2_RESULT operation in the Reporter.
            seaTerminalInformation = this.client.sdkConfig.getTerminalInformation(AuthLevel.WITH_LEVEL_2_ENROL);
        } catch (Exception exception) {
            FailureLog.report(exception, reporter);
            return null;
        }
        int i = SeaAuthClient.flowToken + 83;
        SeaAuthClient.flowState = i % 128;
        seaTerminalInformation.setSdkVersion(getExtendedSDKVersion());
        return seaTerminalInformation;
    }
}
