/*
 * Registered by startEnrol as the touch library's enrolment-finish listener; it keeps the caller's
 * biometry callback in a public field.
 */
package app.crypto3;

import com.fido.trustdesigner.sesametouchmanager.api.sesameTouch;
import com.ta.android.protocol.IFidoBiometryCallback;

public final class EnrolFinishListener implements sesameTouch.OnSTEnrolFinishListener {
    public IFidoBiometryCallback callback;

    public EnrolFinishListener(IFidoBiometryCallback cb) {
        super();
        this.callback = cb;
    }
}
