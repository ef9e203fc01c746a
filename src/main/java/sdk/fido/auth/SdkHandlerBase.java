/*
 * Base for handlers, holding the SDK state and request collector that subclasses such as
 * HeaderSdkHandler use in their operations.
 */
package sdk.fido.auth;

import app.net.codec.RequestCollector;
import app.crypto3.SdkState;

public abstract class SdkHandlerBase {
    public RequestCollector channel;
    public SdkState context;

    public SdkHandlerBase(final SdkState context, final RequestCollector channel) {
        this.context = context;
        this.channel = channel;
    }
}
