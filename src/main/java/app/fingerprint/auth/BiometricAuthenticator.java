/*
 * Runs an AndroidX BiometricPrompt session and turns each of its callbacks into an
 * SdkCommonResponse for an IFingerprintCallback. authenticate checks a runtime permission and
 * picks the prompt texts, using an optional BiometricPromptConfiguration over resource defaults.
 * It then builds and shows the prompt on the activity's UI thread. Results arrive on the shared
 * single-thread executor through the three overridden callback methods. Error responses other than
 * the negative-button case come from request. authenticate creates the cancellation signal, and
 * releaseCancellationSignal cancels and clears it.
 */
package app.fingerprint.auth;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import sea.client.auth.SeaAuthClient;
import fpl.biometric.prompt.BiometricSession;

import com.alremex.bfi.wta.high.client.IFingerprintCallback;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.common.BiometricPromptConfiguration;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.ixvilio.samobile.android.R;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class BiometricAuthenticator extends BiometricPrompt.AuthenticationCallback implements BiometricSession {
    public static int rollingStateA;
    public static int rollingStateB = 1;
    public BiometricPrompt.PromptInfo promptInfo;
    public BiometricPrompt biometricPrompt;
    public androidx.core.os.CancellationSignal cancellationSignal;
    public Context context;
    public IFingerprintCallback callback;
    public SeaAuthClient activityHost;
    /**
     * Static, so every instance's prompt delivers its callbacks one at a time on this one
     * background thread, not on the UI thread.
     */
    public static final Executor promptExecutor = Executors.newSingleThreadExecutor();

    /**
     * Only stores references; no prompt exists until authenticate runs.
     */
    public BiometricAuthenticator(Context context, IFingerprintCallback callback, SeaAuthClient activityHost) {
        this.context = context;
        this.callback = callback;
        this.activityHost = activityHost;
    }

    // Decodes an obfuscated string two characters at a time; the first decoded character holds the length
    public static String decode(String encoded) {
        int state = rollingStateB + 105;
        int next = state % 128;
        rollingStateA = next;
        if (state % 2 == 0) {
            next += 55;
            rollingStateB = next % 128;
            int parity = next % 2;
            char[] input = encoded.toCharArray();
            if (parity == 0) {
                int trap = 94 / 0;
            }
            int copyState = rollingStateA + 39;
            rollingStateB = copyState % 128;
            int copyParity = copyState % 2;
            char[] output = new char[input.length];
            char[] pair = new char[2];
            int index = 0;
            // The loop reads two characters per step, so the input length must be even; an odd
            // length makes input[index + 1] throw ArrayIndexOutOfBoundsException.
            while (index < input.length) {
                int loopState = rollingStateB + 61;
                rollingStateA = loopState % 128;
                int loopParity = loopState % 2;
                pair[0] = input[index];
                int nextIndex = index + 1;
                pair[1] = input[nextIndex];
                // decryptPair receives the two characters in pair, and whatever pair holds after
                // the call is copied into the output at the same two positions.
                app.cipher.BitUtils.decryptPair(pair, '\ucbab', '\u2967', '\ue121', '\u4ab5');
                output[index] = pair[0];
                output[nextIndex] = pair[1];
                index += 2;
                int stepState = rollingStateB + 5;
                rollingStateA = stepState % 128;
                int stepParity = stepState % 2;
            }
            char length = output[0];
            // The string starts after the length character, so output[0] must not exceed
            // output.length - 1, or the String constructor throws.
            return new String(output, 1, length);
        }
        throw null;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        Log.d(decode("").intern(), new StringBuilder().append(decode("").intern()).append((Object) errString).toString());
        // Runs for every error code, before any callback is told.
        this.activityHost.releaseFingerprintKeys();
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        // Code 13 is BiometricPrompt.ERROR_NEGATIVE_BUTTON, the user pressing the negative button.
        // It is reported as AF_07 cancellation through onAuthenticationFinish. Every other code
        // goes to request with the system error text and then to onAuthenticationError.
        if (errorCode != 13) {
            SdkCommonResponse errorResponse = request(errString.toString());
            IFingerprintCallback callback = this.callback;
            if (callback != null) {
                callback.onAuthenticationError(errorResponse);
            }
        } else {
            CodeErrorHighLevel codeErrorHighLevel = CodeErrorHighLevel.AF_07_AUTHENT_CANCELED;
            sdkCommonResponse.setSdkReturnCode(codeErrorHighLevel.getValue());
            sdkCommonResponse.setSdkReturnLabel(codeErrorHighLevel.getTag());
            IFingerprintCallback callback = this.callback;
            if (callback != null) {
                int state = rollingStateA + 71;
                rollingStateB = state % 128;
                int parity = state % 2;
                callback.onAuthenticationFinish(sdkCommonResponse);
                int exitState = rollingStateA + 83;
                rollingStateB = exitState % 128;
                int exitParity = exitState % 2;
            }
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // BiometricPrompt calls this for a biometric that was read but not matched, and the prompt
        // stays open, so this can fire several times in one session.
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        CodeErrorHighLevel codeErrorHighLevel = CodeErrorHighLevel.AF_04_FINGERPRINT_AUTHENTICATION_FAILED;
        sdkCommonResponse.setSdkReturnCode(codeErrorHighLevel.getValue());
        sdkCommonResponse.setSdkReturnLabel(codeErrorHighLevel.getTag());
        IFingerprintCallback callback = this.callback;
        if (callback != null) {
            int state = rollingStateA + 75;
            rollingStateB = state % 128;
            boolean trapped = state % 2 == 0;
            callback.onAuthenticationFailed(sdkCommonResponse);
            if (trapped) {
                int trap = 3 / 0;
            }
        }
        int state = rollingStateB + 41;
        rollingStateA = state % 128;
        if (state % 2 == 0) {
            return;
        }
        throw null;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        // Only the OK code and label are passed on; the AuthenticationResult and any CryptoObject
        // in it are not forwarded.
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        CodeErrorHighLevel codeErrorHighLevel = CodeErrorHighLevel.OK;
        sdkCommonResponse.setSdkReturnCode(codeErrorHighLevel.getValue());
        sdkCommonResponse.setSdkReturnLabel(codeErrorHighLevel.getTag());
        IFingerprintCallback callback = this.callback;
        if (callback != null) {
            int state = rollingStateB + 23;
            rollingStateA = state % 128;
            int parity = state % 2;
            callback.onAuthenticationSucceeded(sdkCommonResponse);
            int exitState = rollingStateA + 83;
            rollingStateB = exitState % 128;
            int exitParity = exitState % 2;
        }
    }

    /**
     * Nulls the field after cancelling, so a second call finds nothing and does nothing.
     */
    public final void releaseCancellationSignal() {
        int state = rollingStateB + 45;
        rollingStateA = state % 128;
        if (state % 2 == 0) {
            androidx.core.os.CancellationSignal signal = cancellationSignal;
            if (signal != null) {
                signal.cancel();
                cancellationSignal = null;
            }
            int exitState = rollingStateB + 15;
            rollingStateA = exitState % 128;
            int exitParity = exitState % 2;
            return;
        }
        throw null;
    }

    public final BiometricAuthenticator authenticate(final FragmentActivity fragmentActivity, final BiometricPrompt.CryptoObject cryptoObject, BiometricPromptConfiguration biometricPromptConfiguration) {
        // Created before the permission check, so the field is replaced even when null is
        // returned; call releaseCancellationSignal first if an earlier signal must be cancelled.
        this.cancellationSignal = new androidx.core.os.CancellationSignal();
        // Gives up when the required permission is not granted
        if (Build.VERSION.SDK_INT >= 28) {
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted; any other value
            // ends the call with null and no callback.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.context, decode("").intern()) != 0) {
                int state = rollingStateA + 115;
                rollingStateB = state % 128;
                int parity = state % 2;
                return null;
            }
        } else if (androidx.core.content.ContextCompat.checkSelfPermission(this.context, decode("").intern()) != 0) {
            return null;
        }
        final Executor executor = promptExecutor;
        // Defaults: title from an app string resource, negative button from the platform's cancel
        // label, and empty subtitle and description.
        String title = this.context.getResources().getString(R.string.abc_searchview_description_submit);
        String negativeButton = this.context.getResources().getString(android.R.string.cancel);
        String description = "";
        String subtitle;
        // A configured value replaces the default only when it is non-null and non-empty. For
        // example, a configured title of "" keeps the resource title, while "Pay" replaces it.
        if (biometricPromptConfiguration != null) {
            String configuredTitle = biometricPromptConfiguration.getTitle();
            subtitle = biometricPromptConfiguration.getSubtitle();
            String configuredDescription = biometricPromptConfiguration.getDescription();
            String configuredNegativeButton = biometricPromptConfiguration.getNegativeButton();
            if (configuredTitle != null && !configuredTitle.isEmpty()) {
                int state = rollingStateA + 15;
                rollingStateB = state % 128;
                int parity = state % 2;
                title = configuredTitle;
            }
            if (subtitle == null || subtitle.isEmpty()) {
                subtitle = "";
            }
            if (configuredDescription != null) {
                int state = rollingStateB + 97;
                rollingStateA = state % 128;
                if (state % 2 != 0) {
                    configuredDescription.isEmpty();
                    throw null;
                }
                if (!configuredDescription.isEmpty()) {
                    description = configuredDescription;
                }
            }
            negativeButton = configuredNegativeButton != null && !configuredNegativeButton.isEmpty() ? configuredNegativeButton : negativeButton;
        } else {
            subtitle = "";
            description = "";
        }
        // Final copies so the anonymous Runnable can capture them.
        final String promptTitle = title;
        final String promptSubtitle = subtitle;
        final String promptDescription = description;
        final String promptNegativeButton = negativeButton;
        // The prompt is built and shown later on the UI thread, so when authenticate returns,
        // promptInfo and biometricPrompt may not be set yet.
        fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(promptTitle)
                        .setSubtitle(promptSubtitle)
                        .setDescription(promptDescription)
                        .setNegativeButtonText(promptNegativeButton)
                        .build();
                // This object is the callback, so the three overrides above receive the results on
                // promptExecutor.
                biometricPrompt = new BiometricPrompt(fragmentActivity, executor, BiometricAuthenticator.this);
                biometricPrompt.authenticate(promptInfo, cryptoObject);
                IFingerprintCallback callback = BiometricAuthenticator.this.callback;
                if (callback != null) {
                    // Signals the start only after the prompt has been asked to authenticate, on
                    // the UI thread.
                    callback.onAuthenticationStart();
                }
            }
        });
        int exitState = rollingStateA + 103;
        rollingStateB = exitState % 128;
        if (exitState % 2 != 0) {
            // Returns this so the caller can keep the session, for example to release it later.
            return this;
        }
        throw null;
    }
}
