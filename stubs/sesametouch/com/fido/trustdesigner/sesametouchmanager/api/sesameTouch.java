/*
 * Stand-in for the Sesame Touch token SDK (a Bluetooth fingerprint token's device SDK that no
 * registry serves). It holds only the members the app calls and reports that no token is bound:
 * every call answers 1 (no device bound, see app.crypto3.StResult) and no listener is ever called.
 */
package com.fido.trustdesigner.sesametouchmanager.api;

import android.content.Context;

public class sesameTouch {
    /** Answer of every call: no token is bound to this device. */
    public static final int NO_DEVICE_BOUND = 1;

    public interface OnSTInformationFinishListener {
    }

    public interface OnSTEnrolStatusListener {
    }

    public interface OnSTEnrolFinishListener {
    }

    private sesameTouch() {
    }

    public static sesameTouch getInstance(Context context) {
        return new sesameTouch();
    }

    public static void setmListenerSTInformationFinish(OnSTInformationFinishListener listener) {
        // no token: never called
    }

    public static void setmListenerSTEnrolStatus(OnSTEnrolStatusListener listener) {
        // no token: never called
    }

    public static void setmListenerSTEnrolFinish(OnSTEnrolFinishListener listener) {
        // no token: never called
    }

    public int STInformation() {
        return NO_DEVICE_BOUND;
    }

    public int STEnrol(int mode, int timeoutSeconds) {
        return NO_DEVICE_BOUND;
    }
}
