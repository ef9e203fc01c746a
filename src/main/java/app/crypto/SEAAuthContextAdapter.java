/*
 * Converts SEAAuthContext objects to and from Gson JSON objects that hold two string properties,
 * the transaction id and the acceptance HTML. The property names are built at run time by decode,
 * a pairwise table substitution over the static alphabet. Both directions call decode with the
 * same arguments, so the names match. The static tick and phase counters are rewritten by every
 * method.
 */
package app.crypto;

import app.cipher.BitUtils;

import com.alremex.bfi.sea.protocol.common.SEAAuthContext;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class SEAAuthContextAdapter implements JsonDeserializer, JsonSerializer {
    public static int tick;
    public static int phase = 1;
    public static char[] alphabet = {};

    /**
     * The output length is the length argument, not the input's, so input must hold at least that
     * many characters.
     */
    public static String decode(byte shift, int length, String input) {
        int current = phase;
        int i1 = current + 63;
        tick = i1 % 128;
        int i2 = i1 % 2;
        int i3 = current + 17;
        tick = i3 % 128;
        int i4 = i3 % 2;
        char[] chars = input.toCharArray();
        char[] table = alphabet;
        char[] result = new char[length];
        // For an odd length such as 13, the last character (index 12) is only shifted down by
        // shift, and pairs 0–11 go through the table.
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (chars[length] - shift);
            int i5 = tick + 57;
            phase = i5 % 128;
            int i6 = i5 % 2;
        }
        // characters are substituted in pairs through a table of four columns
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = chars[i];
                int next = i + 1;
                char second = chars[next];
                // A pair of equal characters is only shifted down, like the odd trailing
                // character.
                if (first == second) {
                    int i7 = phase + 119;
                    tick = i7 % 128;
                    int i8 = i7 % 2;
                    result[i] = (char) (first - shift);
                    result[next] = (char) (second - shift);
                } else {
                    // Each character value c is read as row c/4 and column c%4 of the alphabet, so
                    // the alphabet must cover every value that reaches the lookup.
                    int firstRow = first / 4;
                    int firstColumn = first % 4;
                    int secondRow = second / 4;
                    int secondColumn = second % 4;
                    // Characters sharing a column keep that column and have their rows passed
                    // through BitUtils.wrap with 4.
                    if (firstColumn == secondColumn) {
                        int shiftedFirst = BitUtils.wrap(firstRow, 4);
                        int shiftedSecond = BitUtils.wrap(secondRow, 4);
                        result[i] = table[shiftedFirst * 4 + firstColumn];
                        result[next] = table[shiftedSecond * 4 + secondColumn];
                    } else if (firstRow == secondRow) {
                        // Characters sharing a row keep that row and have their columns passed
                        // through BitUtils.wrap instead.
                        int shiftedFirst = BitUtils.wrap(firstColumn, 4);
                        int shiftedSecond = BitUtils.wrap(secondColumn, 4);
                        result[i] = table[firstRow * 4 + shiftedFirst];
                        result[next] = table[secondRow * 4 + shiftedSecond];
                    } else {
                        // Otherwise the columns are swapped. For example, values 5 (row 1, column
                        // 1) and 10 (row 2, column 2) give alphabet[6] and alphabet[9].
                        result[i] = table[firstRow * 4 + secondColumn];
                        result[next] = table[secondRow * 4 + firstColumn];
                        int i11 = phase + 33;
                        tick = i11 % 128;
                        int i12 = i11 % 2;
                    }
                }
            }
        }
        String decoded = new String(result);
        int i5 = phase + 21;
        tick = i5 % 128;
        int i6 = i5 % 2;
        return decoded;
    }

    @Override
    public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // The element must be a JSON object or the cast throws. A missing property makes get
        // return null, and getAsString then fails.
        JsonObject jsonObject = (JsonObject) json;
        SEAAuthContext authContext = new SEAAuthContext();
        // Shift 76 with length 14 names the acceptance HTML property, and shift 12 with length 13
        // names the transaction id, the same pairs serialize uses.
        authContext.setAcceptanceHTML(jsonObject.get(decode((byte) 76, 14, "")
                .intern()).getAsString());
        authContext.setTransactionId(jsonObject.get(decode((byte) 12, 13, "")
                .intern()).getAsString());
        int i = tick + 9;
        phase = i % 128;
        if (i % 2 == 0) {
            int trap = 85 / 0;
        }
        return authContext;
    }

    @Override
    public final JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
        SEAAuthContext authContext = (SEAAuthContext) src;
        JsonObject jsonObject = new JsonObject();
        String key = decode((byte) 12, 13, "").intern();
        String transactionId = authContext.getTransactionId();
        // Both values pass through context.serialize, so Gson's own String handling decides how
        // they are written.
        jsonObject.add(key, context.serialize(transactionId));
        jsonObject.add(decode((byte) 76, 14, "").intern(),
                context.serialize(authContext.getAcceptanceHTML()));
        int i = phase + 111;
        tick = i % 128;
        int i1 = i % 2;
        return jsonObject;
    }
}
