/*
 * Gives the shared biometric flow a concrete error builder, a one-time release, and a builder for
 * a success response that carries one key-value entry. request wraps a message in an AF_05
 * response, and the base class's error handler calls it. release cancels the signal, reports
 * cancellation, and then drops the callback. buildKeyResponse turns a fixed character sequence
 * into the entry's key. Pairs of characters are mapped either by a fixed offset or through a 3x3
 * table of keyChars, and the caller's value becomes the entry's value.
 */
package app.fingerprint.auth;

import android.content.Context;

import sea.client.auth.SeaAuthClient;

import com.alremex.bfi.wta.high.client.IFingerprintCallback;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataResponse;

import java.util.ArrayList;

public final class KeyAuthSession extends AbstractCipherAction {
    public static int rollingIndexA;
    public static int rollingIndexB = 1;
    /**
     * Read as a 3x3 grid at index row * 3 + column, so it must hold at least nine characters.
     */
    public static char[] keyChars = {};

    /**
     * The byte array goes to the superclass unchanged.
     */
    public KeyAuthSession(Context context, IFingerprintCallback callback, SeaAuthClient activityHost, byte[] bytes) {
        super(context, callback, activityHost, bytes);
    }

    @Override
    public final SdkCommonResponse request(String message) {
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        sdkCommonResponse.setSdkReturnCode(CodeErrorHighLevel.AF_05_FINGERPRINT_AUTHENTICATION_ERROR.getValue());
        sdkCommonResponse.setSdkReturnLabel(message);
        int state = rollingIndexB + 29;
        rollingIndexA = state % 128;
        int parity = state % 2;
        return sdkCommonResponse;
    }

    @Override
    public final void release() {
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        releaseCancellationSignal();
        CodeErrorHighLevel codeErrorHighLevel = CodeErrorHighLevel.AF_07_AUTHENT_CANCELED;
        sdkCommonResponse.setSdkReturnCode(codeErrorHighLevel.getValue());
        sdkCommonResponse.setSdkReturnLabel(codeErrorHighLevel.getTag());
        IFingerprintCallback callback = this.callback;
        if (callback != null) {
            int state = rollingIndexB + 81;
            rollingIndexA = state % 128;
            int parity = state % 2;
            callback.onAuthenticationFinish(sdkCommonResponse);
            // With the callback cleared, later prompt callbacks find null and report nothing, and
            // a second release sends no second cancellation.
            this.callback = null;
            int exitState = rollingIndexA + 97;
            rollingIndexB = exitState % 128;
            int exitParity = exitState % 2;
        }
    }

    /**
     * Builds an OK response with exactly one data entry: the decoded key paired with value.
     */
    public final SdkCommonResponse buildKeyResponse(String value) {
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        ArrayList<SdkDataResponse> arrayList = new ArrayList<>();
        SdkDataResponse sdkDataResponse = new SdkDataResponse();
        int entryState = rollingIndexB + 41;
        rollingIndexA = entryState % 128;
        int entryParity = entryState % 2;
        char[] encoded = "".toCharArray();
        char[] table = keyChars;
        char[] decoded = new char[9];
        int decodeState = rollingIndexB + 5;
        rollingIndexA = decodeState % 128;
        int decodeParity = decodeState % 2;
        // The ninth character is outside the pair loop and is always decoded by subtracting 70.
        decoded[8] = (char) (encoded[8] - 70);
        // Decodes the key two characters at a time through a 3x3 lookup table
        for (int index = 0; index < 8; index += 2) {
            int first = encoded[index];
            int secondIndex = index + 1;
            int second = encoded[secondIndex];
            // Two equal characters skip the table and are each lowered by 70, so a pair (100, 100)
            // becomes (30, 30).
            if (first == second) {
                first -= 70;
                decoded[index] = (char) first;
                second -= 70;
                decoded[secondIndex] = (char) second;
            } else {
                // Otherwise each character is a grid position, with row = c / 3 and column = c %
                // 3; 7 gives row 2, column 1. Both must be 0 to 8 to stay inside the table.
                int firstRow = first / 3;
                int firstColumn = first % 3;
                int secondRow = second / 3;
                int secondColumn = second % 3;
                // When the columns match, both rows go through BitUtils.wrap(row, 3) and the
                // columns stay the same.
                if (firstColumn == secondColumn) {
                    int firstShiftedRow = app.cipher.BitUtils.wrap(firstRow, 3);
                    int secondShiftedRow = app.cipher.BitUtils.wrap(secondRow, 3);
                    decoded[index] = table[firstShiftedRow * 3 + firstColumn];
                    decoded[secondIndex] = table[secondShiftedRow * 3 + secondColumn];
                } else if (firstRow != secondRow) {
                    // When the rows and columns both differ, the two characters swap columns. For
                    // example, 1 (row 0, col 1) and 5 (row 1, col 2) become table[2] and table[4].
                    decoded[index] = table[firstRow * 3 + secondColumn];
                    decoded[secondIndex] = table[secondRow * 3 + firstColumn];
                } else {
                    // When only the rows match, both columns go through BitUtils.wrap(column, 3)
                    // and the rows stay the same.
                    int firstShiftedColumn = app.cipher.BitUtils.wrap(firstColumn, 3);
                    int secondShiftedColumn = app.cipher.BitUtils.wrap(secondColumn, 3);
                    decoded[index] = table[firstRow * 3 + firstShiftedColumn];
                    decoded[secondIndex] = table[secondRow * 3 + secondShiftedColumn];
                }
            }
        }
        sdkDataResponse.setKey(new String(decoded).intern());
        sdkDataResponse.setValue(value);
        arrayList.add(sdkDataResponse);
        sdkCommonResponse.setSdkDataResponseList(arrayList);
        CodeErrorHighLevel codeErrorHighLevel = CodeErrorHighLevel.OK;
        sdkCommonResponse.setSdkReturnCode(codeErrorHighLevel.getValue());
        sdkCommonResponse.setSdkReturnLabel(codeErrorHighLevel.getTag());
        int exitState = rollingIndexA + 13;
        rollingIndexB = exitState % 128;
        int exitParity = exitState % 2;
        return sdkCommonResponse;
    }
}
