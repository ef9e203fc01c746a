/*
 * Registered by startEnrol as the touch library's enrolment-status listener; it keeps the same
 * biometry callback that the finish listener receives.
 */
package app.crypto3;

import com.fido.trustdesigner.sesametouchmanager.api.sesameTouch;
import com.ta.android.protocol.IFidoBiometryCallback;

public final class EnrolStatusListener implements sesameTouch.OnSTEnrolStatusListener {

    public IFidoBiometryCallback callback;

    public EnrolStatusListener(IFidoBiometryCallback cb) {
        super();
        this.callback = cb;
    }

}
