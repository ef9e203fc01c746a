package app.crypto3;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;

import app.crypto.ConfigHolder;
import app.device.AdbProbe;
import app.device.DeviceFingerprint;
import app.device.EmulatorProbe;
import app.device.ScreenProbe;
import app.info.AppInfo;

import app.errors2.CodedException;
import app.errors3.BaseCodeError;
import app.errors3.HighLevelCodeError;
import app.errors3.TextCodeError;
import fpl.biometric.error.BiometricException;
import app.model.Script;
import app.notice.Operation;
import app.safe.keymanager.KeyExpiryChecker;
import app.safe.keymanager.SafeApiManager;
import app.storage2.FidoStore;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.ta.android.business.trc.protocol.TRCResponse;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.internal.core.ResultCode;

/**
 * State of the SDK shared by its handlers: the store, the current profile (identifier) and its
 * registration status, the running operation, and the engine that a panic shuts down.
 */
public class SdkState {

    /** Registration status of the fingerprint (FIDO) factor. */
    public enum FidoRegistrationStatus {
        NOT_REGISTERED, INITIALISED, REGISTERED, UNKNOWN
    }

    /** Name of the SDK's preferences file. */
    public static final String STORE_NAME = "sdk_store";

    private static Operation operation;

    public final Context context;
    public final SafeApiManager safeApi;
    public final FidoStore store;
    public final ExecutorService engine = Executors.newSingleThreadExecutor();
    /** True when the secure storage was found expired and emptied at start. */
    public boolean storageCleared;
    private boolean initialized;
    private String identifier;
    private AuthLevel authLevel = AuthLevel.SIMPLE;
    private FidoTouchSession fidoTouchSession;

    public SdkState(Context context) {
        this.context = context;
        this.safeApi = new SafeApiManager();
        this.store = new FidoStore(context, STORE_NAME, safeApi);
    }

    /** Starts the secure storage (BlackWhite safe) once, emptying it if it has expired. */
    public void ensureInitialized() throws TextCodeError {
        if (!initialized) {
            initialized = safeApi.initBlackWhite(context, this);
            storageCleared = new KeyExpiryChecker(store, safeApi).refreshIfExpired();
        }
    }

    /** Marks the start of a handler's operation; refused after a panic. */
    public void startOperation(Operation op) throws HighLevelCodeError {
        try {
            prepare(op);
        } catch (TextCodeError | BiometricException e) {
            throw new HighLevelCodeError(e.getMessage(), op, CodeErrorHighLevel.ERROR_SDK_INTEGRITY);
        }
    }

    /** Starts a handler's operation: the storage must start, an integrity failure is the caller's to map. */
    public void prepare(Operation op) throws HighLevelCodeError, TextCodeError, BiometricException {
        if (engine.isShutdown()) {
            throw new HighLevelCodeError(null, op, CodeErrorHighLevel.IDS_PANIC);
        }
        ensureInitialized();
        operation = op;
    }

    public static void endOperation() {
        operation = null;
    }

    public static Operation getOperation() {
        return operation;
    }

    /** Identifier of this device for the SDK (hash of its identifying properties). */
    public byte[] getSdkId() {
        return new DeviceFingerprint(context).getIdentifier();
    }

    /** Identifier (sea id) of the current profile, or null when none is installed. */
    public String getIdentifier() throws TextCodeError {
        if (identifier == null) {
            try {
                identifier = store.readIdentifier();
            } catch (CodedException e) {
                throw new TextCodeError(e.getMessage(), Operation.GET_IDENTIFIER,
                        ResultCode.RC_81_DECRYPTION_FAILURE.getCode());
            }
        }
        return identifier;
    }

    public String getSeaId() throws TextCodeError {
        return getIdentifier();
    }

    public void setIdentifier(String id) throws CodedException {
        store.setActiveUser(id);
        identifier = id;
    }

    /** Forgets the cached identifier: the next read takes the store's. */
    public void prepare() {
        identifier = null;
    }

    /** Config of the current profile, or null when there is none. */
    public String getProfile() throws TextCodeError {
        String id = getIdentifier();
        try {
            return id == null ? null : store.readProfile(id);
        } catch (CodedException e) {
            throw new TextCodeError(e.getMessage(), Operation.GET_IDENTIFIER,
                    ResultCode.RC_81_DECRYPTION_FAILURE.getCode());
        }
    }

    /** Removes the profile being installed after its installation failed. */
    public void rollback() {
        try {
            String id = getIdentifier();
            if (id != null) {
                store.deleteIdentifier(id);
            }
        } catch (CodedException | TextCodeError e) {
            // nothing was installed
        }
        identifier = null;
    }

    /** Status of the current profile; UNKNOWN when no profile is installed or it cannot be read. */
    public FidoRegistrationStatus getRegistrationStatus() {
        try {
            String id = getIdentifier();
            if (id == null) {
                return FidoRegistrationStatus.UNKNOWN;
            }
            String value = store.readStatus(id);
            return value == null ? FidoRegistrationStatus.NOT_REGISTERED : FidoRegistrationStatus.valueOf(value);
        } catch (CodedException | TextCodeError | IllegalArgumentException e) {
            return FidoRegistrationStatus.UNKNOWN;
        }
    }

    public FidoRegistrationStatus getStatus() {
        return getRegistrationStatus();
    }

    /** Saves the current profile's status; false when it cannot be saved. */
    public boolean changeStatus(FidoRegistrationStatus status) {
        try {
            String id = getIdentifier();
            if (id == null) {
                return false;
            }
            store.saveRegistrationStatus(id, status.name(), null, null);
            return true;
        } catch (CodedException | TextCodeError e) {
            return false;
        }
    }

    public boolean updateStatus(FidoRegistrationStatus status) {
        return changeStatus(status);
    }

    /**
     * Runs a TRC script from the server. The TRC engine belongs to the BlackWhite native
     * library, which offers this build no entry for it: the response carries the script
     * and no result (success false), which the callers take as "no token".
     */
    public TRCResponse request(String script) {
        TRCResponse response = new TRCResponse();
        response.script = new Script(script);
        return response;
    }

    /** Runs the TRC script of an authentication for the user's profile. */
    public TRCResponse requestAuth(String userId, String script) {
        return request(script);
    }

    /**
     * Checks the server certificate that the app ships (an X.509 certificate) and keeps it,
     * with the app's name, for the secure channel; false when it is not a certificate or
     * cannot be kept.
     */
    public boolean checkIntegrity(byte[] certificate, String appName) {
        try {
            CertificateFactory.getInstance(ConfigHolder.certificateType())
                    .generateCertificate(new ByteArrayInputStream(certificate));
            store.storePublicKey(Base64.encodeToString(certificate, Base64.NO_WRAP), appName);
            return true;
        } catch (GeneralSecurityException | CodedException e) {
            return false;
        }
    }

    /** True when a strong biometric (fingerprint) is enrolled and usable. */
    public boolean isBiometricAvailable() {
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the device has the hardware: Bluetooth, or a bound Sesame Touch token. */
    public boolean isAvailable(DeviceType type) {
        if (type == DeviceType.BLUETOOTH) {
            return BluetoothAdapter.getDefaultAdapter() != null;
        }
        try {
            return getFidoTouchSession().getStInformation() != null;
        } catch (BaseCodeError e) {
            return false;
        }
    }

    /** Whether the hardware is switched on: Bluetooth enabled, or the token answering. */
    public boolean isEnabled(DeviceType type) {
        if (type == DeviceType.BLUETOOTH) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        }
        return isAvailable(type);
    }

    public FidoTouchSession getFidoTouchSession() {
        if (fidoTouchSession == null) {
            fidoTouchSession = new FidoTouchSession(context, store);
        }
        return fidoTouchSession;
    }

    /** Config of the current profile, read before a token operation. */
    public String loadProfile() throws TextCodeError {
        return getProfile();
    }

    /** Level of the terminal information that the next requests carry. */
    public void setAuthLevel(AuthLevel level) {
        authLevel = level;
    }

    public AuthLevel getAuthLevel() {
        return authLevel;
    }

    /**
     * What the server is told of this terminal: the app and OS, the device identifier, from
     * level 1 the probes' report, at enrolment the result of the enrolment's TRC script.
     */
    public SEATerminalInformation getTerminalInformation(AuthLevel level)
            throws CodedException, TextCodeError, UnsupportedEncodingException {
        SEATerminalInformation information = new SEATerminalInformation();
        information.setAppIdent(AppInfo.computeAppIdent(context.getPackageName()));
        information.setAppName(store.readAppName());
        information.setAppVersion(new AppInfo(context, store).getVersionName());
        information.setOsName("Android");
        information.setOsVersion(Build.VERSION.RELEASE);
        information.setLang(Locale.getDefault().getLanguage());
        information.setUdid(Base64.encodeToString(getSdkId(), Base64.NO_WRAP));
        if (level != AuthLevel.SIMPLE) {
            List<String> report = new ArrayList<>();
            report.add(new AdbProbe(context).getAdbStatus());
            report.add(new EmulatorProbe(context).getEmulatorState());
            report.add(new ScreenProbe(context).getScreenState());
            information.setReportTRCLevel1(report);
        }
        if (level == AuthLevel.WITH_LEVEL_2_ENROL && getIdentifier() != null) {
            information.setResultOfEnrollScript(store.fetchToken(getIdentifier()));
        }
        return information;
    }
}
