package app.client;

import android.content.Context;

import app.crypto3.SdkState;
import app.net.ApiClient;
import sea.client.auth.SeaAuthClient;

import com.alremex.bfi.wta.protocol.codeError.CodeErrorGetter;
import com.alremex.bfi.wta.protocol.common.ConfReader;
import com.alremex.bfi.wta.protocol.common.ConfigurationData;
import com.alremex.bfi.wta.protocol.common.TermInfosWrapper;

public class SdkClient {
    public Context context;

    public ConfigurationData config;

    public ApiClient session;

    public TermInfosWrapper termInfos;


    public SdkState networkClient;

    public SeaAuthClient configSource;
    public CodeErrorGetter codeErrorGetter;


    public SdkClient(SeaAuthClient authClient, Context context, SdkState check) {
        this.context = context;
        this.configSource = authClient;
        this.networkClient = check;
        this.codeErrorGetter = new CodeErrorGetter();

        new ConfReader(context, configSource);
        this.termInfos = new TermInfosWrapper(this.configSource);
    }

    public final void setConfig(ConfigurationData configuration) {
        this.config = configuration;
    }


}
