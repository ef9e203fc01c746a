/*
 * Keeps a backend-held key and a native handle behind a small state machine. The constructor asks
 * the backend whether it is already initialized, runs initialize() from NOT_READY and activate()
 * from INITIALIZED, so construction ends in READY, EXPIRED, BLOCKED or ERROR unless an exception
 * escapes. A SafeRootException from the backend maps to BLOCKED and a SafeCauseException to ERROR,
 * and both are kept in lastError instead of being thrown. unwrap works only in READY, while
 * dispose, reset and the native panic callback step the state back down. Every change goes through
 * setState, and every native call runs under BlackWhiteAPI.lock.
 */
package com.talnora.fpl.ita.secu.bw.client;

import android.content.Context;
import android.util.Log;

import com.talnora.fpl.ita.secu.bw.client.safe.panic.IPanicManager;

import app.bw.state.StateListener;
import app.bw.state.SafeState;
import app.bw.state.StateHolder;
import app.safe.error.SafeTimeoutException;
import app.safe.error.SafeAccessException;
import app.safe.error.SafeChainedException;
import app.safe.error.SafeCauseException;
import app.safe.error.SafeLockException;
import app.safe.error.SafeException;
import app.safe.error.SafeStateException;
import app.safe.error.SafeKeyException;
import app.safe.error.SafeCertException;
import app.safe.error.SafeRootException;
import app.safe.error.SafeConfigException;
import app.safe.error.SafeStorageException;
import app.bw.keystore.KeystoreType;
import sdk.blackwhite.client.secure.core.lib.api.safe.backend.SafeBackend;
import sdk.blackwhite.client.secure.core.lib.api.safe.backend.AndroidSafeBackend;

import gus.cfh;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
 * The SAFE implementation API for BlackWhite
 */
public final class SafeAPI extends cfh implements StateListener {

    /**
     * The internal SAFE state
     */
    public SafeState state = SafeState.NOT_READY;

    /**
     * The expiration date of SAFE if any, a null date lets the backend define the SAFE expiration.
     */
    public Calendar expiry = null;

    /**
     * The SAFE backend service to use
     */
    public SafeBackend backend;

    /**
     * The SAFE internal handle used for native calls
     */
    public long handle;

    /**
     * The list of {@link java.beans.PropertyChangeListener}s
     */
    public List<PropertyChangeListener> propertyListeners = new ArrayList<>();

    /**
     * The last {@link Exception} thrown
     */
    public Exception lastError = null;

    /**
     * To kill SAFE.
     */
    public IPanicManager panicManager;

    /**
     * The SAFE keystore configuration
     */
    public KeystoreType config;

    /**
     * The SAFE constructor
     *
     * @param ksConf the {@link KeystoreType} to use for SAFE
     * @param expiry the expiry {@link Date}, ignored: SAFE is always built without expiry date
     * @param pinBlob optional value handed to the backend, ignored when null or empty
     */
    public SafeAPI(Context context, KeystoreType ksConf, Calendar expiry, String pinBlob) throws SafeStateException {
        this.config = ksConf;
        // The expiry argument is not stored, so initialize() takes the backend's own initialize()
        // path unless the public field is set later.
        this.expiry = null;
        // A null or empty pinBlob selects the one-argument backend constructor; any other value is
        // passed on to the backend.
        this.backend = (pinBlob == null || pinBlob.isEmpty())
                ? new AndroidSafeBackend(context) : new AndroidSafeBackend(context, pinBlob);
        try {
            // Backend failures here are recorded, not thrown, so the constructor still completes
            // in BLOCKED or ERROR with lastError set.
            this.state = ((AndroidSafeBackend) backend).isInitialized() ? SafeState.INITIALIZED : SafeState.NOT_READY;
        } catch (SafeRootException rex) {
            this.lastError = rex;
            this.state = SafeState.BLOCKED;
        } catch (SafeCauseException cex) {
            this.lastError = cex;
            this.state = SafeState.ERROR;
        }

        // This callback is handed to the native side in activate(). It clears the backend and
        // drops the state to NOT_READY, which is the only state reinitialize() accepts.
        this.panicManager = new IPanicManager() {
            @Override
            public void internalPanic() {
                // NOT_READY and INITIALIZED return early because no native handle exists yet.
                // READY, EXPIRED and ERROR invalidate the handle, and any other state, such as
                // BLOCKED, is only logged before it also reaches the clear below.
                switch (state) {
                    case NOT_READY:
                    case INITIALIZED:
                        return;
                    case READY:
                    case EXPIRED:
                    case ERROR:
                        handle = -1L;
                        break;
                    default:
                        Log.w("SAFE_API", "SafeAPI.internal panic (in) state = " + state);
                        break;
                }
                ((AndroidSafeBackend) backend).clear();
                // Going through setState lets the listeners see the panic as an ordinary state
                // change.
                setState(SafeState.NOT_READY);
            }
        };

        // Only NOT_READY triggers initialize(); a BLOCKED or ERROR result from the check above
        // skips straight to the switch below.
        if (this.state == SafeState.NOT_READY) {
            initialize();
        }

        // If initialize() ended in INITIALIZED, activation follows right away; failure states are
        // kept as they are for the caller to inspect.
        switch (this.state) {
            case INITIALIZED:
                activate();
                break;
            case BLOCKED:
            case EXPIRED:
            case ERROR:
                break;
            default:
                Log.w("SAFE_API", "SafeAPI constructor invalid state " + this.state);
                break;
        }
    }

    /**
     * Deletes every entry in the platform AndroidKeyStore whose alias starts with the fixed
     * prefix. If loading fails, ks is set to null and nothing is deleted.
     */
    private static void cleanKs() {
        KeyStore ks;
        Enumeration<String> keyAliases = null;
        try {
            ks = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded, here with a null parameter, before aliases() can
            // be read.
            ks.load(null);
            keyAliases = ks.aliases();
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException e) {
            ks = null;
        }

        if (ks != null && keyAliases != null) {
            while (keyAliases.hasMoreElements()) {
                String entryAlias = keyAliases.nextElement();
                if (entryAlias.startsWith("__wl_bw_s_1")) {
                    // Each deletion error is swallowed, so one bad entry does not stop the loop
                    // over the remaining aliases.
                    try {
                        if (ks.containsAlias(entryAlias)) {
                            ks.deleteEntry(entryAlias);
                        }
                    } catch (KeyStoreException ksex) {
                        // Ignore!
                    }
                }
            }
        }
    }

    /**
     * This method is used to destroy SAFE
     *
     * @throws SafeStateException if SAFE is in an invalid state
     */
    public void dispose() throws SafeStateException {

        // From READY, the native handle is released under the lock and the state returns to
        // INITIALIZED, so activate() can build a new handle. Failure states only drop the handle
        // value, without any native call or state change.
        switch (this.state) {
            case READY:
                synchronized (BlackWhiteAPI.lock) {
                    cfh.hmh(this.handle, 1L, 1, 1L);
                }
                this.handle = -1L;
                this.setState(SafeState.INITIALIZED);
                break;
            case BLOCKED:
            case EXPIRED:
            case ERROR:
                this.handle = -1L;
                break;
            case NOT_READY:
            case INITIALIZED:
                break;
            default:
                throw new SafeStateException("DISPOSE", this.state);
        }
    }

    /**
     * This method is used to initialize the SAFE object.
     */
    public final void initialize() {
        // A wrong starting state is only logged; the backend is initialized anyway.
        if (this.state != SafeState.NOT_READY) {
            Log.w("SAFE_API", "SafeAPI.initialize() : SafeState should be " + SafeState.NOT_READY + " instead of " + this.state);
        }

        SafeState nextState;
        try {
            // With a null expiry, the backend decides the expiration date itself.
            if (this.expiry == null) {
                ((AndroidSafeBackend) backend).initialize();
            } else {
                ((AndroidSafeBackend) backend).initializeWithExpiry(this.expiry);
            }
            nextState = SafeState.INITIALIZED;
        } catch (SafeRootException rex) {
            this.lastError = rex;
            nextState = SafeState.BLOCKED;
        } catch (SafeCauseException cex) {
            this.lastError = cex;
            nextState = SafeState.ERROR;
        }
        // Only one setState call is made here, so listeners see a single transition whatever the
        // outcome.
        this.setState(nextState);
    }

    /**
     * This method is used to activate the SAFE object.
     */
    public final void activate() {
        if (this.state != SafeState.INITIALIZED) {
            // Like initialize(), a wrong state only produces a warning and the load still runs.
            Log.w("SAFE_API", "SafeAPI.initialize() : SafeState should be " + SafeState.INITIALIZED + " instead of " + this.state);
        }

        // The current time is taken before load(), and it is compared with the expiration date
        // that the backend reports after loading.
        Date now = Calendar.getInstance().getTime();

        SafeState nextState = SafeState.READY;
        try {
            ((AndroidSafeBackend) backend).load();
            // Once the current time is past the expiration date, no native handle is created and
            // handle keeps its previous value.
            if (now.after(((AndroidSafeBackend) backend).expirationDate)) {
                nextState = SafeState.EXPIRED;
            } else {
                // The first entry of getMethods() on IPanicManager is passed to the native side
                // together with the panicManager instance.
                Method panicMethod = IPanicManager.class.getMethods()[0];
                // The handle is created and then passed straight to loz inside one lock block, so
                // no other native call can run in between.
                synchronized (BlackWhiteAPI.lock) {
                    this.handle = cfh.mmi(((AndroidSafeBackend) backend).keyHandle, this.panicManager, this.config.getId(),
                            panicMethod, 1, null);
                    cfh.loz(this.handle, 1L);
                }
            }
        } catch (SafeRootException rex) {
            this.lastError = rex;
            nextState = SafeState.BLOCKED;
        } catch (SafeCauseException cex) {
            this.lastError = cex;
            nextState = SafeState.ERROR;
        }
        this.setState(nextState);
    }

    /**
     * This method is used to re-initialize the SAFE object
     */
    public void reinitialize(StateHolder stateHolder) throws SafeException {
        // Only NOT_READY is accepted, which is the state left by reset() or by the panic callback.
        switch (this.state) {
            case NOT_READY:
                break;
            default:
                throw new SafeStateException("REINIT", this.state);
        }

        // activate() runs even when initialize() ended in BLOCKED or ERROR; in that case it only
        // logs a warning and lets the backend decide the outcome.
        this.initialize();
        this.activate();

        // READY and INITIALIZED fall through to the same break as NOT_READY, EXPIRED and BLOCKED,
        // so only ERROR raises an exception here, wrapping lastError when there is one.
        switch (this.state) {
            case READY:
            case INITIALIZED:
                // Reinit done successfully
            case NOT_READY:
            case EXPIRED:
            case BLOCKED:
                break;
            case ERROR:
                // "This should not happen."
                throw (this.lastError != null)
                        ? new SafeException("Unexpected error.", this.lastError)
                        : new SafeException("Unexpected error.");
            default:
                throw new SafeStateException("RESET", this.state);
        }
    }

    @Override
    public void reset(StateHolder stateHolder) throws SafeException {

        // For READY, dispose() first moves to INITIALIZED, and then the backend is cleared and the
        // state set to NOT_READY. Listeners therefore receive two events, READY→INITIALIZED and
        // then INITIALIZED→NOT_READY. BLOCKED is left unchanged.
        switch (this.state) {
            case EXPIRED:
            case READY:
            case ERROR:
            case INITIALIZED:
                this.dispose();
                ((AndroidSafeBackend) this.backend).clear();
                this.setState(SafeState.NOT_READY);
                break;
            case NOT_READY:
            case BLOCKED:
                // no effect in this state
                break;

            default:
                throw new SafeStateException("RESET", this.state);
        }
    }


    /**
     * This method is used to update the {@link SafeState} and notify the listeners.
     *
     * @param newState the new {@link SafeState}
     */
    public final void setState(SafeState newState) {
        // The old name is captured before the assignment. Listeners are called directly, so an
        // event is sent even when the old and new states are equal.
        String oldValue = this.state.toString();
        this.state = newState;
        String newValue = this.state.toString();

        for (PropertyChangeListener listener : this.propertyListeners) {
            // A new event is built for each listener, each with the same SAFE_STATE property name
            // and values.
            PropertyChangeEvent evt = new PropertyChangeEvent(this, "SAFE_STATE", oldValue, newValue);
            listener.propertyChange(evt);
        }
    }

    /**
     * This methods returns the clear version of a blob which has been wrapped.
     *
     * @param wrapped the wrapped BLOB
     * @return the clear version of the BLOB
     */
    public byte[] unwrap(byte[] wrapped) throws SafeLockException, SafeAccessException,
            SafeStateException, SafeStorageException, SafeException {

        // Unwrapping needs the native handle that activate() creates, so every state except READY
        // is rejected.
        switch (this.state) {
            case READY:
                // Allowed States
                break;
            default:
                throw new SafeStateException("UNWRAP", this.state);
        }

        synchronized (BlackWhiteAPI.lock) {
            return cfh.rwo(this.handle, wrapped);
        }
    }

    /**
     * Registers the exception types used by the native side.
     */
    public static void registerSerializableTypes() {
        // The exception classes are registered once through a static call, under the same lock
        // used by the instance native calls.
        synchronized (BlackWhiteAPI.lock) {
            cfh.msb(SafeStorageException.class, SafeConfigException.class, SafeTimeoutException.class,
                    SafeAccessException.class, SafeChainedException.class, SafeCauseException.class,
                    SafeLockException.class, SafeException.class, SafeKeyException.class, SafeCertException.class,
                    true, 1, null, 1L, 1L, true, null);
        }
    }

}
