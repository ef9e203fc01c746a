/*
 * Converts SEAPinData to and from a one-field JSON object for Gson that holds only the PIN. The
 * key is built by decodeBytes from its arguments and the static byte table data. decodeBytes and
 * both adapter methods update the static counters branchSeed and branchCounter.
 */
package app.crypto;

import com.alremex.bfi.sea.protocol.common.SEAPinData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class PinAdapter implements JsonDeserializer<Object>, JsonSerializer<Object> {
    // Counters driving the opaque branches below.
    public static int branchCounter = 0;
    public static int branchSeed = 1;
    public static byte[] data = {};

    // Decodes an obfuscated key string from the byte table.
    public static String decodeBytes(int index, int lengthOffset, int firstChar, byte key, short delta) {
        StringBuilder builder = new StringBuilder();
        // Both callers pass -20, so the requested length is 3.
        int length = lengthOffset + 23;
        int baseOffset = 0;
        int position = 1;
        int fromTable;
        // The table supplies the length only when the computed length is -1 and branchSeed + 71 is
        // even.
        if (length == -1) {
            int step = branchSeed + 71;
            branchCounter = step % 128;
            if (step % 2 == 0) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            int step = branchCounter + 9;
            branchSeed = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            // the length is stored in the table itself
            length = (byte) (data[index + 337005077] + 23);
        }
        if (length > 0) {
            // cursor starts at the last table position used and moves backwards; with callers'
            // index, length 3 and baseOffset 0, it starts at 1 and reads data[1], then data[0].
            int cursor = index + length - 2 + 337005077 + (fromTable != 0 ? 1 : baseOffset);
            // The first char comes from the firstChar argument, not from the table.
            char current = (char) (firstChar - 391172832);
            builder.append(current);
            while (position < length) {
                int step = branchCounter + 123;
                branchSeed = step % 128;
                int parity = step % 2;
                // Each later char is the previous char plus ((table byte + delta) cut to a byte,
                // XOR key), so the string is a running sum.
                current += (byte) (data[cursor] + delta) ^ key;
                builder.append(current);
                position++;
                int endStep = branchSeed + 79;
                branchCounter = endStep % 128;
                int endParity = endStep % 2;
                cursor--;
            }
        }
        return builder.toString();
    }

    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
        SEAPinData pinData = (SEAPinData) obj;
        JsonObject json = new JsonObject();
        // With length 3 the counters do not affect decodeBytes, and the arguments match
        // deserialize, so both directions use the same key.
        json.add(decodeBytes(-337005077, -20, 391172944, (byte) 0, (short) 9).intern(), context.serialize(pinData.getPin()));
        int step = branchSeed + 43;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            return json;
        }
        throw null;
    }

    @Override
    public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject json = (JsonObject) element;
        SEAPinData pinData = new SEAPinData();
        // A missing key makes json.get return null, and getAsString throws NullPointerException.
        pinData.setPin(json.get(decodeBytes(-337005077, -20, 391172944, (byte) 0, (short) 9).intern()).getAsString());
        int step = branchCounter + 47;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            return pinData;
        }
        throw null;
    }
}
