package app.safe.keymanager;

import android.content.Context;

import sdk.internal.core.ResultCode;
import sdk.blackwhite.client.secure.core.lib.api.safe.backend.AndroidSafeBackend;
import app.bw.error.BlackWhiteException;
import app.bw.error.InitException;
import app.bw.error.NotInitializedException;
import app.bw.error.NotLoadedException;
import app.bw.error.PanicModeException;
import app.bw.keystore.KeystoreType;
import app.bw.state.SafeState;
import app.bw.state.StateHolder;
import app.bw.state.StateListener;
import app.crypto3.SdkState;
import app.errors3.TextCodeError;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.panic.PanicRegistrar;
import app.safe.error.SafeException;
import app.safe.error.SafeStateException;
import app.trace.TraceFactory;
import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;
import com.talnora.fpl.ita.secu.bw.client.SafeAPI;
import fpl.core.error.CipherException;
import fpl.core.panic.PanicHandler;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Manages the SafeAPI instance and the BlackWhite API initialization.
 */
public final class SafeApiManager {

    // SafeAPI composant utilise par ce Manager
    public StateListener safeApi;

    // Listener transmis a la SafeAPI
    public static StateHolder listener;

    // Date a partir de laquelle les cles doivent etre renouvelees
    public Date expiryDate;

    // Instance partagee creee par getInstance()
    public static StateListener safeApiInstance;

    // Donnees des chaines chiffrees lues par decode()
    public static char[] encodedChars = {};

    public static StateListener initSafeApi(String identifier) throws CipherException {
        Reporter reporter = TraceFactory.create(ActivationConfig.TAMAN.getValue(), Operation.INIT_SAFE_API);
        KeystoreType keystoreType = KeystoreType.SEED_KEYSTORE_BASED_SAFE;
        StateListener instance;
        try {
            listener = new SafeApiListener();
            instance = BlackWhiteAPI.getSafeInstance(listener, keystoreType, identifier);
            if (!((SafeAPI) instance).state.equals(SafeState.READY)) {
                reporter.append2(decode(0, 11, '\u0000').intern());
                reporter.report();
                throw new CipherException(decode(11, 30, '\u0000').intern());
            }
            reporter.send();
        } catch (PanicModeException | NotInitializedException | SafeException cause) {
            reporter.append2(cause.getMessage());
            reporter.report();
            throw new CipherException(cause.getMessage());
        }
        return instance;
    }

    /**
     * Indique si la SafeAPI est dans l'etat expire.
     */
    public final boolean isSafeApiActive() {
        return ((SafeAPI) safeApi).state.equals(SafeState.EXPIRED);
    }

    public final void reinitialize() throws CipherException {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.REINIT_SAFE, false);
        try {
            ((SafeAPI) safeApi).reset(listener);
            ((SafeAPI) safeApi).reinitialize(listener);
            if (!((SafeAPI) safeApi).state.equals(SafeState.READY)) {
                reporter.append2(decode(0, 11, '\u0000').intern());
                reporter.report();
                throw new CipherException(decode(11, 30, '\u0000').intern());
            }
            expiryDate = computeExpiryDate();
        } catch (SafeException cause) {
            reporter.append2(cause.getMessage());
            reporter.report();
            throw new CipherException(decode(138, 31, '\u0000').intern());
        }
    }

    public final StateListener getSafeApi() throws SafeException {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.GET_SAFE_API, false);
        if (safeApi == null) {
            try {
                safeApi = initSafeApi(decode(97, 10, '\u15aa').intern());
            } catch (CipherException cause) {
                reporter.append2(cause.getMessage());
                reporter.report();
                throw new SafeException(decode(120, 18, '\u0000').intern(), cause);
            }
        }
        return safeApi;
    }

    public final boolean initBlackWhite(Context context, SdkState sdkState) throws TextCodeError {
        Reporter reporter = TraceFactory.create(ActivationConfig.TAMAN.getValue(), Operation.INIT_BW_API);
        boolean initialized = false;
        try {
            try {
                String message = null;
                if (!BlackWhiteAPI.isLoaded() && !BlackWhiteAPI.loadNativeLibrary(context)) {
                    message = decode(41, 12, '\u0000');
                } else if (!BlackWhiteAPI.isInitialized() && !BlackWhiteAPI.initialize(context)) {
                    message = decode(53, 12, '\u559c');
                } else if (!BlackWhiteAPI.refreshState()) {
                    message = decode(65, 15, '\u0000');
                } else {
                    if (safeApi == null) {
                        BlackWhiteAPI.ensureInitialized();
                        PanicRegistrar.INSTANCE.registerPanic(new PanicHandler(sdkState));
                        safeApi = initSafeApi(decode(97, 10, '\u15aa').intern());
                        expiryDate = computeExpiryDate();
                    } else {
                        reporter.append2(decode(80, 17, '\u2f9c').intern());
                    }
                    initialized = true;
                }
                if (message != null) {
                    reporter.append2(message.intern());
                }
            } catch (BlackWhiteException | CipherException cause) {
                reporter.append2(cause.getMessage());
                reporter.report();
                throw new TextCodeError(cause.getMessage(), Operation.INIT_BW_API, ResultCode.RC_81_SAFE_FAILED.getCode());
            }
        } catch (Throwable failure) {
            reporter.complete(false);
            throw failure;
        }
        reporter.complete(initialized);
        return initialized;
    }

    /**
     * Calcule la date de renouvellement : un an et six mois avant l'expiration
     * indiquee par le backend de la SafeAPI.
     */
    public final Date computeExpiryDate() {
        Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.GET_EXPIRATION_DATE, false);
        Date date = null;
        try {
            SafeAPI api = (SafeAPI) this.safeApi;
            SafeState state = api.state;
            if (state != SafeState.READY && state != SafeState.INITIALIZED
                    && state != SafeState.EXPIRED) {
                throw new SafeStateException("GET_PUBLIC_KEY", api.state);
            }
            Date backendDate = ((AndroidSafeBackend) api.backend).expirationDate;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(backendDate);
            calendar.add(1, -1);
            calendar.add(2, -6);
            date = calendar.getTime();
        } catch (SafeException cause) {
            reporter.append2(cause.getMessage());
            reporter.report();
        }
        return date;
    }

    public static void printCompromises() {
        Reporter reporter = TraceFactory.create(ActivationConfig.TAMAN.getValue(), Operation.GET_COMPROMISES);
        try {
            int[] compromises = BlackWhiteAPI.generateKeys();
            reporter.append2(new StringBuilder().append(decode(107, 13, '\ufb40').intern()).append(Arrays.toString(compromises)).toString());
            reporter.send();
        } catch (InitException | NotLoadedException | NotInitializedException cause) {
            reporter.append2(cause.getMessage());
            reporter.report();
        }
    }

    public static StateListener getInstance() throws CipherException {
        if (safeApiInstance == null) {
            safeApiInstance = initSafeApi(null);
        }
        return safeApiInstance;
    }

    /**
     * Dechiffre une chaine stockee dans encodedChars a partir de sa position et de sa longueur.
     */
    public static String decode(int offset, int length, char key) {
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * 8206141892730729692L ^ key);
            index++;
        }
        return new String(chars);
    }

    public static boolean isCompromised() {
        if (BlackWhiteAPI.isPanicked()) {
            return true;
        }
        return !BlackWhiteAPI.refreshState();
    }

    /**
     * Indique si la date de renouvellement est absente ou deja passee.
     */
    public final boolean isNotExpired() {
        Date now = new Date();
        Date expiryDate = this.expiryDate;
        boolean result = true;
        if (expiryDate != null && !expiryDate.before(now)) {
            result = false;
        }
        return result;
    }
}
