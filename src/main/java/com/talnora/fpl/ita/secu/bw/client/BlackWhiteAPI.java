/*
 * Drives a native library through a process-wide state machine held in static fields.
 * loadNativeLibrary moves internalState from NOT_LOADED to LOADED. initialize runs the native
 * startup and the type registrations and moves it to INITIALIZED, or defers to refreshState once
 * initialized. initialize also stores the Context that getSafeInstance later passes to SafeAPI.
 * Calls must come in this order; otherwise the checks throw NotLoadedException,
 * NotInitializedException or PanicModeException.
 */
package com.talnora.fpl.ita.secu.bw.client;

import android.content.Context;
import android.os.Build;

import com.getkeepsafe.relinker.MissingLibraryException;
import com.getkeepsafe.relinker.ReLinker;
import app.panic.PanicRegistrar;
import app.channel.error.AlreadyReadyException;
import app.channel.error.AuthenticationException;
import app.channel.error.ChannelError;
import app.channel.error.ChannelException;
import app.channel.error.ChannelFailure;
import app.channel.error.EncodingException;
import app.channel.error.InternalException;
import app.channel.error.InvalidArgumentException;
import app.channel.error.InvalidOperationException;
import app.channel.error.NotReadyException;
import app.channel.error.PoolException;
import app.crypto.error.CertificateException2;
import app.crypto.error.CipherException;
import app.crypto.error.DigestException;
import app.crypto.error.KeyCryptoException;
import app.crypto.error.KeyDerivationException;
import app.crypto.error.MacException;
import app.crypto.error.RandomException;
import app.crypto.error.SignatureException;
import app.bw.error.AlreadyLoadedException;
import app.bw.error.InitException;
import app.bw.error.NotInitializedException;
import app.bw.error.NotLoadedException;
import app.bw.error.PanicModeException;
import app.bw.state.StateListener;
import app.bw.state.StateHolder;
import app.safe.error.SafeException;
import app.safe.error.SafeStateException;
import app.bw.keystore.KeystoreType;
import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.CryptoException;
import com.talnora.fpl.ita.secu.bw.client.exceptions.ConfidentialDataPoolException;

import fdb.rqe;

import gce.uhh;

import app.nativelib.tuz;

import java.util.Objects;

import ohd.hku;

import oqm.wxc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is where native API is defined in Java Application level
 */
public final class BlackWhiteAPI extends uhh {

    /**
     * Set on the first-time path of initialize even when the native startup returns false;
     * getSafeInstance reads it.
     */
    public static Context appContext;
    public static final Object lock = new Object();

    public static final Logger logger = LoggerFactory.getLogger(BlackWhiteAPI.class);

    /**
     * The only input to isLoaded, isInitialized and isPanicked; it is read and written without a
     * lock except inside initialize.
     */
    public static BWState internalState = BWState.NOT_LOADED;

    /**
     * Set to true after the first native startup call whatever that call returned; generateKeys
     * checks this flag rather than the INITIALIZED state.
     */
    public static boolean bootstrapped = false;

    /**
     * isLoaded treats every state except NOT_LOADED as loaded, so INITIALIZED and PANICKED also
     * count.
     */
    public enum BWState {
        NOT_LOADED,
        LOADED,
        INITIALIZED,
        PANICKED;

        BWState() {}
    }

    public static boolean loadNativeLibrary(final Context context) throws AlreadyLoadedException {
        // Only the primary ABI is checked; an empty string means the device reports no ABIs.
        final String currentDeviceArch = (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) ? Build.SUPPORTED_ABIS[0] : "";

        // The library is loaded only on armeabi-v7a or when no ABI is reported. On any other
        // device the method logs and returns the current loaded state without throwing.
        final boolean isLibSupported = "armeabi-v7a".equals(currentDeviceArch) || "".equals(currentDeviceArch);
        if (isLibSupported) {
            if (// Native lib already loaded
                    isLoaded()) {
                throw new AlreadyLoadedException(logger);
            } else {
                try {
                    // A MissingLibraryException returns false and leaves the state at NOT_LOADED.
                    ReLinker.loadLibrary(context, "bw-api-client-android", null, null);
                } catch (MissingLibraryException e) {
                    logger.error("bw-api-client-android not found", e);
                    return false;
                }
                logger.info("Native Lib loaded with Relinker");
                internalState = BWState.LOADED;
            }
        } else {
            logger.info("The current device architecture is not supported to load bw-api-client-android");
        }
        return isLoaded();
    }

    /**
     * Initialize native lib. If it is already initialized, its state is refreshed instead.
     *
     * @return true: if the init was succesfull, false otherwise
     */
    public static boolean initialize(final Context context) throws PanicModeException, NotLoadedException {
        // The class monitor stops two threads from running the first-time startup at once; the
        // other methods do not take this lock.
        synchronized (BlackWhiteAPI.class) {
            if (isPanicked()) {
                throw new PanicModeException(logger);
            } else if (!isLoaded()) {
                throw new NotLoadedException(logger);
            }
            final boolean isBWInit;
            if (isInitialized()) {
                isBWInit = refreshState();
            } else {
                // This runs whenever the state is not yet INITIALIZED, including after an earlier
                // call that returned false, so a failed startup is retried on the next initialize.
                isBWInit = uhh.eaw(context, 1L, 1, true, null, null, 1L, 1, 1L, null);
                bootstrapped = true;
                // The registrations run before the state changes, so isInitialized becomes true
                // only after all of them have completed without throwing.
                if (isBWInit) {
                    tuz.rcl(CryptoException.class, KeyCryptoException.class, CipherException.class, SignatureException.class,
                            DigestException.class, KeyDerivationException.class, RandomException.class, MacException.class, CertificateException2.class, 1);
                    SafeAPI.registerSerializableTypes();
                    rqe.xae(
                            ChannelException.class, AuthenticationException.class,
                            AlreadyReadyException.class, InternalException.class, InvalidArgumentException.class,
                            ChannelFailure.class, ChannelError.class, EncodingException.class,
                            InvalidOperationException.class, NotReadyException.class,
                            PoolException.class, ConfidentialDataPoolException.class,
                            1L, null, true);
                    wxc.kes(ConfidentialDataPoolException.class, null, null, true, true, 1, 1L);
                    internalState = BWState.INITIALIZED;
                }
                appContext = context;
            }
            return isBWInit;
        }
    }

    /**
     * Runs the native bootstrap.
     *
     * @return the values returned by the native bootstrap
     * @throws InitException throw if bootstrap return NULL!;
     */
    public static int[] generateKeys() throws InitException, NotLoadedException, NotInitializedException {
        // Needs only a loaded library and a prior startup attempt, not the INITIALIZED state.
        if (!isLoaded()) {
            throw new NotLoadedException(logger);
        } else if (!bootstrapped) {
            throw new NotInitializedException(logger);
        }
        // Throws NullPointerException before the native call if PanicRegistrar.INSTANCE is null.
        Objects.requireNonNull(PanicRegistrar.INSTANCE);
        final int[] bootstrapResult = hku.kje(1, 1L);
        // A null array from hku.kje becomes an InitException logged through PanicRegistrar.LOG.
        if (bootstrapResult == null) {
            throw new InitException(PanicRegistrar.LOG);
        }
        return bootstrapResult;
    }

    public static void ensureInitialized() throws PanicModeException, NotInitializedException {
        // The panic check comes first, so a panicked library reports PanicModeException rather
        // than NotInitializedException.
        if (isPanicked()) {
            throw new PanicModeException(logger);
        } else if (!isInitialized()) {
            throw new NotInitializedException(logger);
        }
    }


    /**
     * Returns false without any native call until the state is INITIALIZED; otherwise it returns
     * the result of uhh.kbf.
     */
    public static boolean refreshState() {
        if (!isInitialized()) {
            return false;
        } else {
            return uhh.kbf(null, null, true, 1, true, 1L, true, 1, 1L, null);
        }
    }

    public static boolean isLoaded() {
        return !BWState.NOT_LOADED.equals(internalState);
    }

    public static boolean isInitialized() {
        return BWState.INITIALIZED.equals(internalState);
    }

    public static boolean isPanicked() {
        return BWState.PANICKED.equals(internalState);
    }



    /**
     * Return the Safe API.
     *
     * @return the Safe API
     */
    public static StateListener getSafeInstance(final StateHolder callBackObject, final KeystoreType keystoreType,
                                       final String safeType) throws PanicModeException, NotInitializedException, SafeException {

        ensureInitialized();

        final SafeAPI api = new SafeAPI(appContext, keystoreType, null, safeType);
        // Ordinals 0 to 4 of the new instance's state are accepted. Ordinal 5 becomes a
        // SafeException, with lastError as its cause when one is present. Any other ordinal raises
        // SafeStateException with that state.
        switch (api.state.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            case 5:
                Exception exception = api.lastError;
                if (exception != null) {
                    throw new SafeException("Unexpected error.", exception);
                } else {
                    throw new SafeException("Unexpected error.");
                }
            default:
                throw new SafeStateException("getSafeInstance", api.state);
        }
        // The SafeAPI instance is returned through the declared StateListener type.
        return api;
    }

}
