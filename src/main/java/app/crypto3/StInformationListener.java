/*
 * Passed to the touch library by getStInformation as the finish listener for a token-information
 * request, built with that request's result holder and waiter.
 */
package app.crypto3;

import com.fido.trustdesigner.sesametouchmanager.api.sesameTouch;

import fpl.keystore.util.StInformation;

public final class StInformationListener implements sesameTouch.OnSTInformationFinishListener {
    public StInformationListener(StInformation info, LockWaiter waiter) {
        super();
    }
}
