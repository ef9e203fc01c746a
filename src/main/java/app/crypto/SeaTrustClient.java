package app.crypto;

import android.app.Activity;
import android.util.Base64;

import com.alremex.bfi.sea.protocol.common.SEAChallengeKeyData;
import com.alremex.bfi.sea.protocol.common.SEAPinData;
import com.alremex.bfi.sea.protocol.common.SEASessionKeyData;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;
import com.alremex.bfi.sea.protocol.common.SEATrustedDataDetail;
import com.alremex.bfi.sea.protocol.common.SEAUserData;

import app.crypto2.CipherSettingsHolder;
import app.crypto2.CipherUtils;
import app.crypto2.CryptoCheckedException;
import app.crypto2.CryptoMessageException;
import app.crypto2.CryptoRuntimeException;
import app.crypto2.CryptoWrapException;
import app.crypto3.CryptoHelper;
import app.errors2.CodedException;
import app.errors3.TextCodeError;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import sdk.internal.core.ResultCode;
import app.storage2.FidoStore;
import app.trace.TraceFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SeaTrustClient extends CipherSettingsHolder {

    public static int stateCounter = 0;
    public static int stateIndex = 1;
    public static char[] decodeTable = {};

    public Certificate certificate;
    public SecretKey sessionKey;
    public String paramB64;
    public String sessionKeyName;

    public final TrustedDataCipher trustStore;
    public ConfigHolder config;

    public SeaTrustClient(ConfigHolder config, byte[] inputBytes) throws CryptoCheckedException {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(SEASessionKeyData.class,
                new SessionKeyAdapter());
        gsonBuilder.create();

        if (config.getSource() == ProtocolPlatform.Android && (config.getContext() == null)) {
            throw new CryptoCheckedException(decodeString(0, '\ud116', 71).intern());
        }

        this.config = config;
        this.trustStore = new TrustedDataCipher(config);

        /* ConfigHolder options */
        ConfigHolder.digestName();
        ConfigHolder.cipherName();
        ConfigHolder.digestName();
        ConfigHolder.cipherName();
        CryptoHelper.decodeString(0, 9, '\0').intern();
        CryptoHelper.decodeString(9, 20, '\uc7a7').intern();
        CryptoHelper.decodeString(29, 6, '\u6e20').intern();
        CryptoHelper.decodeString(35, 4, '\0').intern();
        CryptoHelper.decodeString(39, 8, '\u1a56').intern();
    }

    public static SEASessionKeyData createSessionKey() {
        Reporter sNotifier =
                TraceFactory.create(ActivationConfig.TACEC.getValue(),
                        Operation.GEN_SESSION_KEY);
        SecretKey sessionKey;
        SEASessionKeyData sessionKeyData = new SEASessionKeyData();
        try {
            String keyAlgorithm = ConfigHolder.providerName();
            int configState = ConfigHolder.seqLow;
            int sizeState = configState + 93;
            ConfigHolder.seqHigh = sizeState % 128;
            int bitLength = sizeState % 2 != 0 ? 128 : 29448;
            configState += 91;
            ConfigHolder.seqHigh = configState % 128;
            sessionKey = CipherUtils.generateSecretKey(keyAlgorithm, bitLength);
            ConfigHolder.tokenCount();
            byte[] paramBytes = CipherUtils.randomBytes(ConfigHolder.tokenCount());
            new IvParameterSpec(paramBytes);
            String aesParamB64 = Base64.encodeToString(paramBytes, Base64.NO_WRAP);
            String sessionKeyB64 = Base64.encodeToString(sessionKey.getEncoded(),
                    Base64.NO_WRAP);
            sessionKeyData.setParamInB64(aesParamB64);
            sessionKeyData.setSkeyInB64(sessionKeyB64);
            sNotifier.setMessage(decodeString(376, '\u08a7', 11).intern());
            sNotifier.reportSuccess();
        } catch (NoSuchAlgorithmException exception) {
            sNotifier.setMessage(exception.getMessage());
            sNotifier.reportFailure();
            throw new CryptoRuntimeException(exception);
        }
        int wrappedResult = stateCounter + 11;
        stateIndex = wrappedResult % 128;
        int finalState = stateIndex + 49;
        stateCounter = finalState % 128;
        if (finalState % 2 != 0) {
            // deliberately throws ArithmeticException on this branch
            int failure = 10 / 0;
        }
        return sessionKeyData;
    }

    public static boolean verifyPin(FidoStore repository, String pinObject, SEATrustedData pinData, String pin) throws CryptoCheckedException, CryptoMessageException,
            TextCodeError {
        int innerResult = stateIndex + 111;
        stateCounter = innerResult % 128;
        Reporter pinNotifier = new Reporter(ActivationConfig.SDK.getValue(),
                Operation.CHECK_CONTEXT_WITH_CHALLENGE_KEY, false);
        Reporter gennotifier =
                new Reporter(ActivationConfig.SDK.getValue(),
                        Operation.GET_CHALLENGE_KEY,
                        false);
        /* Get challenge key from storage */
        SecretKeySpec keyJvm;
        try {
            String pinB64 = repository.readSecure(pinObject);
            byte[] keyEnc = CryptoHelper.decodeBase64Default(pinB64);
            keyJvm = new SecretKeySpec(keyEnc, ConfigHolder.primaryKey());
        } catch (CodedException ex) {
            gennotifier.setMessage(ex.getMessage());
            gennotifier.reportFailure();
            throw new TextCodeError(ex.getMessage(), Operation.CIPHER_PIN, ResultCode.RC_81_DECRYPTION_FAILURE.getCode());
        }
        int outerResult = stateCounter + 119;
        stateIndex = outerResult % 128;
        boolean pinHash;
        try {
            pinHash = TrustedDataCipher.encryptTransaction(pin, keyJvm).equals(pinData.getData());
        } catch (InvalidKeyException exception) {
            pinNotifier.setMessage(exception.getMessage());
            pinNotifier.reportFailure();
            throw new CryptoRuntimeException(exception);
        }
        int outResult = stateIndex + 67;
        stateCounter = outResult % 128;
        return pinHash;
    }

    public final SEAPinData untrustPin(SEATrustedData pin) throws CryptoCheckedException {
        int conditionFlag = stateIndex + 31;
        stateCounter = conditionFlag % 128;
        Reporter sNotifier =
                new Reporter(ActivationConfig.SDK.getValue(),
                        Operation.UNTRUST_PIN_WITH_SESSION_KEY,
                        false);
        SEAPinData result;
        if (pin.getData() == null) {
            sNotifier.setMessage(decodeString(239, '\ub74f', 17).intern());
            sNotifier.reportFailure();
            throw new CryptoCheckedException(decodeString(256, '\u3f5f', 27).intern());
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(SEAPinData.class, new PinAdapter());
        Gson gson = gsonBuilder.create();
        try {
            String entry = TrustedDataCipher.decryptPinData(pin, sessionKey, paramB64);
            result = gson.fromJson(entry, SEAPinData.class);
        } catch (BadPaddingException badPaddingException) {
            sNotifier.setMessage(badPaddingException.getMessage());
            sNotifier.reportFailure();
            throw new CryptoRuntimeException(badPaddingException);
        } catch (InvalidKeyException invalidKeyException) {
            sNotifier.setMessage(invalidKeyException.getMessage());
            sNotifier.reportFailure();
            throw new CryptoRuntimeException(invalidKeyException);
        } catch (IllegalBlockSizeException illegalBlockSizeException) {
            sNotifier.setMessage(illegalBlockSizeException.getMessage());
            sNotifier.reportFailure();
            throw new CryptoRuntimeException(illegalBlockSizeException);
        }
        int testResult = stateCounter + 69;
        stateIndex = testResult % 128;
        return result;
    }

    public final SEATrustedData trustPin(SEAPinData pin, String pinClassName) throws CryptoCheckedException {

        Reporter sNotifier =
                new Reporter(ActivationConfig.SDK.getValue(),
                        Operation.TRUST_PIN_WITH_SESSION_KEY,
                        false);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(SEAPinData.class, new PinAdapter());
        Gson gson = gsonBuilder.create();
        SEATrustedData trustedData = new SEATrustedData();
        trustedData.setClassName(pinClassName);

        if (sessionKey == null) {
            sNotifier.setMessage(decodeString(99, '\u0efd', 16).intern());
            sNotifier.reportFailure();
            throw new CryptoCheckedException(decodeString(115, '\u0000', 43).intern());
        }
        if (pin.getPin().equals("")) {
            sNotifier.setMessage(decodeString(208, '\uafe1', 9).intern());
            sNotifier.reportFailure();
            throw new CryptoCheckedException(decodeString(217, '\u0000', 22).intern());
        }
        try {
            String pinEntry = gson.toJson(pin);
            trustedData.setData(pinEntry);
            TrustedDataCipher.encryptPinData(trustedData, sessionKey, paramB64);
        } catch (InvalidKeyException invalidKeyException) {
            sNotifier.setMessage(invalidKeyException.getMessage());
            sNotifier.reportFailure();
            throw new CryptoRuntimeException(invalidKeyException);
        }
        int innerTest = stateIndex + 45;
        stateCounter = innerTest % 128;
        int errMessage = stateIndex + 17;
        stateCounter = errMessage % 128;
        if (errMessage % 2 != 0) {
            // deliberately throws ArithmeticException on this branch
            int failure = 26 / 0;
        }
        return trustedData;
    }

    public final List<SEATrustedDataDetail> trustEnrolmentData(List<SEAUserData> data) throws CryptoCheckedException {

        Reporter sNotifier =
                new Reporter(ActivationConfig.SDK.getValue(),
                        Operation.TRUST_ENROLMENT_DATA_WITH_SESSION_KEY,
                        false);
        List<SEATrustedDataDetail> enrolmentDataList = new ArrayList<>();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(SEAUserData.class, new UserDataAdapter());
        Gson gson = gsonBuilder.create();

        if (sessionKey == null) {
            sNotifier.setMessage(decodeString(99, '\u0efd', 16).intern());
            sNotifier.reportFailure();
            throw new CryptoCheckedException(decodeString(115, '\u0000', 43).intern());
        }
        if (data == null) {
            sNotifier.setMessage(decodeString(158, '\u5af6', 18).intern());
            sNotifier.reportFailure();
            throw new CryptoCheckedException(decodeString(176, '\u294c', 32).intern());
        }
        try {
            for (SEAUserData ud : data) {
                SEATrustedDataDetail trustedDataDetail = new SEATrustedDataDetail();
                SEATrustedData trustedData = new SEATrustedData();
                trustedData.setClassName(ud.getClass().toString());
                String udEntry = gson.toJson(ud);
                trustedData.setData(udEntry);
                TrustedDataCipher.encryptEnrolmentData(trustedData, sessionKey, paramB64);
                trustedDataDetail.setDataName(ud.getUserDataName());
                trustedDataDetail.setSeaTrustedData(trustedData);
                enrolmentDataList.add(trustedDataDetail);
            }
        } catch (InvalidKeyException invalidKeyException) {
            sNotifier.setMessage(invalidKeyException.getMessage());
            sNotifier.reportFailure();
            throw new CryptoRuntimeException(invalidKeyException);
        }
        int loopFlag = stateIndex + 25;
        stateCounter = loopFlag % 128;
        return enrolmentDataList;
    }

    public final SEATrustedData trustSessionKey() throws InvalidKeyException, CryptoCheckedException {
        Reporter notifier =
                new Reporter(ActivationConfig.SDK.getValue(),
                        Operation.TRUST_SESSION_KEY_WITH_PUBLIC_KEY,
                        false);
        SEASessionKeyData sessionKeyData = new SEASessionKeyData();
        SEATrustedData result = new SEATrustedData();

        sessionKeyData.setSkeyInB64(Base64.encodeToString(sessionKey.getEncoded(), Base64.NO_WRAP));
        sessionKeyData.setParamInB64(paramB64);
        try {
            String resultData = TrustedDataCipher.encodeSessionKey(sessionKeyData, certificate.getPublicKey());
            result.setData(resultData);
        } catch (InvalidKeyException exception) {
            notifier.setMessage(exception.getMessage());
            notifier.reportFailure();
            throw new InvalidKeyException();
        } catch (CryptoCheckedException exception) {
            notifier.setMessage(exception.getMessage());
            notifier.reportFailure();
            throw new CryptoCheckedException(decodeString(71, '\u3f2f', 28).intern());
        }
        int midResult = stateCounter + 11;
        stateIndex = midResult % 128;
        result.setClassName(SEASessionKeyData.class.getName());
        int midFlag = stateIndex + 67;
        stateCounter = midFlag % 128;
        if (midFlag % 2 == 0) {
            return result;
        }
        // deliberately throws NullPointerException on this branch
        throw null;
    }

    public final SEATrustedData trustAuthentData(String fileName, String keyOrData, String dataClassName) throws CryptoCheckedException {
        Reporter notifier =
                new Reporter(ActivationConfig.SDK.getValue(), Operation.TRUST_AUTHENT_DATA, false);
        File outputFile = null;
        SEATrustedData trustedData;
        try {
            trustedData = new SEATrustedData();
            if (config.getSource() == ProtocolPlatform.Generic) {
                outputFile = new File(ConfigHolder.signatureName());
                int counter = stateCounter + 1;
                stateIndex = counter % 128;
            } else if (config.getSource() == ProtocolPlatform.Android) {
                outputFile = config.getContext().getFileStreamPath(fileName +
                        decodeString(387, '\uf6b2', 1).intern() +
                        ConfigHolder.signatureName());
            }
            trustedData.setClassName(dataClassName);
            trustedData.setData(keyOrData);
            trustStore.encryptTrustedData(trustedData, outputFile);
        } catch (FileNotFoundException exception) {
            notifier.setMessage(exception.getMessage());
            notifier.reportFailure();
            throw new CryptoCheckedException(
                    decodeString(283, '\u9faa', 42).intern(), exception);
        }
        int midResult = stateIndex + 77;
        stateCounter = midResult % 128;
        int queuedResult = stateCounter + 61;
        stateIndex = queuedResult % 128;
        if (queuedResult % 2 != 0) {
            return trustedData;
        }
        // deliberately throws NullPointerException on this branch
        throw null;
    }

    public final void untrustChallengeKey(FidoStore repository, String strokeName,
            SEATrustedData eyestrokeData) throws CryptoMessageException, IllegalBlockSizeException, BadPaddingException, CryptoCheckedException,
            InvalidAlgorithmParameterException {
        Reporter notifier = new Reporter(ActivationConfig.SDK.getValue(),
                Operation.UNTRUST_CHALLENGE_KEY_WITH_SESSION_KEY, false);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(SEAChallengeKeyData.class, new ChallengeKeyAdapter());
        Gson gson = gsonBuilder.create();
        SEAChallengeKeyData entry;
        if (eyestrokeData.getData() == null) {
            notifier.setMessage(decodeString(325, '\u64f3', 20).intern());
            notifier.reportFailure();
            throw new CryptoCheckedException(decodeString(256, '\u3f5f', 27).intern());
        }
        try {
            entry =
                    gson.fromJson(new String(eyestrokeData.getData()), SEAChallengeKeyData.class);
        } catch (JsonSyntaxException e1) {
            notifier.setMessage(e1.getMessage());
            notifier.reportFailure();
            throw new CryptoCheckedException(decodeString(345, '\u193c', 31).intern());
        } catch (JsonParseException e2) {
            notifier.setMessage(e2.getMessage());
            notifier.reportFailure();
            throw new CryptoCheckedException(decodeString(345, '\u193c', 31).intern());
        }
        int flagResult = stateCounter + 43;
        stateIndex = flagResult % 128;
        entry.setParamInb64(paramB64);
        try {
            TrustedDataCipher.decryptChallengeKey(entry, sessionKey);
        } catch (InvalidKeyException exception) {
            notifier.setMessage(exception.getMessage());
            notifier.reportFailure();
            throw new CryptoRuntimeException(exception);
        }
        int exceptions = stateCounter + 67;
        stateIndex = exceptions % 128;
        boolean loopFinal = exceptions % 2 == 0 ? true : false;
        repository.writeSecure(strokeName, entry.getChallengeKeyInb64());

        if (loopFinal) {
            // deliberately throws ArithmeticException on this branch
            int failure = 45 / 0;
        }
    }

    /* Decodes a string from decodeTable with the given offset, key and length. */
    public static String decodeString(int delta, char key, int length) {
        int result = stateIndex + 17;
        stateCounter = result % 128;
        boolean mainFlag;
        char[] decoded;
        if (result % 2 == 0) {
            mainFlag = false;
            decoded = new char[length];
        } else {
            mainFlag = true;
            decoded = new char[length];
        }
        for (int i = mainFlag ? 1 : 0; i < length; i++) {
            int mainStateVal = stateIndex + 87;
            stateCounter = mainStateVal % 128;
            if (mainStateVal % 2 != 0) {
                decoded[i] = (char) (key ^ (decodeTable[delta + i]) - i / -5808265277341960906L);
                i += 39;
            } else {
                decoded[i] = (char) (decodeTable[delta + i] ^ i * -5808265277341960906L ^ key);
            }
        }
        return new String(decoded);
    }

    public final void saveStreamToFile(String objectPath, InputStream dataStream) throws CryptoMessageException, IllegalBlockSizeException,
            BadPaddingException, CryptoCheckedException, InvalidAlgorithmParameterException {
        Reporter notifier =
                TraceFactory.create(ActivationConfig.TACEC.getValue(),
                        Operation.WRITE_TABLES_ANDROID);
        try {
            String filePath = objectPath + decodeString(387, '\uf6b2', 1).intern() +
                    ConfigHolder.signatureName();
            OutputStream stream = config.getContext().openFileOutput(filePath, Activity.MODE_PRIVATE);
            byte[] byteArray = new byte[256];
            int outernumber = stateIndex + 35;
            stateCounter = outernumber % 128;
            while (true) {
                int bytesRead = dataStream.read(byteArray);
                if (bytesRead != -1) {
                    int loopval = stateIndex + 57;
                    stateCounter = loopval % 128;
                    stream.write(byteArray, 0, bytesRead);
                } else {
                    break;
                }
            }
            stream.close();
            dataStream.close();
        } catch (FileNotFoundException ex) {
            notifier.setMessage(ex.getMessage());
            notifier.reportFailure();
            throw new CryptoWrapException(ex);
        } catch (IOException ex2) {
            notifier.setMessage(ex2.getMessage());
            notifier.reportFailure();
            throw new CryptoWrapException(ex2);
        }
    }

    public final void applySessionKey(SEASessionKeyData data) {
        sessionKeyName = SessionKeySerializer.serialize(data);

        byte[] sessionKeyBytes = Base64.decode(data.getSkeyInB64(), Base64.NO_WRAP);
        sessionKey = new SecretKeySpec(sessionKeyBytes, 0, sessionKeyBytes.length, ConfigHolder.providerName());
        paramB64 = data.getParamInB64();
        int indexValue = stateCounter + 115;
        stateIndex = indexValue % 128;
    }

    public final void initCertificate() {
        Reporter notifier = TraceFactory.create(ActivationConfig.TACEC.getValue(),
                Operation.INIT_CERTIFICATE);
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance(
                    ConfigHolder.certificateType());
            InputStream certInputStream = config.getStream();
            InputStream in = new BufferedInputStream(certInputStream);
            certificate = certificateFactory.generateCertificate(in);
            in.close();
        } catch (CertificateException exception) {
            notifier.setMessage(exception.getMessage());
            notifier.reportFailure();
            throw new CryptoRuntimeException(exception);
        } catch (IOException exception) {
            notifier.setMessage(exception.getMessage());
            notifier.reportFailure();
            throw new CryptoRuntimeException(exception);
        }
        int indexValue = stateCounter + 73;
        stateIndex = indexValue % 128;
    }

    public final void storeSessionKeyName(FidoStore preferences, String sharedPref) {
        int posIndex = stateIndex + 33;
        stateCounter = posIndex % 128;
        preferences.writeValue(sharedPref, sessionKeyName);
        int offensicAction = stateCounter + 37;
        stateIndex = offensicAction % 128;
        if (offensicAction % 2 != 0) {
            return;
        }
        // deliberately throws NullPointerException on this branch
        throw null;
    }
}
