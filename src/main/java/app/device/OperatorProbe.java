/*
 * Returns the SIM operator name, or a decoded fallback when there is no manager, no name or an
 * empty name. The fallback, the service name and the error strings all come from decodeText, which
 * turns pairs of ints into four-char blocks and processes each block with BitUtils.processBlock
 * and a copy of table9. A SecurityException goes to the Reporter and any other exception to
 * FailureLog, and each ends with a decoded string. The static pair bookmarkIndex14 and cursor14
 * steps throughout.
 */
package app.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.cipher.BitUtils;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.support.FailureLog;

/**
 * Reports the SIM operator name.
 */
public final class OperatorProbe extends ProbeBase {
    public static int bookmarkIndex14;

    public static int cursor14 = 1;

    public static int[] table9 = {};

    public final Context context;

    public final String getOperator() {
        int a = bookmarkIndex14 + 73;
        cursor14 = a % 128;
        // This parity fixes both the Reporter flag and the decoded length, 4 or 5, used for the
        // default and the service name.
        boolean even = a % 2 == 0;
        String result;
        final Reporter deRecord;
        if (even) {
            deRecord = new Reporter(ActivationConfig.SDK.getValue(),
                    Operation.OPERATOR_DETECTOR, true);
            result = decodeText(new int[]{}, 4).intern();
        } else {
            deRecord = new Reporter(ActivationConfig.SDK.getValue(),
                    Operation.OPERATOR_DETECTOR, false);
            result = decodeText(new int[]{}, 5).intern();
        }

        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(decodeText(new int[]{}, even ? 4 : 5).intern());

            if (telephonyManager != null) {
                // A null or empty name leaves the decoded default in place.
                String simOperator = telephonyManager.getSimOperatorName();

                if (simOperator != null) {
                    a = bookmarkIndex14 + 7;
                    cursor14 = a % 128;
                    if (a % 2 != 0) {
                        if (!simOperator.isEmpty()) {
                            a = cursor14 + 5;
                            bookmarkIndex14 = a % 128;
                            if ((a % 2 != 0 ? 59 : 8) != 8) {
                                throw new ArithmeticException("/ by zero");
                            }
                            result = simOperator;
                        }
                    } else {
                        simOperator.isEmpty();
                        throw null;
                    }
                }
            }
        } catch (SecurityException e) {
            // SecurityException is caught first and reported with its message rather than through
            // FailureLog.
            deRecord.append2(e.getMessage());
            deRecord.report();
            return decodeText(new int[]{}, 5).intern();
        } catch (final Exception e) {
            // Every other exception goes to FailureLog with the same Reporter.
            FailureLog.report(e, deRecord);
            return decodeText(new int[]{}, 5).intern();
        }

        a = bookmarkIndex14 + 67;
        cursor14 = a % 128;

        return result;
    }

    public OperatorProbe(Context context) {
        this.context = context;
    }

    /**
     * parts must hold an even count of ints, two per block. The output keeps only the first length
     * chars, so length must not exceed twice the number of ints.
     */
    public static String decodeText(int[] parts, int length) {
        int a = cursor14 + 65;
        bookmarkIndex14 = a % 128;

        char[] block = new char[4];
        char[] data = new char[parts.length << 1];
        // A clone, so whatever processBlock does to its table never reaches table9 across calls.
        int[] table = table9.clone();

        int i = 0;

        while (i < parts.length) {
            a = cursor14 + 51;
            bookmarkIndex14 = a % 128;

            // Each int splits into its high and low 16 bits, e.g. 0x00410042 gives 0x0041 then
            // 0x0042.
            block[0] = (char) (parts[i] >> 16);
            block[1] = (char) parts[i];
            block[2] = (char) (parts[i + 1] >> 16);
            block[3] = (char) parts[i + 1];

            BitUtils.processBlock(block, table, false);

            // Block number i/2 fills output slots 2i to 2i + 3, so consecutive blocks sit side by
            // side.
            data[i << 1] = block[0];
            data[(i << 1) + 1] = block[1];
            data[(i << 1) + 2] = block[2];
            data[(i << 1) + 3] = block[3];

            i += 2;
            a = bookmarkIndex14 + 83;
            cursor14 = a % 128;
        }

        String result = new String(data, 0, length);
        a = bookmarkIndex14 + 15;
        cursor14 = a % 128;

        if (a % 2 != 0) {
            return result;
        }
        throw new ArithmeticException("/ by zero");
    }
}
