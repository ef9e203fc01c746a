package app.device;

import android.content.Context;
import android.content.pm.Signature;

/**
 * Collects the app's signing certificate and returns its hex-encoded hash.
 */
public final class SignatureProbe extends ProbeBase {
    public static int bookmarkIndex18;

    public static int cursor18 = 1;

    public static char[] table11 = {};

    public final Context context;

    public SignatureProbe(Context context) {
        this.context = context;
    }

    /**
     * Decrypts a character sequence using an XOR of the provided parameters.
     *
     * @param i start index
     * @param r length of the sequence to decode
     * @param x key combined with each character
     * @return decoded string
     */
    public static String decodeString2(int i, int r, char x) {
        char[] result = new char[r];
        int a = bookmarkIndex18 + 77;
        cursor18 = a % 128;
        for (int index = 0; index < r; index++) {
            result[index] = (char) (int) (table11[i + index] ^ index * -3105716393297556558L ^ x);
            a = cursor18 + 73;
            bookmarkIndex18 = a % 128;
        }
        return new String(result);
    }

    public final String getSignatureHash() {
        String hmm = decodeString2(0, 5, '\0').intern();
        try {
            // 64 requests the package signatures
            final Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;

            if (signatures != null) {
                int a = cursor18 + 119;
                bookmarkIndex18 = a % 128;
                if (signatures.length > 0) {
                    Signature firstSignature = signatures[0];
                    if ((firstSignature != null ? 0 : 1) != 1) {
                        a = bookmarkIndex18 + 33;
                        cursor18 = a % 128;
                        final String signatureStr;
                        if ((a % 2 == 0 ? 36 : 29) != 36) {
                            signatureStr = signatures[0].toCharsString();
                        } else {
                            signatureStr = signatures[1].toCharsString();
                        }
                        if (signatureStr != null && !signatureStr.isEmpty()) {
                            hmm = reportHash(signatureStr.getBytes());
                        }
                    }
                }
            }
        } catch (final Exception e1) {
            return decodeString2(0, 5, '\0').intern();
        }

        int a = cursor18 + 37;
        bookmarkIndex18 = a % 128;

        return hmm;
    }
}
