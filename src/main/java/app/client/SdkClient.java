/*
 * Holds the objects an SDK request handler needs, and turns request lists and failures into
 * response fields. The constructor builds a ConfReader and a TermInfosWrapper from the same auth
 * client, so both read through one source. The configuration and session are static, so a value
 * stored through setConfig on any instance is seen by every instance. Handlers read inputs with
 * valueOf and write outcomes with setResult or setError, which both fill the return code and label
 * of an SdkCommonResponse.
 */
package app.client;

import android.content.Context;

import app.error.ApiException;
import app.error.HighLevelException;
import app.errors3.HighLevelCodeError;
import app.errors3.TextCodeError;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import fpl.biometric.error.BiometricException;
import java.util.List;

import app.crypto3.SdkState;
import app.net.ApiClient;
import sea.client.auth.SeaAuthClient;

import com.alremex.bfi.wta.protocol.codeError.CodeErrorGetter;
import com.alremex.bfi.wta.protocol.common.ConfReader;
import com.alremex.bfi.wta.protocol.common.ConfigurationData;
import com.alremex.bfi.wta.protocol.common.TermInfosWrapper;

public class SdkClient {
    public Context context;

    // Set once by CHECK_SDK, read by every handler.
    public static ConfigurationData config;

    public static ApiClient session;

    public TermInfosWrapper termInfos;


    public SdkState networkClient;

    public SeaAuthClient configSource;
    public CodeErrorGetter codeErrorGetter;
    public ConfReader confReader;


    /**
     * Stores the three arguments as given and makes a fresh CodeErrorGetter for each client.
     */
    public SdkClient(SeaAuthClient authClient, Context context, SdkState check) {
        this.context = context;
        this.configSource = authClient;
        this.networkClient = check;
        this.codeErrorGetter = new CodeErrorGetter();

        this.confReader = new ConfReader(context, configSource);
        this.termInfos = new TermInfosWrapper(this.configSource);
    }

    /**
     * Writes the static field, so it replaces the configuration for every client, not only this
     * one.
     */
    public final void setConfig(ConfigurationData configuration) {
        this.config = configuration;
    }

    /** The String value of the data request under {@code key}, or null. */
    static String valueOf(List<? extends SdkRequest> requests, String key) {
        // The loop does not stop at a match, so with duplicate keys the last data request wins. A
        // null list or no match gives null, and a value that is not a String fails the cast.
        String value = null;
        if (requests != null) {
            for (SdkRequest request : requests) {
                if (request instanceof SdkDataRequest && key.equals(request.getKey())) {
                    value = (String) request.getValue();
                }
            }
        }
        return value;
    }

    /**
     * Code and label both come from the enum constant, so a tag changed elsewhere, such as the
     * network label set by LoggingInterceptor, shows up here.
     */
    static void setResult(SdkCommonResponse response, CodeErrorHighLevel code) {
        response.setSdkReturnCode(code.getValue());
        response.setSdkReturnLabel(code.getTag());
    }

    /** Maps a failure to a code and label, as the handlers do. */
    static void setError(SdkCommonResponse response, Exception e) {
        // Checks run in this order and the first match decides. For example, a TextCodeError gets
        // the integrity code but keeps its own text as the label, and any unlisted exception type
        // ends as a technical error.
        if (e instanceof HighLevelCodeError) {
            response.setSdkReturnCode(((HighLevelCodeError) e).getCodeError().getValue());
            response.setSdkReturnLabel(((HighLevelCodeError) e).getDetail());
        } else if (e instanceof TextCodeError) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
            response.setSdkReturnLabel(((TextCodeError) e).getText());
        } else if (e instanceof HighLevelException) {
            setResult(response, ((HighLevelException) e).getError());
        } else if (e instanceof ApiException) {
            response.setSdkReturnCode(((ApiException) e).getCode());
            response.setSdkReturnLabel(((ApiException) e).getDetail());
        } else if (e instanceof BiometricException) {
            setResult(response, CodeErrorHighLevel.CHECK_SDK_REQUIRED);
        } else {
            setResult(response, CodeErrorHighLevel.ERROR_TECHNICAL);
        }
    }
}
