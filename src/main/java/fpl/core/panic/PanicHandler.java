package fpl.core.panic;

import com.talnora.fpl.ita.secu.bw.client.IPanic;

import app.crypto3.SdkState;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;

/**
 * Forwards panic events to the SDK engine and reports them.
 */
public final class PanicHandler implements IPanic {

    /** SDK state whose engine receives the panic notification. */
    public final SdkState session;

    /**
     * Create a handler bound to a specific SDK state.
     *
     * @param session SDK state
     */
    public PanicHandler(final SdkState session) {
        this.session = session;
    }

    @Override
    public void onPanic() {
        String label = ActivationConfig.SDK.getValue();
        Operation operation = Operation.ON_PANIC;
        Reporter reporter = new Reporter(label, operation, false);
        session.engine.shutdown();
        reporter.send();
    }
}
