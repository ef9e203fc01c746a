package app.client;

import android.content.Context;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetContextListActionResponseObject;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import sea.client.auth.SeaAuthClient;
import app.crypto3.FidoTouchSession;
import app.crypto3.SdkState;

/**
 * Action handler holding a context list response.
 */
public final class ContextListAction extends BaseActionHandler {
    public static int controlFlowSeed;
    public static int controlFlowIndex = 1;
    public static char[] charTable;
    public static long xorKey;
    public GetContextListActionResponseObject contextListResponse;
    public String seaTransactionId;
    public FidoTouchSession callback;
    public String label;

    static {
        try {
            char[] table = new char[804];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 804);
            charTable = table;
            xorKey = 1847659490470395392L;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    public ContextListAction(SeaAuthClient client, Context context, SdkState state) {
        super(client, context, state);
    }

    /**
     * Decodes {@code length} characters of the character table starting at {@code offset},
     * XOR-ing each with its position times the key and with {@code salt}.
     */
    public static String decode(int offset, int length, char salt) {
        int step = controlFlowSeed + 115;
        controlFlowIndex = step % 128;
        int parity = step % 2;
        char[] result = new char[length];
        int index = 0;
        while ((index < length ? 0 : 1) != 1) {
            int loopStep = controlFlowIndex + 51;
            int seed = controlFlowSeed = loopStep % 128;
            int loopParity = loopStep % 2;
            result[index] = (char) (int) (charTable[offset + index] ^ index * xorKey ^ salt);
            index++;
            int nextStep = seed + 13;
            controlFlowIndex = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        return new String(result);
    }

    /**
     * Formats the current date with the decoded date pattern.
     */
    public static String formatCurrentDate() {
        Date date = new Date();
        String formatted = new SimpleDateFormat(decode(783, 21, '\u3ddd').intern()).format(date);
        int step = controlFlowSeed + 63;
        controlFlowIndex = step % 128;
        if ((step % 2 == 0 ? 53 : 43) == 43) {
            return formatted;
        }
        try {
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }
}
