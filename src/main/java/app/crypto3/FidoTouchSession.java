/*
 * Works between the touch sensor library and the FIDO store for one Android context. It reads the
 * stored registration identifier and status, fetches token information from the sensor and caches
 * it for five seconds, derives the enrolled finger count from that information, and starts
 * enrolment. The identifier, status, token-information, finger-count and enrolment methods each
 * build a Reporter for their own Operation and report failures through it before throwing or
 * returning a fallback. The cache is held in lastInfo and lastInfoTimeMillis, and prepare clears
 * the timestamp so the next getStInformation or start call queries the sensor again.
 */
package app.crypto3;

import android.content.Context;

import com.fido.trustdesigner.sesametouchmanager.api.sesameTouch;
import com.ta.android.protocol.IFidoBiometryCallback;

import fpl.keystore.util.StInformation;

import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.support.FailureLog;
import app.storage2.FidoStore;
import app.errors2.CodedException;
import app.errors3.TextCodeError;
import app.errors3.BaseCodeError;
import app.errors3.SourcedCodeError;

import sdk.internal.core.ResultCode;

public final class FidoTouchSession {
    // call counters; their parity selects branches in the methods below
    public static int sequenceA = 0;
    public static int sequenceB = 1;
    // encoded message table read by decodeString
    public static char[] cipherTable = {};

    public final Context context;
    public final FidoStore store;
    /**
     * Token information from the last successful sensor read; getStInformation returns it without
     * asking the sensor while it is under five seconds old.
     */
    public StInformation lastInfo;
    /**
     * Wall-clock time of that read in milliseconds; 0, the initial value and what prepare sets,
     * makes the next read go to the sensor.
     */
    public long lastInfoTimeMillis = 0;

    public FidoTouchSession(Context context, FidoStore store) {
        this.context = context;
        this.store = store;
    }

    /**
     * Builds a string of length characters from cipherTable starting at offset, XORing each entry
     * with the low 16 bits of its index times a fixed constant and then with key.
     */
    public static String decodeString(int offset, int length, char key) {
        sequenceA = (sequenceB + 31) % 128;
        char[] retval = new char[length];
        for (int i1 = 0; i1 < length; i1++) {
            retval[i1] = (char) ((cipherTable[offset + i1] ^ i1 * 4962971374582666781L) ^ key);
            sequenceB = (sequenceA + 65) % 128;
        }
        return new String(retval);
    }

    /**
     * @return currently used registration identifier
     * @throws TextCodeError exception with error message
     */
    public String getCurrentIdentifier() throws TextCodeError {
        sequenceB = (sequenceA + 15) % 128;
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.GET_CURRENT_IDENTIFIER, false);
        String identifier;
        // A store failure is appended to the report and rethrown as a TextCodeError carrying the
        // decryption-failure result code, so callers see one error type for any CodedException.
        try {
            identifier = store.readIdentifier();
        } catch (CodedException e) {
            reporter.append2(e.getMessage());
            reporter.report();
            throw new TextCodeError(e.getMessage(), Operation.GET_CURRENT_IDENTIFIER, ResultCode.RC_81_DECRYPTION_FAILURE.getCode());
        }
        sequenceA = (sequenceB + 53) % 128;
        sequenceA = (sequenceB + 65) % 128;
        return identifier;
    }

    public String peekStatusMessage() {
        sequenceB = (sequenceA + 79) % 128;
        sequenceA = (sequenceB + 75) % 128;
        if (sequenceA % 2 != 0) {
            throw null;
        }
        return null;
    }

    /** Forgets the token information read last, so that the next read asks the token. */
    public void prepare() {
        lastInfoTimeMillis = 0;
    }

    /** Reads the token information afresh; a token failure goes to the operation's trace. */
    public void start() {
        try {
            getStInformation();
        } catch (BaseCodeError e) {
            FailureLog.report(e, new Reporter(ActivationConfig.SDK.getValue(), Operation.ST_INFORMATION, false));
        }
    }

    public StInformation getStInformation() throws BaseCodeError {
        sequenceA = (sequenceB + 15) % 128;
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.ST_INFORMATION, false);

        // Example: after a read at 10000 ms, a call at 14000 ms sees a gap of 4000 and reuses
        // lastInfo, while one at 15001 ms refreshes; with the timestamp at 0 the gap is the whole
        // epoch time, so it always refreshes.
        boolean needUpdate = System.currentTimeMillis() - lastInfoTimeMillis > 5000;
        if (needUpdate) {
            sequenceA = (sequenceB + 31) % 128;
            sequenceA = (sequenceB + 49) % 128;
            StInformation info = new StInformation();
            LockWaiter waiter = new LockWaiter();
            // The finish listener is installed before the request is issued, so the completion for
            // this request is delivered to this call's holder and waiter.
            sesameTouch.setmListenerSTInformationFinish(new StInformationListener(info, waiter));
            try {
                sesameTouch data = sesameTouch.getInstance(context);
                // A result other than ST_OK is reported and thrown as a SourcedCodeError mapped
                // through ErrorSource.fromResult, skipping the wait and leaving the cache
                // untouched.
                StResult res = StResult.fromCode(data.STInformation());
                if (!StResult.ST_OK.equals(res)) {
                    reporter.append2(String.valueOf(res));
                    reporter.report();
                    throw new SourcedCodeError(ErrorSource.fromResult(res), Operation.ST_INFORMATION);
                }
                // Blocks until the waiter is released; an InterruptedException is swallowed here,
                // and the waiter's interrupted flag alone decides the outcome below.
                waiter.waitForever();
            } catch (InterruptedException e) {
                // ignored
            }

            // Only an uninterrupted wait replaces the cached information and restarts the
            // five-second window; otherwise the error is reported and thrown and the older cache
            // stays as it was.
            if (!waiter.interrupted) {
                this.lastInfo = info;
                this.lastInfoTimeMillis = System.currentTimeMillis();
            } else {
                final String errorMsg = decodeString(0, 11, '\0').intern();
                reporter.append2(errorMsg);
                reporter.report();
                throw new BaseCodeError(errorMsg, Operation.ST_INFORMATION);
            }
        } else {
            sequenceA = (sequenceB + 5) % 128;
        }

        return lastInfo;
    }

    /**
     * Gets the finger count from the cached or refreshed token information, reporting any read
     * failure again under the finger-count operation before rethrowing it.
     */
    public int getFingerCount() throws BaseCodeError {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.ST_FINGER_COUNT, false);
        int retval = 0;
        StInformation info;
        try {
            info = getStInformation();
        } catch (SourcedCodeError e) {
            reporter.append2(e.getMessage());
            reporter.report();
            throw e;
        } catch (BaseCodeError e) {
            reporter.append2(e.getMessage());
            reporter.report();
            throw e;
        }
        final String msg;
        // A null result is reported and Integer.MIN_VALUE is returned instead of a count; a non-OK
        // status inside the information is thrown as a SourcedCodeError.
        if (info != null) {
            sequenceB = (sequenceA + 9) % 128;
            ErrorSource status = info.status;
            if (!ErrorSource.ST_OK.equals(status)) {
                reporter.append2(String.valueOf(status));
                reporter.report();
                throw new SourcedCodeError(status, Operation.ST_FINGER_COUNT);
            }
            retval = info.fingerCount;
        } else {
            msg = decodeString(56, 12, '\0').intern();
            reporter.append2(msg);
            reporter.report();
            sequenceB = (sequenceA + 89) % 128;
            retval = Integer.MIN_VALUE;
        }

        return retval;
    }

    /**
     * Maps the stored status string for the current identifier to a FidoRegistrationStatus; errors
     * from getCurrentIdentifier propagate unchanged.
     */
    public SdkState.FidoRegistrationStatus getFidoStatus() throws TextCodeError {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.GET_FIDO_STATUS, false);
        final String statusMsg;
        final String identifier = getCurrentIdentifier();
        SdkState.FidoRegistrationStatus status = null;
        // With no identifier, a message is reported and status stays null, so the caller receives
        // null rather than NOT_REGISTERED.
        if (identifier != null) {
            try {
                final String value = store.readStatus(identifier);
                if (value != null) {
                    sequenceB = (sequenceA + 79) % 128;
                    if (sequenceB % 2 != 0) {
                        status = SdkState.FidoRegistrationStatus.valueOf(value);
                    } else {
                        SdkState.FidoRegistrationStatus.valueOf(value);
                        throw null;
                    }
                } else {
                    // A missing stored value means the identifier was never registered.
                    status = SdkState.FidoRegistrationStatus.NOT_REGISTERED;
                }
            } catch (IllegalArgumentException ex) {
                status = SdkState.FidoRegistrationStatus.NOT_REGISTERED;
            } catch (CodedException e) {
                reporter.append2(e.getMessage());
                reporter.report();
                throw new TextCodeError(e.getMessage(), Operation.GET_FIDO_STATUS, ResultCode.RC_81_DECRYPTION_FAILURE.getCode());
            }
        } else {
            sequenceB = (sequenceA + 71) % 128;
            if (sequenceB % 2 == 0) {
                statusMsg = decodeString(121, 76, '\ue0b5').intern();
            } else {
                statusMsg = decodeString(110, 16, '\ue0b5').intern();
            }
            reporter.append2(statusMsg);
            reporter.report();
        }

        sequenceB = (sequenceA + 7) % 128;
        if (sequenceB % 2 == 0) {
            int inp = 32;
            inp = inp / 0;
        }
        return status;
    }

    /**
     * Wires both listeners to the same callback and asks the sensor to enrol in the given mode
     * with a fixed second argument of 30; progress and completion arrive later through the
     * listeners, so this method does not wait for enrolment to end.
     */
    public void startEnrol(int mode, IFidoBiometryCallback callback) throws SourcedCodeError {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.ST_ENROL, false);

        sesameTouch data = sesameTouch.getInstance(context);
        sesameTouch.setmListenerSTEnrolStatus(new EnrolStatusListener(callback));
        sesameTouch.setmListenerSTEnrolFinish(new EnrolFinishListener(callback));
        StResult res = StResult.fromCode(data.STEnrol(mode, 30));
        // On a rejected request the message is reported under ST_ENROL and the mapped ErrorSource
        // is thrown.
        if (!StResult.ST_OK.equals(res)) {
            final String errMsg = decodeString(50, 6, '\0').intern();
            reporter.append2(errMsg);
            reporter.report();
            throw new SourcedCodeError(ErrorSource.fromResult(res), Operation.ST_ENROL);

        }
        sequenceB = (sequenceA + 97) % 128;
        if (sequenceB % 2 == 0) {
            throw null;
        }
    }

    /**
     * Chooses the enrolment mode from number: 0 starts mode 1 and any other value starts mode 2,
     * for example number 3 gives mode 2.
     */
    public void addFinger(int number, IFidoBiometryCallback callback) throws SourcedCodeError {
        sequenceA = (sequenceB + 7) % 128;
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.ST_ADD_FINGER, false);
        try {
            if (number == 0) {
                sequenceA = (sequenceB + 21) % 128;
                startEnrol(1, callback);
                sequenceB = (sequenceA + 109) % 128;
            } else {
                startEnrol(2, callback);
                sequenceA = (sequenceB + 53) % 128;
            }
        } catch (SourcedCodeError e) {
            reporter.append2(e.getMessage());
            reporter.report();
            throw e;
        }
    }

    public String getPendingIdentifier() {
        sequenceA = (sequenceB + 9) % 128;
        if (sequenceA % 2 != 0) {
            throw null;
        }
        return null;
    }


}
