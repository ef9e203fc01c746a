/*
 * Converts SEAAuthData to and from a Gson JsonObject, acting as both serializer and deserializer.
 * serialize writes contextual data and the PIN at the top level and puts the auth context's
 * transaction id and acceptance HTML in a nested object. deserialize reads the PIN and the nested
 * context back but leaves contextual data unset. Every key name is built at call time by
 * decodeLabel and interned. decodeLabel and both adapter methods read and update the static
 * counters branchSeed and branchCounter, so this state is shared by every call.
 */
package app.crypto;

import com.alremex.bfi.sea.protocol.common.SEAAuthContext;
import com.alremex.bfi.sea.protocol.common.SEAAuthData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class AuthDataAdapter implements JsonDeserializer<Object>, JsonSerializer<Object> {
    // Counters driving the opaque branches below.
    public static int branchSeed = 1;
    /**
     * Both counters stay in 0 to 127 after any update in this class, since each assignment takes a
     * non-negative sum modulo 128.
     */
    public static int branchCounter = 0;

    // Decodes an obfuscated key string: offset, rotate, then optionally reverse.
    public static String decodeLabel(int shift, boolean reverse, int length, int data, String str) {
        // str must hold at least length chars, or the first loop throws
        // ArrayIndexOutOfBoundsException.
        char[] temp = str.toCharArray();
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            // Each char becomes the input char plus data minus 176, truncated to 16 bits; with
            // data 281, a char c becomes c + 105.
            chars[index] = (char) ((temp[index] + data) - 176);
            index++;
        }
        if (shift > 0) {
            char[] temp2 = new char[length];
            System.arraycopy(chars, 0, temp2, 0, length);
            int rest = length - shift;
            // Left-rotates by shift: with length 5 and shift 2, rest is 3 and abcde becomes cdeab;
            // a shift above length makes rest negative and arraycopy throws.
            System.arraycopy(temp2, 0, chars, rest, shift);
            System.arraycopy(temp2, shift, chars, 0, rest);
            int step = branchCounter + 7;
            branchSeed = step % 128;
            int parity = step % 2;
        }
        if (reverse) {
            char[] temp3 = new char[length];
            int position = 0;
            while (position < length) {
                // The path taken in this loop depends on branchSeed, so the output relies on the
                // counter state left by earlier calls.
                int step = branchSeed + 85;
                branchCounter = step % 128;
                if (step % 2 != 0) {
                    temp3[position] = chars[length % position >> 1];
                    position += 89;
                    continue;
                }
                // On this path the loop reverses chars, so cdeab becomes baedc.
                temp3[position] = chars[length - position - 1];
                position++;
            }
            chars = temp3;
        }
        String result = new String(chars);
        int step = branchSeed + 23;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            // opaque branch: always throws ArithmeticException
            int trap = 23 / 0;
        }
        return result;
    }

    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
        // The cast throws ClassCastException if Gson passes in anything other than SEAAuthData.
        SEAAuthData authData = (SEAAuthData) obj;
        JsonObject json = new JsonObject();
        // Key arguments match those in deserialize, so both directions look up the same names as
        // long as the counters steer decodeLabel the same way.
        json.add(decodeLabel(12, true, 14, 281, "").intern(), context.serialize(authData.getContextualData()));
        json.add(decodeLabel(1, false, 3, 285, "").intern(), context.serialize(authData.getPin()));
        String contextKey = decodeLabel(14, true, 14, 280, "").intern();
        // The auth context must be non-null, or the next getter call throws NullPointerException.
        SEAAuthContext authContext = authData.getAuthContext();
        JsonObject contextJson = new JsonObject();
        contextJson.add(decodeLabel(7, true, 13, 280, "").intern(), context.serialize(authContext.getTransactionId()));
        contextJson.add(decodeLabel(9, false, 14, 271, "").intern(), context.serialize(authContext.getAcceptanceHTML()));
        json.add(contextKey, contextJson);
        int step = branchSeed + 93;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            // opaque branch: always throws ArithmeticException
            int trap = 22 / 0;
        }
        return json;
    }

    @Override
    public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject json = (JsonObject) element;
        SEAAuthData authData = new SEAAuthData();
        // JsonObject.get returns null for an absent key, so a missing PIN field makes getAsString
        // throw NullPointerException.
        authData.setPin(json.get(decodeLabel(1, false, 3, 285, "").intern()).getAsString());
        JsonElement contextElement = json.get(decodeLabel(14, true, 14, 280, "").intern());
        SEAAuthContext authContext = new SEAAuthContext();
        // The nested value must be a JSON object, or this cast throws ClassCastException.
        JsonObject contextJson = (JsonObject) contextElement;
        authContext.setAcceptanceHTML(contextJson.get(decodeLabel(9, false, 14, 271, "").intern()).getAsString());
        authContext.setTransactionId(contextJson.get(decodeLabel(7, true, 13, 280, "").intern()).getAsString());
        authData.setAuthContext(authContext);
        int step = branchSeed + 47;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            return authData;
        }
        throw null;
    }
}
