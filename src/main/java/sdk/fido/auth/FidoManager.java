package sdk.fido.auth;

import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.fido.trustdesigner.sesametouchmanager.api.sesameTouch;
import com.google.android.gms.fido.Fido;
import com.ta.android.protocol.IFidoBiometryCallback;
import com.ta.android.protocol.IFidoCallback;

import app.trace.TraceFactory;
import sdk.internal.core.ResultCode;
import app.error.ApiException;
import app.net.codec.RequestCollector;
import app.strings2.ByteMessageError;
import app.strings2.CharMessageError;
import app.strings2.ContextException;
import app.strings2.DecodedMessageError;
import app.strings2.EmptyMessageError;
import app.strings2.NullMessageError;
import app.strings2.PrefixedError;
import app.strings2.TargetException;
import app.strings2.ValueException;
import app.crypto3.FidoTouchSession;
import app.crypto3.SdkState;
import app.errors3.BaseCodeError;
import app.errors3.SourcedCodeError;
import app.errors3.TextCodeError;
import app.crypto3.AuthLevel;
import app.crypto3.DeviceType;
import app.crypto3.SdkState.FidoRegistrationStatus;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;

public final class FidoManager extends AbstractSdkHandler {

    public FidoTouchSession biometry;

    public String token;

    public FidoManager(final SdkState context, final RequestCollector collector) {
        super(context, collector);
        biometry = context.getFidoTouchSession();
        token = decode(0, 6, '\u0000').intern();
    }

    public final SdkCommonResponse checkFidoAvailability() {
        final Reporter reporter = TraceFactory.create(ActivationConfig.SDK.getValue(),
                Operation.IS_FIDO_AVAILABLE, false);
        final SdkCommonResponse response = new SdkCommonResponse(ResultCode.RC_00_NOT_REGISTERED);
        try {
            context.ensureInitialized();
            biometry = context.getFidoTouchSession();

            final FidoRegistrationStatus status = context.getRegistrationStatus();
            if (!FidoRegistrationStatus.REGISTERED.equals(status)) {
                throw new EmptyMessageError();
            }

            try {
                Class.forName(sesameTouch.class.getName());
            } catch (final NoClassDefFoundError | ClassNotFoundException e) {
                throw new ByteMessageError(decode(87, 53, '\u4050').intern());
            }

            try {
                Class.forName(Fido.class.getName());
            } catch (final NoClassDefFoundError | ClassNotFoundException e) {
                throw new ByteMessageError(decode(140, 41, '\u2bf6').intern());
            }

            if (!context.hasPermission(decode(25, 28, '\u4e9a').intern())) {
                throw new PrefixedError(decode(25, 28, '\u4e9a').intern());
            }
            if (!context.hasPermission(decode(53, 34, '\u0000').intern())) {
                throw new PrefixedError(decode(53, 34, '\u0000').intern());
            }

            final DeviceType bluetooth = DeviceType.BLUETOOTH;
            if (!context.isAvailable(bluetooth)) {
                throw new ValueException(bluetooth);
            }
            if (!context.isEnabled(bluetooth)) {
                throw new TargetException(bluetooth);
            }
            final DeviceType sesameTouchDevice = DeviceType.SESAME_TOUCH;
            if (!context.isAvailable(sesameTouchDevice)) {
                throw new ValueException(sesameTouchDevice);
            }
            if (!context.isEnabled(sesameTouchDevice)) {
                throw new TargetException(sesameTouchDevice);
            }

            final Reporter tokenReporter = TraceFactory.create(ActivationConfig.SDK.getValue(),
                    Operation.CHECK_TOKEN_BIOMETRICS, false);
            try {
                if (biometry.getFingerCount() == 0) {
                    throw new ContextException(sesameTouchDevice, decode(10, 15, '\u0000').intern());
                }
            } catch (final BaseCodeError e) {
                tokenReporter.append2(e.getMessage());
                tokenReporter.report();
                throw new TargetException(DeviceType.SESAME_TOUCH);
            }

            switch (biometry.getFidoStatus()) {
                case INITIALISED:
                    throw new DecodedMessageError(decode(6, 4, '\ua3a1').intern());
                case REGISTERED:
                    throw new CharMessageError(decode(6, 4, '\ua3a1').intern());
                default:
                    return response;
            }

        } catch (final TextCodeError e) {
            response.set(ResultCode.RC_81_DECRYPTION_FAILURE);
            response.setSdkReturnLabel(e.getText());
            reporter.append2(e.getMessage());
        } catch (final CharMessageError e) {
            response.set(ResultCode.RC_00_ALREADY_REGISTERED);
            reporter.append2(e.getMessage());
        } catch (final DecodedMessageError e) {
            response.set(ResultCode.RC_00_ALREADY_INITIALIZED);
            reporter.append2(e.getMessage());
        } catch (final EmptyMessageError e) {
            response.set(ResultCode.RC_16_NO_PROFILES);
            reporter.append2(e.getMessage());
        } catch (final NullMessageError e) {
            response.set(ResultCode.RC_AF_01_OS_TOO_OLD);
            reporter.append2(e.getMessage());
        } catch (final PrefixedError e) {
            response.set(ResultCode.RC_AF_01_PERMISSION_NOT_GRANTED);
            reporter.append2(e.getMessage());
        } catch (final ValueException e) {
            reporter.append2(e.getMessage());
            switch (e.getDeviceType()) {
                case BLUETOOTH:
                    response.set(ResultCode.RC_AF_01_NO_BLUETOOTH);
                    break;
                case SESAME_TOUCH:
                    response.set(ResultCode.RC_AF_02_TOKEN_NOT_PAIRED);
                    break;
                default:
                    response.set(ResultCode.RC_99_KO);
                    break;
            }
        } catch (final TargetException e) {
            reporter.append2(e.getMessage());
            switch (e.getDeviceType()) {
                case BLUETOOTH:
                    response.set(ResultCode.RC_AF_02_BLUETOOTH_NOT_ENABLED);
                    break;
                case SESAME_TOUCH:
                    response.set(ResultCode.RC_AF_02_TOKEN_UNAVAILABLE);
                    break;
                default:
                    response.set(ResultCode.RC_99_KO);
                    break;
            }
        } catch (final ByteMessageError e) {
            response.set(ResultCode.RC_AF_01_MISSING_DEPENDENCY);
            reporter.append2(e.getMessage());
        } catch (final ContextException e) {
            reporter.append2(e.getMessage());
            switch (e.getDeviceType()) {
                case SESAME_TOUCH:
                    response.set(ResultCode.RC_AF_02_TOKEN_NOT_ENROLLED);
                    break;
                default:
                    response.set(ResultCode.RC_99_KO);
                    break;
            }
        } catch (final Exception e) {
            response.set(ResultCode.RC_99_KO);
            reporter.append2(e.getMessage());
        }
        reporter.report();
        return response;
    }

    public final SdkCommonResponse registerStFido() {
        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.REGISTER_ST_FIDO,
                false);
        token = decode(0, 6, '\u0000').intern();
        final SdkCommonResponse response = new SdkCommonResponse(ResultCode.RC_99_KO);
        try {
            final String profile = context.loadProfile();
            context.setAuthLevel(AuthLevel.WITH_LEVEL_1);
            biometry.prepare();
            biometry.start();
            if (profile != null) {
                response.set(ResultCode.RC_99_NULL_DATA);
                reporter.append2(decode(278, 10, '\u0000').intern());
                reporter.report();
            } else {
                response.set(ResultCode.RC_16_NO_PROFILES);
                reporter.append2(decode(213, 16, '\u0000').intern());
                reporter.report();
            }
        } catch (final TextCodeError e) {
            response.set(ResultCode.RC_81_DECRYPTION_FAILURE);
            response.setSdkReturnLabel(e.text);
            reporter.append2(e.getMessage());
            reporter.report();
        }
        return response;
    }

    public final SdkCommonResponse initAuthentication(final String username,
                                                      final IFidoCallback callback) {
        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.INIT_AUTHENTICATION,
                false);
        token = decode(0, 6, '\u0000').intern();
        final SdkCommonResponse response = new SdkCommonResponse(ResultCode.RC_99_KO);
        try {
            final String profile = context.loadProfile();
            context.setAuthLevel(AuthLevel.SIMPLE);
            if (profile == null) {
                response.set(ResultCode.RC_16_NO_PROFILES);
                reporter.append2(decode(213, 16, '\u0000').intern());
                reporter.report();
            } else if (username == null) {
                response.set(ResultCode.RC_99_MISSING_TRANSACTION_ID);
                reporter.append2(decode(313, 19, '\u0000').intern());
                reporter.report();
            } else {
                throw null;
            }
        } catch (final TextCodeError e) {
            response.set(ResultCode.RC_81_DECRYPTION_FAILURE);
            response.setSdkReturnLabel(e.text);
            reporter.append2(e.getMessage());
            reporter.report();
        }
        return response;
    }

    public final SdkCommonResponse addBiometry(final IFidoBiometryCallback callback) {
        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.ADD_BIOMETRY, false);
        SdkCommonResponse response;
        try {
            final int count = biometry.getFingerCount();
            if (count < 0) {
                response = new SdkCommonResponse(ResultCode.RC_99_INVALID_COUNT);
                reporter.append2(decode(181, 18, '\u0000').intern());
                reporter.report();
            } else {
                biometry.addFinger(count, callback);
                response = new SdkCommonResponse(ResultCode.RC_00_OK);
            }
        } catch (final SourcedCodeError e) {
            reporter.append2(e.getMessage());
            reporter.report();
            response = new SdkCommonResponse(e.getSource());
        } catch (BaseCodeError e) {
            reporter.append2(e.getMessage());
            reporter.report();
            response = new SdkCommonResponse(ResultCode.RC_99_KO);
        }
        return response;
    }

    public final SdkCommonResponse initRegisterFido(final IFidoCallback callback) {
        final Reporter reporter = new Reporter(ActivationConfig.SDK.getValue(), Operation.INIT_REGISTER_ST_FIDO,
                false);
        token = decode(0, 6, '\u0000').intern();
        final SdkCommonResponse response = new SdkCommonResponse(ResultCode.RC_99_KO);
        try {
            final String profile = context.loadProfile();
            context.setAuthLevel(AuthLevel.SIMPLE);
            if (profile == null) {
                response.set(ResultCode.RC_16_NO_PROFILES);
                reporter.append2(decode(213, 16, '\u0000').intern());
                reporter.report();
            } else {
                throw null;
            }
        } catch (final TextCodeError e) {
            response.set(ResultCode.RC_81_DECRYPTION_FAILURE);
            response.setSdkReturnLabel(e.text);
            reporter.append2(e.getMessage());
            reporter.report();
        }
        return response;
    }

    public final String getToken() {
        return token;
    }

    // Decodes an obfuscated string from the key table.
    public static String decode(final int startIndex,
                                final int numChars,
                                final char check) {
        final char[] characters = new char[numChars];
        int current = 0;
        while (current < numChars) {
            characters[current] = (char) (FidoManager.key[startIndex + current]
                    ^ (current * -1262368932983166750L) ^ check);
            ++current;
        }
        return new String(characters);
    }

    public static char[] key = {};

}
