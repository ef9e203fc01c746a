/*
 * Abstract handler whose constructor only passes the SDK state and request collector to
 * SdkHandlerBase.
 */
package sdk.fido.auth;

import app.net.codec.RequestCollector;
import app.crypto3.SdkState;

public abstract class AbstractSdkHandler extends SdkHandlerBase {

    public AbstractSdkHandler(final SdkState context, final RequestCollector channel) {
        super(context, channel);
    }
}
